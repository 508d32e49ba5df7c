/*
 * Stand-in for android-gpuimage-plus's CameraInstance (org.wysaid, a native camera-filter library no
 * registry serves; a device): the one camera. Plain stand-in with no camera behind it. Only the
 * members the app calls.
 */
package org.wysaid.camera;

public class CameraInstance {

    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void setFocusMode(String focusMode) {
    }

    public void stopCamera() {
    }
}
