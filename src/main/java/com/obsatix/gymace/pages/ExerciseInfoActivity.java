package com.obsatix.gymace.pages;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.lite.R;

import app.data.ExerciseData;
import app.data.ExerciseDetails;
import app.util.AppUtils;
import app.util.LocaleActivity;

import java.io.InputStream;

/**
 * Shows a built-in exercise ("static_id"): its images from assets, description, body parts,
 * equipment, steps and tips.
 */
public class ExerciseInfoActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ExerciseDetails details = (ExerciseDetails) ExerciseData.exercises.get(getIntent().getIntExtra("static_id", 0));
        if (details == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(details.getName());

        LinearLayout images = findViewById(R.id.layoutImages);
        for (Object file : details.getImages()) {
            try {
                InputStream is = getAssets().open((String) file);
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageDrawable(Drawable.createFromStream(is, null));
                images.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                is.close();
            } catch (Exception e) {
                // A missing image is left out.
            }
        }
        String bodyParts = details.getPrimaryName();
        if (details.getSecondaryNames() != null) bodyParts += ", " + details.getSecondaryNames();
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textDescription), details.getDescription());
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textBodyParts), bodyParts);
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textEquipment), details.getEquipmentLabel());
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textSteps), numbered(details.getInstructions()));
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textTips), numbered(details.getTips()));
    }

    /**
     * "1. first\n2. second"; null when there are no lines.
     */
    private static String numbered(String[] lines) {
        if (lines == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (!TextUtils.isEmpty(lines[i])) text.append(i + 1).append(". ").append(lines[i]).append('\n');
        }
        return text.toString().trim();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
