/*
 * Stores string values in the private SharedPreferences file "gsstaff" of the app instance.
 * getUserInfo reads the JSON saved under "LoginResult" back into a LoginResult.
 */
package com.bellavan.gsstaff.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellavan.gsstaff.bean.LoginResult;
import com.bellavan.gsstaff.core.GSStaff;

public class PreferencesUtil {
    private static SharedPreferences preferences() {
        // Looked up on every call through the application singleton, so no activity is needed once
        // GSStaff has an instance.
        return GSStaff.Companion.getInstance().getSharedPreferences("gsstaff", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as an empty string.
     */
    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void saveValue(String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to the next
        // getString.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The LoginResult that Login saved under "LoginResult".
     */
    public static LoginResult getUserInfo() {
        return GsonUtil.GsonToBean(getString("LoginResult"), LoginResult.class);
    }
}
