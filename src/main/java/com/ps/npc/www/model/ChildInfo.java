package com.ps.npc.www.model;

import java.io.Serializable;

/**
 * One entry of an emoji or text list.
 */
public class ChildInfo implements Serializable {

    public String Name;

    public String title;

    public String text;

    /**
     * Picture sources of a template, separated by backticks.
     */
    public String child_id;

    public String flag;

    /**
     * A decimal integer string.
     */
    public String end;

    /**
     * 1 when the entry is already saved.
     */
    public int mark;

    /**
     * Prefix of the thumbnail URL; "1.png" is appended.
     */
    public String image_url;

    public String image;
}
