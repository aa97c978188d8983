/*
 * Keeps its dialog in a static field. Showing a new one first dismisses the current one,
 * setProgress updates it, and cancel dismisses it and forgets it.
 */
package com.bellavan.gsstaff.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One horizontal progress dialog at a time.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        // Dismisses any previous dialog so the field never loses track of one still shown.
        cancel();
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sDialog.setTitle(title);
        sDialog.setCancelable(cancelable);
        // With a maximum of 100, setProgress takes a percentage: 45 fills the bar to 45 percent.
        sDialog.setMax(100);
        sDialog.show();
    }

    public static void setProgress(int progress) {
        // Calls made before show or after cancel are ignored.
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            // Clearing the field makes later setProgress and cancel calls do nothing instead of
            // touching a dismissed dialog.
            sDialog = null;
        }
    }
}
