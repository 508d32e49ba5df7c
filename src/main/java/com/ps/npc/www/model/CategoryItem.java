package com.ps.npc.www.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One dynamic resource of the GIF list. An item with isAdView set is an ad slot.
 */
public class CategoryItem implements Serializable, MultiItemEntity {

    public int resid;

    public String imgname;

    public String sn_img_path;

    /**
     * A decimal integer string.
     */
    public String userCount;

    /**
     * 1 when the resource carries text.
     */
    public int _isTxt;

    /**
     * 1 makes a still image, anything else a GIF.
     */
    public int type;

    /**
     * 1 for landscape.
     */
    public int direction;

    public String respath;

    public String musicpath;

    public List<EditItem> Jres_arr;

    public boolean isAdView;

    /**
     * 1 for an ad slot, 0 for content.
     */
    @Override
    public int getItemType() {
        return isAdView ? 1 : 0;
    }
}
