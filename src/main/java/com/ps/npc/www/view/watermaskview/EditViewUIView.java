/*
 * Bottom-anchored, full-width dialog built from dialog_edit_view_ui for retyping one text: setText
 * preloads the field, and the OK button passes the field's current contents to the listener and
 * then closes.
 */
package com.ps.npc.www.view.watermaskview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseDialog;

/**
 * Bottom dialog to retype a text; OK hands the new text to the listener's onDataChanged.
 */
public class EditViewUIView extends BaseDialog {

    EditText editText;
    DataListener listener;

    public EditViewUIView(@NonNull Activity activity) {
        super(activity);
        // The field and button are looked up in contentView, so BaseDialog must already have built
        // it when this constructor body runs.
        editText = contentView.findViewById(R.id.edit_text);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the typed text is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onDataChanged(editText.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setToolOnclickListener(DataListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_view_ui;
    }

    @Override
    protected void initView() {
        setBottomGravity();
        setFullWidth();
    }
}
