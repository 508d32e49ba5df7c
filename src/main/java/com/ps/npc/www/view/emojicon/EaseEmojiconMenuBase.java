package com.ps.npc.www.view.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An emoji menu: reports the emoji the user taps to its listener.
 */
public class EaseEmojiconMenuBase extends LinearLayout {

    protected EmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EmojiconMenuListener {
        /**
         * emojicon is the picture's address, as the group lists it.
         */
        void onEmojiconClicked(String emojicon);
    }
}
