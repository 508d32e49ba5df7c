/*
 * Groups a chat row's message text, avatar, attached picture and container layout in one object.
 */
package com.ps.npc.www.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one chat row.
 */
public class ChatViewHolder {

    public TextView messageView;

    public ImageView avatarView;

    public ImageView imageView;

    public RelativeLayout contentLayout;
}
