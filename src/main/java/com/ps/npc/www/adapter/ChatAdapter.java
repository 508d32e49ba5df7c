/*
 * Renders a two-sided chat transcript and lets the user change avatars or delete messages by
 * tapping. getView builds a fresh row for each message from its usertype (1 for left, 2 for
 * right). The row shows either the message's spanned text or, when an image path is present, the
 * image, and it draws the avatar from a path saved in ConfigHelper. Both the avatar and the bubble
 * carry the ChatMessage as their tag. onClick reads it back and opens a bottom dialog whose
 * choices start an image pick with request code 3 or 4, clear the saved avatar path, or remove the
 * message from the list.
 */
package com.ps.npc.www.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jyx.uitl.ConfigHelper;
import com.ps.npc.www.dialog.BottomDialogBuilder;
import com.ps.npc.www.listeners.Listener;
import com.ps.npc.www.model.ChatMessage;
import com.ps.npc.www.model.ChatViewHolder;
import com.tdpanda.npclib.www.R;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

import lib.base.adapter.BaseListAdapter;

@SuppressLint("InflateParams")
public class ChatAdapter extends BaseListAdapter implements View.OnClickListener {

    private Listener listener;
    /**
     * Reassigned on every getView call and used only within it. It is not stored in the row's tag.
     */
    ChatViewHolder viewHolder;

    /**
     * type is the message's usertype: 1 means the left speaker and any other value the right one.
     */
    private void showAvatarDialog(final int type) {
        Log.i("aa", type + "==========type======aaa");
        new BottomDialogBuilder(activity)
                .create()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addItem(activity.getString(R.string.dialog_bottom_choice_avatar), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        pickImage(type);
                    }
                })
                .addItem("恢复默认头像", BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Clearing the stored path makes getView fall back to the default drawable
                        // on the next redraw. This click does not itself refresh the list.
                        if (type != 1) {
                            ConfigHelper.getInstance(activity).putString("RIGHT_HEAD_IMAGE_KYE", "");
                        } else {
                            ConfigHelper.getInstance(activity).putString("LEFT_HEAD_IMAGE_KYE", "");
                        }
                    }
                }).show();
    }

    private void showDeleteDialog(final ChatMessage message) {
        new BottomDialogBuilder(activity)
                .create()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addItem(activity.getString(R.string.delete), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Removes the same object that was placed in the bubble's tag, then
                        // redraws so the row disappears.
                        list.remove(message);
                        ChatAdapter.this.notifyDataSetChanged();
                    }
                }).show();
    }

    protected void pickImage(int userType) {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Request code 3 is used for the right speaker and 4 for the left, so the result handler
        // knows which avatar to replace.
        if (userType != 1) {
            activity.startActivityForResult(intent, 3);//选择图片
        } else {
            activity.startActivityForResult(intent, 4);
        }
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = (ChatMessage) list.get(position);
        int userType = message.usertype;
        switch (userType) {
            case 1://left
                convertView = activity.getLayoutInflater().inflate(R.layout.view_item_chat_left, null);
                break;
            case 2://right
                convertView = activity.getLayoutInflater().inflate(R.layout.view_item_chat_right, null);
                break;
        }

        viewHolder = new ChatViewHolder();
        viewHolder.messageView = (TextView) convertView.findViewById(R.id.message);
        viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
        viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl);

        String imagepath = message.imagepath;
        // An empty image path means a text message. Otherwise the image is shown in place of the
        // text.
        boolean isMessage = isEmpty(imagepath);
        if (isMessage) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.messageView.setVisibility(View.VISIBLE);
            Spanned text = message.spanned;
            viewHolder.messageView.setText(text);
        } else {
            viewHolder.messageView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            FinalBitmap fb = FinalBitmap.create(activity);
            fb.display(viewHolder.imageView, message.imagepath);
        }
        // The message is stored as the tag so onClick knows which side's avatar or which message
        // was tapped.
        viewHolder.avatarView.setOnClickListener(this);
        viewHolder.avatarView.setTag(message);

        viewHolder.contentLayout.setTag(message);
        viewHolder.contentLayout.setOnClickListener(this);

        // Each side has its own saved avatar path. An empty value and a path whose file does not
        // exist both show that side's built-in default avatar.
        String defaultImagePath = "";
        if (message.usertype == 1) {//left default avatar
            defaultImagePath = ConfigHelper.getInstance(activity).getString("LEFT_HEAD_IMAGE_KYE");

            if (isEmpty(defaultImagePath)) {
                viewHolder.avatarView.setImageResource(R.mipmap.ic_default_left);
            } else {
                File file = new File(defaultImagePath);
                if (file.exists()) {
                    FinalBitmap fb = FinalBitmap.create(activity);
                    fb.display(viewHolder.avatarView, defaultImagePath);
                } else {
                    viewHolder.avatarView.setImageResource(R.mipmap.ic_default_left);
                }
            }
        } else {//right default avatar
            defaultImagePath = ConfigHelper.getInstance(activity).getString("RIGHT_HEAD_IMAGE_KYE");
            if (isEmpty(defaultImagePath)) {
                viewHolder.avatarView.setImageResource(R.mipmap.ic_default_right);
            } else {
                File file = new File(defaultImagePath);
                if (file.exists()) {
                    FinalBitmap fb = FinalBitmap.create(activity);
                    fb.display(viewHolder.avatarView, defaultImagePath);
                } else {
                    viewHolder.avatarView.setImageResource(R.mipmap.ic_default_right);
                }
            }
        }

        return convertView;
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // Both clickable views carry the ChatMessage tag, so the cast holds for either id.
        ChatMessage tag = (ChatMessage) view.getTag();
        switch (view.getId()) {
            case R.id.avatar:
                showAvatarDialog(tag.usertype);
                break;
            case R.id.rl:
                showDeleteDialog(tag);
                break;
        }
    }


}
