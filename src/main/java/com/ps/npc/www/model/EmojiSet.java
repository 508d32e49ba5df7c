package com.ps.npc.www.model;

import java.io.Serializable;

/**
 * A numbered run of emoji pictures: path + n + ".png" for n from start to end.
 */
public class EmojiSet implements Serializable {

    public String name;

    public String path;

    /**
     * A decimal integer string.
     */
    public String start;

    /**
     * A decimal integer string, inclusive.
     */
    public String end;
}
