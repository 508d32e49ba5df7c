/*
 * A dialog without a title, built in code. It shows a ProgressBar and a TextView side by side.
 * setMessage and setProgress both overwrite the same text.
 */
package com.ps.npc.www.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner and a line of text (a message, or the progress in percent).
 */
public class ProgressDialog extends Dialog {
    private final TextView text;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Has to run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels; at density 2 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void setMessage(Object message) {
        // String.valueOf makes a null message display as "null".
        text.setText(String.valueOf(message));
    }

    public void setProgress(int percent) {
        // For example, 42 displays as "42%".
        text.setText(percent + "%");
    }
}
