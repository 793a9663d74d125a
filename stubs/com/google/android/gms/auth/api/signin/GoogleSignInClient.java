// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, served,
// but it signs in through Play Services on a device, which isn't here): the sign-in intent opens the
// stand-in SignInHubActivity; signing out clears the account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    public Task<Void> signOut() {
        GoogleSignIn.storage(context).edit().clear().commit();
        return Tasks.forResult(null);
    }
}
