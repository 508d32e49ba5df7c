/*
 * Shows a RecyclerView list of strings, each with a copy button and a jump button. onBindHolder
 * puts the row's string in both buttons' tags and makes the adapter their click listener. onClick
 * reads the string back and either passes it to DisplayUtil.copyText and shows a toast, or starts
 * MuenActivity with it as the "intentkey_value_s" extra.
 */
package com.ps.npc.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.ui.MuenActivity;

import lib.base.adapter.BaseRecyclerAdapter;

public class StringListAdapter extends BaseRecyclerAdapter<String> implements View.OnClickListener {

    Context context;

    public StringListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.view_item_string, viewGroup, false);
        return new StringViewHolder(v);
    }

    @Override
    public int getViewType(int i) {
        return 0;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder1, int i) {
        StringViewHolder holder = (StringViewHolder) holder1;
        String s = dataList.get(i);
        holder.textView.setText(s);
        // The tag is the string itself, not the position, so clicks need no lookup in dataList.
        holder.copyButton.setTag(s);
        holder.jumpButton.setTag(s);
        holder.copyButton.setOnClickListener(this);
        holder.jumpButton.setOnClickListener(this);
    }


    /**
     * Holds the text view and the two button views of one row. The fields are found once, when the
     * holder is created.
     */
    class StringViewHolder extends RecyclerView.ViewHolder {
        public StringViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            copyButton = itemView.findViewById(R.id.copy_button);
            jumpButton = itemView.findViewById(R.id.jump_button);
        }
        TextView textView;
        TextView copyButton;
        TextView  jumpButton;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_button:
                DisplayUtil.copyText((String) view.getTag(), context);
                // The toast text reads "copied successfully".
                ToastUtil.show(context,"复制成功",Toast.LENGTH_LONG);
                break;
            case R.id.jump_button:
                String url=(String) view.getTag();
                // The string travels to MuenActivity under the key "intentkey_value_s", which that
                // activity must read by the same name.
                Intent intent = new Intent();
                intent.putExtra("intentkey_value_s",url);
                intent.setClass(context, MuenActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
