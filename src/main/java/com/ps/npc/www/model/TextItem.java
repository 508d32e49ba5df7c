package com.ps.npc.www.model;

import com.ps.npc.www.R;

import java.io.Serializable;

/**
 * A text overlay, passed back by the text editor.
 */
public class TextItem implements Serializable {

    public String Txt;

    /**
     * A colour resource id: the layer's frame colour.
     */
    public int color = R.color.text_color1;

    /**
     * Tag of the overlay view to update, its creation time in milliseconds; null for a new one.
     */
    public Long tag;
}
