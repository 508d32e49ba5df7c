package com.ps.npc.www.model;

import android.net.Uri;

/**
 * One local picture of the picker grid.
 */
public class SelectableImage {

    public String path;

    public Uri imguri;

    public boolean isCheck;
}
