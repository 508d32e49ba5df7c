/*
 * Stand-in for android-gpuimage-plus's CameraRecordGLSurfaceView (org.wysaid, a native camera-filter
 * library no registry serves; a device): the recording camera view the app's layouts use. Plain
 * stand-in: the app calls no recording members, so it is the CameraGLSurfaceView stand-in as is.
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
