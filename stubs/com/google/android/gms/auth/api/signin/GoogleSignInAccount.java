// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-base, served,
// but left out of the build, as the sign-in here is a stand-in).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
