package com.ps.npc.www.filter;

/**
 * One picture effect: reads the pixels of the given picture, writes the new ones and returns it.
 */
public interface BitmapFilter {
    EditableBitmap apply(EditableBitmap bitmap);
}
