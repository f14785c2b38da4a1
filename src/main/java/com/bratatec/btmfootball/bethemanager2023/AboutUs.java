/*
 * Shows the installed version name, read from the package manager for this app's own package, in
 * the about_version text, and wires the close button to finish the activity.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

/**
 * Shows the game's name and installed version, with a button that closes the screen.
 */
public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_about_us);

        String version;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the version text is still set through the same format string.
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));

        Button closeButton = findViewById(R.id.about_close);
        closeButton.setOnClickListener(v -> finish());
    }
}
