// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth-base, served, but it asks
// Play Services on a device, which isn't here), as google-api-client-android's GoogleAccountCredential
// calls it: hands out a local token (the local Drive replacement asks for none); there is no Google
// server to ask.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) {
        return "local-token-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
