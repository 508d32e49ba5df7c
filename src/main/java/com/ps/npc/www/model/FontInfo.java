package com.ps.npc.www.model;

/**
 * One downloadable font. imgPath and path are relative to the resource host.
 */
public class FontInfo {

    public String title;

    public String size;

    public String imgPath;

    public String path;
}
