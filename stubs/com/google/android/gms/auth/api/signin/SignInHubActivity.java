// Stand-in for play-services-auth's sign-in screen (served, but it signs in through Play Services on a
// device, which isn't here): signs in the one local stand-in account at once and returns it to the caller.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    static final String ACCOUNT = "user@localhost";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GoogleSignIn.store(this, ACCOUNT);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, ACCOUNT));
        finish();
    }
}
