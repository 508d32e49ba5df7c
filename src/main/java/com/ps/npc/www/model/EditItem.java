package com.ps.npc.www.model;

import java.io.Serializable;

/**
 * One replaceable part of an SVGA resource: a picture, or a text when type is 1.
 */
public class EditItem implements Serializable {

    /**
     * Key of the SVGA part.
     */
    public String name;

    public int type;

    public String imgPath;

    public String loacalPath;

    public String text;

    /**
     * Text size; 0 means the default.
     */
    public int size;

    /**
     * A colour string, with or without the leading "#".
     */
    public String color;

    /**
     * A colour the user chose; 0 means none.
     */
    public int loaclColor;
}
