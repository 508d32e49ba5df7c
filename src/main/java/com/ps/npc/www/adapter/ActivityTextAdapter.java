/*
 * Lists editable text items and opens an edit screen for the one tapped. convert binds each item's
 * text and stores the row position as the view's tag. onClick reads that tag back to find the item
 * and starts SvgaEditTextActivity for a result, so setActivity must be called before any row is
 * tapped.
 */
package com.ps.npc.www.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.model.EditItem;
import com.ps.npc.www.ui.SvgaEditTextActivity;
import com.tdpanda.npclib.www.R;

import java.io.Serializable;
import java.util.List;

public class ActivityTextAdapter extends BaseQuickAdapter<EditItem, BaseViewHolder>  implements View.OnClickListener {

    Activity activity;
    public ActivityTextAdapter(List<EditItem> data) {
        super(R.layout.view_text_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EditItem item) {
        TextView textView = helper.getView(R.id.attach_edit_content);
        // The position is kept as a tag so the one shared click listener can tell rows apart.
        textView.setTag(helper.getAdapterPosition());
        textView.setText(item.text);
        textView.setOnClickListener(this);
    }

    /**
     * 设置上下文
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attach_edit_content:
                // The tag holds the adapter position set in convert, so a tag of 3 selects
                // getData().get(3).
                int pos=Integer.parseInt( view.getTag().toString());
                // 编辑
                Intent intent = new Intent();
                intent.setClass(activity, SvgaEditTextActivity.class);
                intent.putExtra("keyView1", (Serializable) getData().get(pos));

                // Request code 200 lets the host activity recognise the result that comes back.
                activity.startActivityForResult(intent, 200);
                break;
        }
    }
}
