/*
 * Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer, a renderer no registry
 * serves): an ImageView that plays the SVGADrawable set on it. Plain stand-in: startAnimation steps
 * through the frames once at the animation's rate on the main looper, telling the callback each
 * step, then reports onFinished and keeps the last frame. Written from the app's calls.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private SVGADrawable playing;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            SVGADrawable drawable = playing;
            int frames = drawable.getVideoItem().getFrames();
            invalidate();
            if (callback != null) {
                callback.onStep(drawable.currentFrame, (drawable.currentFrame + 1) / (double) frames);
            }
            if (playing != drawable) {
                return;
            }
            if (drawable.currentFrame + 1 < frames) {
                drawable.currentFrame++;
                handler.postDelayed(this, 1000 / drawable.getVideoItem().getFPS());
            } else {
                playing = null;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the SVGADrawable set on the view from its first frame; any other drawable stays still. */
    public void startAnimation() {
        stopAnimation(false);
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            playing = (SVGADrawable) drawable;
            playing.currentFrame = 0;
            playing.cleared = false;
            handler.post(step);
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops where it is; clear also blanks the drawable. */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(step);
        playing = null;
        if (clear && getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).cleared = true;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(false);
        super.onDetachedFromWindow();
    }
}
