package com.obnotec.mahindra.campiagnmanagement.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows one non-cancelable progress dialog over the given activity.
 */
public class ProgressDialogHelper {
    private Activity activity;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog with this message, reusing the one already shown. Nothing happens when the
     * activity is finishing.
     */
    public void showPD(String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public boolean isPDVisible() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismissPD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
                e.printStackTrace();
            }
        }
    }
}
