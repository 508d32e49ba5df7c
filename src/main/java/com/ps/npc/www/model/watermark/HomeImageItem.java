package com.ps.npc.www.model.watermark;

import java.io.Serializable;

/**
 * One thumbnail of a style picker.
 */
public class HomeImageItem implements Serializable {

    public String icon;

    public boolean isAdView;
}
