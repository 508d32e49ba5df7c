package com.ps.npc.www.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.jyx.view.photoview.PhotoView;

/**
 * A picture the user can zoom and move once initialize() is called.
 */
public class XScalePhotoView extends PhotoView {

    public XScalePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        enable();
    }
}
