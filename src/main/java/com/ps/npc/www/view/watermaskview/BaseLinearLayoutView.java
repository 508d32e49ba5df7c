package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.npc.www.view.DeleteListener;

/**
 * Base of the template views: binds the texts and pictures of a shown template to their tool
 * dialogs and recolours them.
 */
public class BaseLinearLayoutView extends LinearLayout {

    public BaseLinearLayoutView(Context context) {
        super(context);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every text under the container opens ToolUIView when tapped, every picture ToolImageView;
     * the listener is told first which view was tapped.
     */
    public void bindContainer(ViewGroup container, final AppCompatActivity activity, final DeleteListener listener) {
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child instanceof TextView || child instanceof ImageView) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.callBack(view);
                        }
                        if (view instanceof TextView) {
                            ToolUIView toolView = new ToolUIView(activity);
                            toolView.bindTextView((TextView) view);
                            toolView.show();
                        } else {
                            ToolImageView toolView = new ToolImageView(activity);
                            toolView.bindImageView((ImageView) view);
                            toolView.show();
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindContainer((ViewGroup) child, activity, listener);
            }
        }
    }

    /**
     * Text colour of every text under the view.
     */
    public void applyPrimaryColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyPrimaryColor(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    /**
     * Background colour of every text under the view.
     */
    public void applySecondaryColor(View view, int color) {
        if (view instanceof TextView) {
            view.setBackgroundColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applySecondaryColor(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }
}
