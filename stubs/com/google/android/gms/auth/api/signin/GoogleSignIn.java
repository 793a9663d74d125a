// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, served, but it
// signs in through Play Services on a device, which isn't here): the signed-in account is kept in the
// app's own preferences; there is no Google account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_EMAIL = "email";
    private static final String KEY_EMAIL = "signed_in_email";

    private GoogleSignIn() {
    }

    static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("google_sign_in_standin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = storage(context).getString(KEY_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new Exception("Sign-in was cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL)));
    }

    static void store(Context context, String email) {
        storage(context).edit().putString(KEY_EMAIL, email).commit();
    }
}
