package com.ps.npc.www.model;

import java.io.Serializable;

/**
 * A text overlay, passed back by the text editor.
 */
public class TextItem implements Serializable {

    public String Txt;

    /**
     * A colour resource id.
     */
    public int color;

    /**
     * Tag of the overlay view to update, its creation time in milliseconds; null for a new one.
     */
    public Long tag;
}
