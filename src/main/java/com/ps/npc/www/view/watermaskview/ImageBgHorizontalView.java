/*
 * Landscape background picture whose measured width follows its height at 3:2.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background picture of a landscape board, 3:2 like the templates over it.
 */
public class ImageBgHorizontalView extends AppCompatImageView {

    public ImageBgHorizontalView(Context context) {
        super(context);
    }

    public ImageBgHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec is ignored: a height of 400 px gives a width of 600 px, with the product
        // truncated to an int.
        setMeasuredDimension((int) (height * 1.5), height);
    }
}
