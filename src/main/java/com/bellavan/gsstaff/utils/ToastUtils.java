/*
 * Shows a short toast through the application instance, so callers need no activity.
 */
package com.bellavan.gsstaff.utils;

import android.widget.Toast;

import com.bellavan.gsstaff.core.GSStaff;

public class ToastUtils {
    public static void toast(String msg) {
        Toast.makeText(GSStaff.Companion.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
