// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth-base, served, but
// its GoogleAuthUtil asks Play Services on a device, which isn't here), named by
// google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
