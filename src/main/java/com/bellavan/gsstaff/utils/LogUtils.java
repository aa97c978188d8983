/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.bellavan.gsstaff.utils;

import android.util.Log;

public class LogUtils {
    public static void printf(String msg) {
        Log.d("GSStaff", msg);
    }
}
