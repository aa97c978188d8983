// Stand-in for PagerSlidingTabStrip (not served here): only what the app calls.
package com.library.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * This stub is a plain LinearLayout, so tabs that overflow the width are clipped rather than
 * scrolled, unlike PagerSlidingTabStrip, which is a HorizontalScrollView that scrolls to keep the
 * current tab in view.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint paint = new Paint();
    private int indicatorColor = Color.DKGRAY;
    private int indicatorHeight = 8;
    private int underlineColor = Color.LTGRAY;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSize = 36;
    private int tabBackground = Color.TRANSPARENT;
    private boolean shouldExpand;
    private boolean follow = true;
    private int position;
    private float offset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }

    public void setIndicatorHeight(int px) { indicatorHeight = px; invalidate(); }

    public void setUnderlineColor(int color) { underlineColor = color; invalidate(); }

    public void setTextColor(int color) { textColor = color; updateTabs(); }

    public void setSelectedTextColor(int color) { selectedTextColor = color; updateTabs(); }

    public void setTextSize(int px) { textSize = px; updateTabs(); }

    /**
     * The value is applied as a background colour in this stub, whereas PagerSlidingTabStrip takes
     * a drawable resource id for the tab background.
     */
    public void setTabBackground(int color) { tabBackground = color; updateTabs(); }

    public void setShouldExpand(boolean expand) { shouldExpand = expand; updateTabs(); }

    public void setIndicatorinFollower(boolean follower) { follow = follower; }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter simply yields no tabs in this stub, unlike
        // PagerSlidingTabStrip, which throws IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            addView(tab);
        }
        position = pager.getCurrentItem();
        offset = 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float off, int px) {
                if (follow) {
                    position = pos;
                    offset = off;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                offset = 0;
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean sel = i == Math.round(position + offset);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(sel ? selectedTextColor : textColor);
            tab.setSelected(sel);
            tab.setBackgroundColor(tabBackground);
            tab.setPadding(pad, 0, pad, 0);
            tab.setLayoutParams(new LayoutParams(shouldExpand ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, shouldExpand ? 1f : 0f));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, h - 2, getWidth(), h, paint);
        View tab = getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(position + 1);
        if (next != null) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, h - indicatorHeight, right, h, paint);
    }
}
