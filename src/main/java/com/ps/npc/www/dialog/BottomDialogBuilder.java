/*
 * Builds a Dialog whose content is a vertical list of text rows, shown as a bottom sheet. create()
 * must be called first: it makes the dialog and the row layout that every other method uses, and
 * adds the Cancel row. addItem then inserts rows above Cancel, and show() places the window at the
 * bottom at full width. Each row's click closes the dialog before calling that row's listener.
 */
package com.ps.npc.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.npc.www.R;

/**
 * A sheet at the bottom of the screen: one row per added item and a Cancel row. A tap on a row
 * closes the sheet and, for an item, tells its listener the item's number (1 for the first).
 */
public class BottomDialogBuilder {
    public enum ButtonColor { Blue }

    public interface ButtonClickListener {
        void onClick(int id);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout rows;

    public BottomDialogBuilder(Context context) {
        this.context = context;
    }

    public BottomDialogBuilder create() {
        dialog = new Dialog(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rows);
        // Cancel has no listener, so addRow appends it as the last child; every later item is
        // inserted before it.
        addRow(context.getString(R.string.cancel), Color.DKGRAY, null);
        return this;
    }

    public BottomDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BottomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomDialogBuilder addItem(String text, ButtonColor color, ButtonClickListener listener) {
        addRow(text, Color.rgb(0x03, 0x7b, 0xff), listener);
        return this;
    }

    public void show() {
        dialog.show();
        // The window is set only after show(): it is pinned to the bottom, stretched to the screen
        // width, and sized in height to the rows.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Items go above the Cancel row, in the order they are added. */
    private void addRow(String text, int color, final ButtonClickListener listener) {
        // The id is the child count before this row is added. Cancel takes 0. Since items are
        // inserted just above Cancel, the second addItem sees Cancel plus one item and so gets id
        // 2.
        final int id = rows.getChildCount();
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(id);
            }
        });
        // 52 dp converted to pixels by screen density; for example, density 2.0 gives 104 px.
        int height = (int) (52 * context.getResources().getDisplayMetrics().density);
        // A row without a listener is appended at the end. A row with one goes at count - 1, just
        // before Cancel. An item added with a null listener would therefore land after Cancel, and
        // its tap would only close the sheet.
        rows.addView(row, listener == null ? rows.getChildCount() : rows.getChildCount() - 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
