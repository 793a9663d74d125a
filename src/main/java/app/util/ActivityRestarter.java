/*
 * Static helpers for the app's language setting. They read the current locale, wrap a context so
 * its resources follow App.appLanguage, and recreate an Activity so that a new language takes
 * effect.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.obsatix.gymace.App;

import java.util.Locale;

/**
 * Applies the app language (App.appLanguage) to a context, and restarts a screen after it changed.
 */
public class ActivityRestarter {

    public static Locale getLocale(Resources resources) {
        // Returns the first locale in the configuration's locale list.
        return ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
    }

    /**
     * Returns a context whose resources use App.appLanguage; with no language set, the context itself.
     */
    public static Context wrapContext(Context context) {
        if (App.appLanguage == null || App.appLanguage.isEmpty()) return context;
        // The configuration is copied, so the original context's configuration stays unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // The language string is used as a language code with no country.
        config.setLocale(new Locale(App.appLanguage));
        return context.createConfigurationContext(config);
    }

    /**
     * A screen that is closing is left to close.
     */
    public static void restart(Activity activity) {
        if (!activity.isFinishing()) activity.recreate();
    }
}
