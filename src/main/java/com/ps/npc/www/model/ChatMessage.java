package com.ps.npc.www.model;

import android.text.Spanned;

/**
 * One chat bubble: text, or a picture when imagepath is set.
 */
public class ChatMessage {

    /**
     * 1 for the left side, 2 for the right.
     */
    public int usertype;

    public String imagepath;

    public Spanned spanned;
}
