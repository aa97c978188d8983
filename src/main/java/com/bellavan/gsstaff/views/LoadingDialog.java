/*
 * A Dialog whose content is the loading layout. Its message text can be changed before or while
 * the dialog is shown.
 */
package com.bellavan.gsstaff.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bellavan.gsstaff.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog);
        // The text view is found once in the constructor, so setMessage works before or after
        // show.
        message = findViewById(R.id.loading_message);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
