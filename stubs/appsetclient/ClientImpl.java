// Stand-in for play-services-appset's app-set-ID client (the served client asks Play Services on a
// device, which isn't here), under the package name the app's code gives it: the ID is a random UUID
// made once and kept in the app's preferences, handed out as the real AppSetIdInfo of this app.
package appsetclient;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import com.google.android.gms.appset.AppSetIdInfo;

import app.velvotor.ClientProvider;

public class ClientImpl implements ClientProvider {
    private final Context context;

    public ClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public AppSetIdInfo getAppSetIdInfo() {
        SharedPreferences preferences = context.getSharedPreferences("app_set_id_standin", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).commit();
        }
        return new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP);
    }
}
