// Stand-in for the TabView library (not served here): only what the app calls.
package com.heima.tabview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTabViewChild(final List<TabViewChild> list, final FragmentManager fm) {
        removeAllViews();
        final FrameLayout content = new FrameLayout(getContext());
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        final LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.addView(new ImageView(getContext()));
            TextView text = new TextView(getContext());
            text.setText(list.get(i).text);
            text.setGravity(Gravity.CENTER);
            tab.addView(text);
            tab.setOnClickListener(v -> select(list, fm, bar, content.getId(), index));
            bar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!list.isEmpty()) {
            select(list, fm, bar, content.getId(), 0);
        }
    }

    private void select(List<TabViewChild> list, FragmentManager fm, LinearLayout bar, int containerId, int index) {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout tab = (LinearLayout) bar.getChildAt(i);
            TabViewChild child = list.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? child.selectedIconRes : child.iconRes);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? SELECTED_COLOR : Color.GRAY);
            tab.setSelected(i == index);
        }
        fm.beginTransaction().replace(containerId, list.get(index).fragment).commit();
    }
}
