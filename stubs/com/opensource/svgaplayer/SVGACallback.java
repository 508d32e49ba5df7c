/*
 * Stand-in for SVGAPlayer-Android's SVGACallback (com.opensource.svgaplayer, a renderer no registry
 * serves): what SVGAImageView reports while it plays. Plain stand-in, written from the app's calls.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    /** frame: the frame just shown; percentage: how far through the animation, 0..1. */
    void onStep(int frame, double percentage);
}
