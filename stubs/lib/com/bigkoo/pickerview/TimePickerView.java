// Stand-in for Android-PickerView's TimePickerView (not served here): only what the app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder b;

    private TimePickerView(Builder b) {
        this.b = b;
    }

    /**
     * The library's TimePickerView shows wheel views in a panel over the decor view. This stub
     * instead opens an AlertDialog of NumberPickers ordered year, month, day, hour, minute,
     * second, and MineScreensTest.pick relies on that order.
     */
    public void show() {
        Context ctx = b.context;
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER);
        root.addView(row);
        View divider = new View(ctx);
        divider.setBackgroundColor(b.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(-1, 2));
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize,
                ctx.getResources().getDisplayMetrics());
        int year = now.get(Calendar.YEAR);
        int[] min = {year - 100, 1, 1, 0, 0, 0};
        int[] max = {year + 100, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        NumberPicker[] p = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            p[i] = new NumberPicker(ctx);
            p[i].setMinValue(min[i]);
            p[i].setMaxValue(max[i]);
            p[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (Build.VERSION.SDK_INT >= 29) {
                p[i].setTextSize(px);
            }
            if (!b.type[i]) {
                continue;
            }
            row.addView(p[i]);
            if (b.labels[i] != null && !b.labels[i].isEmpty()) {
                TextView t = new TextView(ctx);
                t.setText(b.labels[i]);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.gravity = b.centerLabel ? Gravity.CENTER_VERTICAL : Gravity.TOP;
                row.addView(t, lp);
            }
        }
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(p[0].getValue(), p[1].getValue() - 1, 1);
            p[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        p[0].setOnValueChangedListener(days);
        p[1].setOnValueChangedListener(days);
        new AlertDialog.Builder(ctx).setView(root).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(p[0].getValue(), p[1].getValue() - 1, p[2].getValue(),
                            p[3].getValue(), p[4].getValue(), p[5].getValue());
                    b.listener.onTimeSelect(c.getTime(), root);
                }).show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[6];
        private boolean centerLabel;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) { this.type = type; return this; }

        public Builder setLabel(String y, String mo, String d, String h, String mi, String s) {
            labels = new String[]{y, mo, d, h, mi, s};
            return this;
        }

        public Builder isCenterLabel(boolean center) { centerLabel = center; return this; }

        public Builder setDividerColor(int color) { dividerColor = color; return this; }

        public Builder setContentSize(int sp) { contentSize = sp; return this; }

        /**
         * This stub ignores the decor view; in the library it sets the view the picker is added
         * to.
         */
        public Builder setDecorView(ViewGroup decorView) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
