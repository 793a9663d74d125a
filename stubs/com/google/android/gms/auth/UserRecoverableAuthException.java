// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (play-services-auth-base,
// served, but its GoogleAuthUtil asks Play Services on a device, which isn't here), named by
// google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
