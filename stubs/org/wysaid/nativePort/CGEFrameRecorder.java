/*
 * Stand-in for android-gpuimage-plus's frame recorder (org.wysaid, a native camera-filter library no
 * registry serves; a device), which CameraGLSurfaceView.getRecorder() hands out. Plain stand-in: the
 * filter it is given changes nothing. Only the members the app calls.
 */
package org.wysaid.nativePort;

public class CGEFrameRecorder {

    public void setNativeFilter(long filter) {
    }
}
