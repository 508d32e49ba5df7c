package com.ps.npc.www.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The view an SVGA template plays and is recorded in. It plays its animation once and then reports
 * onFinished, which ends the recording.
 */
public class XSvgaView extends SVGAImageView {

    public XSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
