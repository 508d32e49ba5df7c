/*
 * Portrait background picture whose measured height follows its width at 2:3.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background picture of a portrait board, 2:3 like the templates over it.
 */
public class ImageBgView extends AppCompatImageView {

    public ImageBgView(Context context) {
        super(context);
    }

    public ImageBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: a width of 360 px gives a height of 540 px, with the product
        // truncated to an int.
        setMeasuredDimension(width, (int) (width * 1.5));
    }
}
