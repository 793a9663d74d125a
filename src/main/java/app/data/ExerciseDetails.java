/*
 * Holds the fixed description of one exercise: string resource ids for its name, description,
 * instructions and tips, up to three image file names, up to three body parts, up to two pieces of
 * equipment and a recommended flag. Text is read on demand from the app context's resources, in
 * the current locale or, through getEnglishString, in US English. A resource id of 0 marks text as
 * absent, and its getters then return null. Instructions and tips go through splitLines to become
 * one array entry per line. Only the name is cached, and selected is the one flag callers change,
 * starting as false.
 */
package app.data;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExerciseDetails {
    private int nameResId;
    private int descriptionResId;
    private int instructionsResId;
    private int tipsResId;
    /**
     * Filled by the first getName call and reused after that; null means the lookup has not
     * happened yet.
     */
    private String cachedName;
    private boolean selected;
    private String firstImage;
    private String secondImage;
    private String thirdImage;
    private ExerciseData.BodyPart primaryBodyPart;
    private ExerciseData.BodyPart secondaryBodyPart;
    private ExerciseData.BodyPart tertiaryBodyPart;
    private ExerciseData.Equipment primaryEquipment;
    private ExerciseData.Equipment secondaryEquipment;
    private boolean recommended;

    public ExerciseDetails(int nameResId, int descriptionResId, int instructionsResId, int tipsResId, ExerciseData.BodyPart primaryBodyPart, ExerciseData.BodyPart secondaryBodyPart, ExerciseData.BodyPart tertiaryBodyPart, ExerciseData.Equipment primaryEquipment, ExerciseData.Equipment secondaryEquipment, String firstImage, String secondImage, String thirdImage, boolean recommended) {
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.instructionsResId = instructionsResId;
        this.tipsResId = tipsResId;
        this.primaryBodyPart = primaryBodyPart;
        this.secondaryBodyPart = secondaryBodyPart;
        this.tertiaryBodyPart = tertiaryBodyPart;
        this.primaryEquipment = primaryEquipment;
        this.secondaryEquipment = secondaryEquipment;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.recommended = recommended;
        this.selected = false;
    }

    /**
     * Returns null for null or empty text, otherwise one entry per line: "a\nb" gives ["a","b"].
     * String.split drops trailing empty strings, so "a\n" gives ["a"], and text made only of
     * newlines gives an empty array, which the count check turns into null.
     */
    private static String[] splitLines(String text) {
        if (TextUtils.isEmpty(text)) return null;
        List<String> items = new ArrayList<>();
        int count = 0;
        String[] parts = text.split("\n");
        for (String part : parts) {
            count++;
            items.add(part);
        }
        if (count > 0) {
            return items.toArray(new String[items.size()]);
        } else {
            return null;
        }
    }

    /**
     * Reads a string in US English whatever the device locale is. It copies the current
     * configuration, sets its locale to Locale.US and builds a separate Resources over the same
     * assets and display metrics.
     */
    private static String getEnglishString(int resId) {
        Resources current = App.getContext().getResources();
        Configuration currentConfig = current.getConfiguration();
        DisplayMetrics displayMetrics = current.getDisplayMetrics();
        Configuration enConfig = new Configuration(currentConfig);
        enConfig.locale = Locale.US;
        Resources resources = new Resources(current.getAssets(), displayMetrics, enConfig);
        String result = resources.getString(resId);
        // Reapplies the configuration captured before the lookup to the app's own Resources, so
        // later lookups through them use that configuration again.
        current.updateConfiguration(currentConfig, displayMetrics);
        return result;
    }

    public ExerciseData.BodyPart getPrimaryBodyPart() {
        return primaryBodyPart;
    }

    public ExerciseData.BodyPart getSecondaryBodyPart() {
        return secondaryBodyPart;
    }

    public ExerciseData.BodyPart getTertiaryBodyPart() {
        return tertiaryBodyPart;
    }

    /**
     * Current-locale text, or null when the exercise has no description resource.
     */
    public String getDescription() {
        if (descriptionResId != 0) {
            return App.getContext().getResources().getString(descriptionResId);
        } else {
            return null;
        }
    }

    public String getDescriptionEnglish() {
        if (descriptionResId != 0) {
            return getEnglishString(descriptionResId);
        } else {
            return null;
        }
    }

    /**
     * Joins equipment labels with a comma, for example "primary, secondary". Without primary
     * equipment it returns the body-only string and ignores any secondary equipment.
     */
    public String getEquipmentLabel() {
        if (primaryEquipment != null) {
            String labels = primaryEquipment.getLabel();
            if (secondaryEquipment != null) {
                labels += ", " + secondaryEquipment.getLabel();
            }
            return labels;
        } else {
            return App.getContext().getResources().getString(R.string.equBodyOnly);
        }
    }

    public ExerciseData.Equipment getPrimaryEquipment() {
        return primaryEquipment;
    }

    public ExerciseData.Equipment getSecondaryEquipment() {
        return secondaryEquipment;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The image file names in order, skipping null or empty ones. Returns an empty list, never
     * null.
     */
    public List getImages() {
        List images = new ArrayList<String>();
        if (!TextUtils.isEmpty(this.firstImage)) {
            images.add(this.firstImage);
        }
        if (!TextUtils.isEmpty(this.secondImage)) {
            images.add(this.secondImage);
        }
        if (!TextUtils.isEmpty(this.thirdImage)) {
            images.add(this.thirdImage);
        }
        return images;
    }

    /**
     * Looks the name up once, so later calls return the same string even if the app locale has
     * changed in between.
     */
    public String getName() {
        if (this.cachedName == null) {
            this.cachedName = App.getContext().getResources().getString(nameResId);
        }
        return this.cachedName;
    }

    public String getPrimaryName() {
        if (this.primaryBodyPart != null) {
            return this.primaryBodyPart.getLabel();
        }
        return null;
    }

    public int getPrimaryId() {
        if (this.primaryBodyPart != null) {
            return this.primaryBodyPart.getCode();
        }
        return 0;
    }

    /**
     * The tertiary label is added only after a secondary one; with no secondary body part the
     * result is null even if a tertiary part is set.
     */
    public String getSecondaryNames() {
        if (this.secondaryBodyPart != null) {
            String names = this.secondaryBodyPart.getLabel();
            if (this.tertiaryBodyPart != null) {
                names += ", " + this.tertiaryBodyPart.getLabel();
            }
            return names;
        }
        return null;
    }

    /**
     * Returns one entry per line of the instructions, or null when there is no resource or the
     * text is empty.
     */
    public String[] getInstructions() {
        if (this.instructionsResId != 0) {
            return splitLines(App.getContext().getResources().getString(instructionsResId));
        }
        return null;
    }

    public String[] getInstructionsEnglish() {
        if (this.instructionsResId != 0) {
            return splitLines(getEnglishString(instructionsResId));
        }
        return null;
    }

    public String[] getTips() {
        if (this.tipsResId != 0) {
            return splitLines(App.getContext().getResources().getString(tipsResId));
        }
        return null;
    }

    /**
     * Same splitting as getTips, but the text is read in US English through getEnglishString.
     */
    public String[] getTipsEnglish() {
        if (this.tipsResId != 0) {
            return splitLines(getEnglishString(tipsResId));
        }
        return null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
