/*
 * Inline view that asks for an app rating once enough sets are stored. At construction it decides,
 * from default SharedPreferences and App.setStore, whether to show itself or hide. When shown, it
 * leads through a first question, then either a rate panel or a feedback panel, and each answer is
 * saved by saveRatingState. A saved answer sets the base for the next prompt, and rating or
 * sending feedback stops further prompts.
 */
package com.obsatix.gymace.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.util.AppUtils;

import org.joda.time.DateTime;

public class RatingRequest extends RelativeLayout {
    RelativeLayout root;
    LinearLayout nudgeLayout;
    LinearLayout rateLayout;
    LinearLayout feedbackLayout;
    Button nudgeDeclineButton;
    Button nudgeAcceptButton;
    Button rateDeclineButton;
    Button rateAcceptButton;
    Button feedbackDeclineButton;
    Button feedbackAcceptButton;
    Activity activity;
    /**
     * Count read in shouldShowRequest and stored with each answer as the base for the next
     * threshold.
     */
    int setCount;
	
	public RatingRequest(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context makes this cast throw.
        this.activity = (Activity)context;
        
        root = this;
        if (shouldShowRequest()) {
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_raterequest, this, true);
             
            nudgeLayout = (LinearLayout)findViewById(R.id.layoutNudge);
            nudgeDeclineButton = (Button)findViewById(R.id.buttonNudgeDecline);
            nudgeAcceptButton = (Button)findViewById(R.id.buttonNudgeAccept);
            rateLayout = (LinearLayout)findViewById(R.id.layoutRate);
            rateDeclineButton = (Button)findViewById(R.id.buttonRateDecline);
            rateAcceptButton = (Button)findViewById(R.id.buttonRateAccept);
            feedbackLayout = (LinearLayout)findViewById(R.id.layoutFeedback);
            feedbackDeclineButton = (Button)findViewById(R.id.buttonFeedbackDecline);
            feedbackAcceptButton = (Button)findViewById(R.id.buttonFeedbackAccept);
            
            // Declining the first question leads to the feedback panel; accepting leads to the
            // rate panel.
            nudgeDeclineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	nudgeLayout.setVisibility(GONE);
                	feedbackLayout.setVisibility(VISIBLE);
                }
            });
            nudgeAcceptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	nudgeLayout.setVisibility(GONE);
                	rateLayout.setVisibility(VISIBLE);
                }
            });
            rateDeclineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// Both rate buttons save the answer and hide only the rate panel.
                	saveRatingState(false, false);
                	rateLayout.setVisibility(GONE);
                }
            });
            rateAcceptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// The rated flag is saved before the store opens, which keeps this view hidden
                	// from then on.
                	saveRatingState(true, false);
                	rateLayout.setVisibility(GONE);
                	AppUtils.openStore(activity, context.getPackageName());
                }
            });
            feedbackDeclineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	saveRatingState(false, false);
                	root.setVisibility(GONE);
                }
            });
            feedbackAcceptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// The feedback flag is saved first, then a chooser opens for a prefilled
                	// email.
                	saveRatingState(false, true);
                	root.setVisibility(GONE);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "GymACE");
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.SendFeedback)));
                }
            });
        } else {
        	this.setVisibility(GONE);
        }
	}
	
	/**
	 * Stores the current setCount, the current time and a fixed version value. rated is checked
	 * first, so (true, true) sets only rating_rated. apply writes asynchronously.
	 */
	private void saveRatingState(boolean rated, boolean writtenFeedback) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rating_last_set_count", setCount);
		editor.putLong("rating_last_date", DateTime.now().getMillis());
		editor.putInt("rating_app_version", 66);
		if (rated) {
			editor.putBoolean("rating_rated", true);
		} else if (writtenFeedback) {
			editor.putBoolean("rating_feedback", true);
		}
		editor.apply();
	}
	
	/**
	 * Returns false once rated or feedback is saved, and also fills setCount as a side effect that
	 * the button handlers rely on.
	 */
	private boolean shouldShowRequest() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		boolean writtenFeedback = prefs.getBoolean("rating_feedback", false);
		boolean rated = prefs.getBoolean("rating_rated", false);
		if (rated || writtenFeedback) return false;
		
		// Ask after more than 12 sets at first, later after more than 36 new sets since the last answer
		int lastSetCount = prefs.getInt("rating_last_set_count", 0);
		setCount = App.setStore.getSets().size();
		// && binds tighter than ||. With no earlier answer, 13 sets shows the request; an answer
		// saved at 13 then moves the next request to 50 sets (50 - 13 = 37 > 36).
		if (lastSetCount == 0 && setCount > 12 || setCount - lastSetCount > 36) {
			return true;
		}
		return false;
	}
}
