/*
 * Static helpers for the home screen: tab titles, the home fragment, a cap on the number of
 * workouts, banner ad loading and opening a store page.
 */
package app.exercises;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.WorkoutNameActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.util.AppUtils;

public abstract class HomeScreenHelper {

    public static boolean enabled;

    /**
     * Returns five titles; the first four come from string resources and the last is a fixed
     * string.
     */
    public static String[] getHomeTabTitles() {
        return new String[]{
                App.getContext().getString(R.string.home),
                App.getContext().getString(R.string.Exercise2),
                App.getContext().getString(R.string.Workout2),
                App.getContext().getString(R.string.History),
                "GymACE Pro"
        };
    }

    public static Fragment createHomeFragment() {
        return TeaserFragment.newInstance(5);
    }

    /**
     * Opens WorkoutNameActivity only when workoutLimitReached returns false.
     */
    public static void startNewWorkout(final Activity activity) {
        if (!workoutLimitReached(activity)) activity.startActivity(new Intent(activity, WorkoutNameActivity.class));
    }

    /**
     * Shows the limit dialog and returns true when no more workouts may be created.
     */
    public static boolean workoutLimitReached(final Activity activity) {
        // The limit applies from five workouts: with 5 stored the dialog shows and true is
        // returned, with 4 false is returned.
        if(App.workoutStore.getWorkouts().size() > 4) {
            new AlertDialog.Builder(activity)
                .setTitle(R.string.NewWorkout)
                .setMessage(R.string.MaxWorkoutsCreated)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The positive button opens the store page for the package name given;
                        // cancel only closes the dialog.
                        AppUtils.openStore(activity, "com.obsatix.gymace.pro");
                    }})
                .setNegativeButton(android.R.string.cancel, null).setCancelable(true).show();
            return true;
        }
        return false;
    }

    /**
     * Expects an adView inside the given view and loads it with a default request.
     */
    public static void loadBannerAd(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    public static void doNothing() {

    }

    public static void openProPage(Activity activity) {
        AppUtils.openStore(activity, "com.obsatix.gymace.pro");
    }

    public static void doNothingWith(Activity activity) {
    }
}
