package com.ps.npc.www.model.watermark;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One line of a watermark template: a text, or a picture when Itemtype is below zero.
 */
public class TemplateItem implements Serializable, MultiItemEntity {

    /**
     * 1, 100 and 101 are texts; -1 and -2 are pictures.
     */
    public int Itemtype;

    /**
     * The input kind; 3 takes a phone-style keyboard.
     */
    public int type;

    /**
     * Label of the line.
     */
    public String mask;

    /**
     * The text, or the picture path or URL.
     */
    public String txt;

    public boolean visibility;

    public boolean isEdit;

    public boolean isList;

    public List<ColorItem> describe_list;

    @Override
    public int getItemType() {
        return Itemtype;
    }
}
