/*
 * Gives every subclass a base context that has passed through ActivityRestarter.wrapContext before
 * the activity attaches it.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LocaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        Context wrapped = ActivityRestarter.wrapContext(base);
        super.attachBaseContext(wrapped);
    }

}
