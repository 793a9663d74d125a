/*
 * Sets up its toolbar as the action bar with Up enabled. It then fills the name from the
 * application label and the version from this package's PackageInfo. Pressing Up closes the
 * screen.
 */
package com.obsatix.gymace.pages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.lite.R;

import app.util.LocaleActivity;

/**
 * Shows the app's name and version as the manifest gives them.
 */
public class AboutActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title text takes the primary colour instead of the toolbar's default.
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.textName)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flags 0 request only the basic package info, which includes versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.textVersion)).setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always found.
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes this Activity, which returns to the screen below it in the back
            // stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
