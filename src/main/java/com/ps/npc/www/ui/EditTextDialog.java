/*
 * Dialog that edits the text of another TextView. setTarget copies the target's current text, and
 * an optional hint, into the edit box. The confirm button writes the edited text back and closes
 * the dialog, while the other button only cancels.
 */
package com.ps.npc.www.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ps.npc.www.R;

public class EditTextDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView targetView;
    private EditText editText;

    public EditTextDialog(Context context, int themeResId) {

        super(context, themeResId);
        this.context = context;
    }

    /**
     * Uses editText, which is looked up only in onCreate, so call this after the dialog has been
     * created, for example after show(). The cursor is placed at the end of the copied text.
     */
    public EditTextDialog setTarget(TextView targetView, String hint) {
        this.targetView = targetView;
        editText.setText(targetView.getText().toString());
        // A null or empty hint keeps the hint set in the layout.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        editText.setSelection(editText.getText().length());
        return this;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // This case and the next match the two views given this listener in onCreate. Only the
            // second one writes the text back before cancel.
            case 2131297199:

                cancel();

                break;
            case 2131297201:
                targetView.setText(editText.getText().toString());
                cancel();
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.changenickname_layout);
        findViewById(2131297199).setOnClickListener(this);
        findViewById(2131297201).setOnClickListener(this);
        editText = findViewById(R.id.dialog_edit);
    }

}
