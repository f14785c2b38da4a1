// Stand-in for the Rate Me library's com.androidsx.rateme.RateMeDialog (a dialog asking the user to
// rate the app, with a feedback e-mail for low ratings). Only the builder members the main menu calls
// are here; the dialog is a plain AlertDialog with the app name and the feedback address (colours accepted, unused).
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class RateMeDialog extends DialogFragment {
    private String appName;
    private String feedbackEmail;
    private int appIconResId;

    public RateMeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(appName)
                .setMessage(feedbackEmail)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss());
        if (appIconResId != 0) {
            builder.setIcon(appIconResId);
        }
        return builder.create();
    }

    public static class Builder {
        private final RateMeDialog dialog = new RateMeDialog();

        public Builder(String appPackageName, String appName) {
            dialog.appName = appName;
        }

        public Builder enableFeedbackByEmail(String email) {
            dialog.feedbackEmail = email;
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            return this;
        }

        public Builder setHeaderTextColor(int color) {
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            return this;
        }

        public Builder setBodyTextColor(int color) {
            return this;
        }

        public Builder setIconCloseColorFilter(int color) {
            return this;
        }

        public Builder setIconShareColorFilter(int color) {
            return this;
        }

        public Builder setLineDividerColor(int color) {
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            return this;
        }

        public Builder showAppIcon(int appIconResId) {
            dialog.appIconResId = appIconResId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            return this;
        }

        public RateMeDialog build() {
            return dialog;
        }
    }
}
