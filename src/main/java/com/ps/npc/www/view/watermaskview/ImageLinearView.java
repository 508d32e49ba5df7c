/*
 * Linear layout whose measured height is forced to 1.5 times the width given by its width spec.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ImageLinearView extends BaseLinearLayoutView {


    public ImageLinearView(Context context) {
        super(context);
    }

    public ImageLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // height is 1.5 times the measured width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width spec of 300 px yields 300 x 450; the fraction is cut off, so a width of 101
        // gives a height of 151.
        setMeasuredDimension(width, (int) (width * 1.5));
    }
}
