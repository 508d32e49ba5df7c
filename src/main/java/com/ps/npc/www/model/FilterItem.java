package com.ps.npc.www.model;

/**
 * One entry of the filter list.
 */
public class FilterItem {

    public String imgName;

    public int imgId;
}
