/*
 * Holds the Google Play services Feature named app_set_id at version 1, both on its own and in an
 * array.
 */
package app.velvotor;

import com.google.android.gms.common.Feature;

public abstract class AppSetIdFeatures {
    public static final Feature appSetIdFeature = new Feature("app_set_id", 1L);
    /**
     * Array form of appSetIdFeature for callers that take a Feature list.
     */
    public static final Feature[] appSetIdFeatures = {appSetIdFeature};
}
