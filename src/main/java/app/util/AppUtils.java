/*
 * Static helpers for UI text and input: they pick plural strings by language, format and parse
 * numbers and durations, word day counts as relative time, open the manual and store pages, and
 * set up views, menu items and dialogs. Strings come from App.getContext(), and bucketDaysSince
 * produces day counts that formatTimeSpan words through formatPlural.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Days;

abstract public class AppUtils {
    public static String formatPlural(int amount, int resOneId, int resFewId, int resOtherId)
    {
        // The chosen string is a MessageFormat pattern whose {0} receives amount.
        return MessageFormat.format(selectPluralResource(amount, resOneId, resFewId, resOtherId), amount);
    }

    /**
     * Russian picks one of three forms by the last digits: 21 gives resOneId, 23 gives resFewId,
     * and 11, 13 or 25 give resOtherId. Other languages use resOneId only for exactly 1 and
     * resFewId for everything else, so resOtherId is not read there.
     */
    private static String selectPluralResource(int amount, int resOneId, int resFewId, int resOtherId) {
        Resources res = App.getContext().getResources();
        String lang = res.getConfiguration().locale.getLanguage();
        if(lang.equals("ru")) {
            if(amount % 10 == 1 && amount % 100 != 11) {
                return res.getString(resOneId);
            }
            else if(amount % 10 >= 2 && amount % 10 <= 4 && (amount % 100 < 10 || amount % 100 >= 20)) {
                return res.getString(resFewId);
            }
            else {
                return res.getString(resOtherId);
            }
        } else {
            if(amount == 1)
                return res.getString(resOneId);
            else
                return res.getString(resFewId);
        }
    }

    public static String formatOneDecimal(float value)
    {
        // Rounds to at most one decimal and drops a zero fraction: 3.0 gives "3", 2.46 gives
        // "2.5"; the separator follows the default locale.
        return new DecimalFormat("#.#").format(value);
    }
    public static String formatFourDecimals(float value)
    {
        return new DecimalFormat("#.####").format(value);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if(view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean usesMetricUnits()
    {
        String countryCode = Locale.getDefault().getCountry();
        // Only these three country codes count as non-metric.
        return !"US".equals(countryCode) && !"LR".equals(countryCode) && !"MM".equals(countryCode);
    }

    /**
     * Shrinks the text after the last space to 75% size. For "12.5 kg" the scan stops at index 4,
     * so the span covers 5..7 ("kg"). Empty text and text without a space get no span.
     */
    public static SpannableString makeLastWordSmaller(String text)
    {
        SpannableString processedText = new SpannableString(text);
        int wordStart = text.length();
        int scanPos = text.length() - 1;
        while(scanPos >= 0 && text.charAt(scanPos) != ' ') {
            wordStart--;
            scanPos--;
        }
        // Text ending in a space gets an empty span at its end, since the scan stops at once.
        if(wordStart > 0)
            processedText.setSpan(new RelativeSizeSpan(0.75f), wordStart, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return processedText;
    }

    public static String formatCountWithUnit(int count, int resOneId, int resFewId, int resOtherId)
    {
        // Unlike formatPlural, the string is used as is and the count is prefixed with a space.
        return String.valueOf(count) + " " + selectPluralResource(count, resOneId, resFewId, resOtherId);
    }

    public static void openManual(Activity context) {
        try {
            String useLang = App.appLanguage;
            // German opens when appLanguage is "de", or when it is empty and App.language is "de";
            // otherwise English.
            Uri manualUrl = Uri.parse(!"de".equals(useLang) && (!"".equals(useLang) || !"de".equals(App.language))
                    ? "http://www.fitness-app.example/manual/en/Overview.html"
                    : "http://www.fitness-app.example/manual/de/Ubersicht.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, manualUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no app to view the link, shows an error dialog instead.
            showErrorDialog(context, context.getString(R.string.CouldNotOpenBrowser));
        }
    }

    public static void openStore(Activity context, String appId) {
        Resources resources = App.getContext().getResources();
        Uri marketUrl = Uri.parse(resources.getString(R.string.store_link) + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the web store link with the same app id; an exception from this second
            // start reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(resources.getString(R.string.store_link_web) + appId)));
        }
    }

    public static int daysSince(long time)
    {
        // Counts calendar days in the default time zone, so 23:59 yesterday to 00:01 today is 1; a
        // future time gives a negative count.
        LocalDate today = new DateTime(System.currentTimeMillis()).toLocalDate();
        LocalDate pastDate = new DateTime(time).toLocalDate();
        return Days.daysBetween(pastDate, today).getDays();
    }

    public static int bucketDaysSince(LocalDate today, long time)
    {
        if(today == null)
            today = new DateTime(System.currentTimeMillis()).toLocalDate();
        LocalDate pastDate = new DateTime(time).toLocalDate();
        int days = Days.daysBetween(pastDate, today).getDays();
        // Rounds down to steps formatTimeSpan can word: exact below 30, then 30, whole 30-day
        // months (100 gives 90), 365, then whole years (800 gives 730).
        if(days < 30)
            return days;
        if(days < 60)
            return 30;
        if(days < 365)
            return days / 30 * 30;
        if(days < 730)
            return 365;
        return days / 365 * 365;
    }

    public static String formatTimeSpan(int days)
    {
        Resources res = App.getContext().getResources();
        // Thresholds match bucketDaysSince: 100 days gives 100 / 30 = 3 months ago, 800 gives 2
        // years ago; negative days take the day-count branch.
        if(days == 0)
            return res.getString(R.string.TimeSpanToday);
        if(days == 1)
            return res.getString(R.string.TimeSpanYesterday);
        if(days < 30)
            return formatPlural(days, R.string.TimeSpanDaysAgo, R.string.TimeSpanDaysAgo2, R.string.TimeSpanDaysAgo10);
        if(days < 60)
            return res.getString(R.string.TimeSpanLastMonth);
        if(days < 365)
            return formatPlural(days / 30, R.string.TimeSpanMonthsAgo, R.string.TimeSpanMonthsAgo2, R.string.TimeSpanMonthsAgo10);
        if(days < 730)
            return res.getString(R.string.TimeSpanLastYear);
        return formatPlural(days / 365, R.string.TimeSpanYearsAgo, R.string.TimeSpanYearsAgo2, R.string.TimeSpanYearsAgo10);
    }

    public static void setMenuItemEnabled(MenuItem item, boolean enabled)
    {
        // Enabled state changes only when it differs; the icon alpha is set on every call, full at
        // 255 or dimmed at 130.
        if(item.isEnabled() != enabled)
            item.setEnabled(enabled);
        Drawable icon = item.getIcon();
        if(icon != null)
            icon.setAlpha(enabled ? 255 : 130);
    }

    public static void setButtonEnabled(ImageButton button, boolean enabled)
    {
        if(button.isEnabled() != enabled)
            button.setEnabled(enabled);
        Drawable icon = button.getDrawable();
        if(icon != null)
            icon.setAlpha(enabled ? 255 : 130);
    }

    public static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view as GONE.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void showErrorDialog(Context context, String message) {
        // Strings come from the application context, but the dialog needs the given context to be
        // one that can show windows, such as an Activity.
        Resources res = App.getContext().getResources();
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(res.getString(R.string.Error));
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                res.getString(R.string.OkButtonText),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertDialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    public static float parseFloatLocale(String value) {
        // Commas become dots so "1,5" gives 1.5. If that fails, the default-locale DecimalFormat
        // reads the leading number, so "12kg" gives 12, and 0 is returned when nothing parses.
        value = value.replace(',', '.');
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException ex) {
            NumberFormat format = new DecimalFormat();
            Number number = null;
            try {
                number = format.parse(value);
            } catch (ParseException e) {
            }
            return number != null ? number.floatValue() : 0;
        }
    }

    public static float parseDuration(String value) {
        String[] splitted = value.split(":");
        float res = 0;
        // Parts are read right to left with factors 1, 60 and 3600, so "1:02:03" gives 3 + 120 +
        // 3600 = 3723; an unparseable part counts as 0.
        for (int factor = 1, power = splitted.length; power-- > 0; factor *= 60) {
            float part = 0;
            try {
                part = Float.parseFloat(splitted[power]);
            } catch (NumberFormatException ex) {
            }
            res += part * factor;
        }
        return res;
    }

    public static int parseIntSafe(String value) {
        int intValue = 0;
        try {
            // Null, non-numeric or out-of-range input yields 0, the same as a real zero.
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
        }
        return intValue;
    }

    public enum Trend {
        None(0),
        Up(1),
        Equal(2),
        Down(3);

        private final int value;

        Trend(int value) {
            this.value = value;
        }
    }
}
