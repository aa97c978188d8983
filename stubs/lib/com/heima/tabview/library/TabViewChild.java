// Stand-in for the TabView library (not served here): only what the app calls.
package com.heima.tabview.library;

import androidx.fragment.app.Fragment;

public class TabViewChild {
    final int selectedIconRes;
    final int iconRes;
    final String text;
    final Fragment fragment;

    public TabViewChild(int selectedIconRes, int iconRes, String text, Fragment fragment) {
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
        this.text = text;
        this.fragment = fragment;
    }
}
