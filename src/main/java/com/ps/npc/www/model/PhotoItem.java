package com.ps.npc.www.model;

import java.io.Serializable;
import java.util.List;

/**
 * One emoji category and its picture runs.
 */
public class PhotoItem implements Serializable {

    public String name;

    public List<EmojiSet> data;
}
