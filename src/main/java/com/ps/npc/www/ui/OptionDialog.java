/*
 * Two-choice dialog. Each of its two buttons dismisses the dialog and then reports index 0 or 1 to
 * the listener set through setOnItemClickListener.
 */
package com.ps.npc.www.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jyx.view.listener.OnItemClickListener;
import com.ps.npc.www.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnItemClickListener listener;

    public OptionDialog(Context context) {

        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // This button reports 0 and the other reports 1. The dialog closes first in both
            // cases, and with no listener the click only closes it.
            case 2131296364:
                dismiss();
                if (this.listener != null) {
                    this.listener.onItemClick(0);
                }

                break;
            case 2131297023:
                dismiss();
                if (this.listener != null) {
                    this.listener.onItemClick(1);
                }

                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog);
        findViewById(2131296364).setOnClickListener(this);
        findViewById(2131297023).setOnClickListener(this);
        // Closing with back or an outside touch goes through cancel, not onClick, so the listener
        // is not told in those cases.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
