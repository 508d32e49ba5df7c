/*
 * Linear layout whose measured size is forced to a 3:2 width-to-height ratio, driven by the height
 * it is given.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ImageLinearHorizontalView extends BaseLinearLayoutView {


    public ImageLinearHorizontalView(Context context) {
        super(context);
    }

    public ImageLinearHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // width is 1.5 times the measured height
        int width = MeasureSpec.getSize(heightMeasureSpec);
        // For a height spec of 200 px, the width becomes (int)(200 * 1.5) = 300 and the height
        // stays 200, while children keep what super measured from the original specs.
        setMeasuredDimension((int) (width * 1.5), width);
    }
}
