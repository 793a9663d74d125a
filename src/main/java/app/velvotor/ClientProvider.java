/*
 * Supplies app set ID information, as defined by Google Play services.
 */
package app.velvotor;

import com.google.android.gms.appset.AppSetIdInfo;

public interface ClientProvider {
    AppSetIdInfo getAppSetIdInfo();
}
