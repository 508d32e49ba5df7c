/*
 * Stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer, a renderer no registry
 * serves): a parsed animation. Plain stand-in: every file gives the same fixed size (750x750) and
 * frame count (20 frames at 20 fps, one second).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final int width = 750;
    final int height = 750;
    private final int fps = 20;
    private final int frames = 20;

    SVGAVideoEntity() {
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
