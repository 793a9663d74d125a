// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth, not served
// here), named by google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
