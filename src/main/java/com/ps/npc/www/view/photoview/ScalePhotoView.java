package com.ps.npc.www.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.jyx.view.photoview.PhotoView;

/**
 * A template's picture slot: once enableScale() is called, the user zooms and moves the picture in it.
 */
public class ScalePhotoView extends PhotoView {

    public ScalePhotoView(Context context) {
        super(context);
    }

    public ScalePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableScale() {
        enable();
    }
}
