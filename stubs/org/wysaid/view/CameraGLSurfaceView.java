/*
 * Stand-in for android-gpuimage-plus's CameraGLSurfaceView (org.wysaid, a native camera-filter
 * library no registry serves; a device). Plain stand-in: a View with no camera behind it that shows
 * a solid frame (one colour for the back camera, another for the front) and whose shot is that
 * frame at the view's size. Filter, flash and focus settings change nothing. Only the members the
 * app calls; written from those calls.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGEFrameRecorder;

public class CameraGLSurfaceView extends View {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface OnCreateCallback {
        void createOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CGEFrameRecorder recorder = new CGEFrameRecorder();
    private boolean backCamera = true;
    private int pictureWidth = 720;
    private int pictureHeight = 720;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean isBackForward) {
        backCamera = isBackForward;
    }

    public boolean isCameraBackForward() {
        return backCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
        invalidate();
    }

    public void presetRecordingSize(int width, int height) {
    }

    /** The shot's size while the view has not been laid out. */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    /** Told once the view is attached (the preview is up). */
    public void setOnCreateCallback(final OnCreateCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.createOver();
            }
        });
    }

    /** Runs the event on the main looper, in the place of the GL thread. */
    public void queueEvent(Runnable event) {
        handler.post(event);
    }

    public CGEFrameRecorder getRecorder() {
        return recorder;
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /** The stand-in's camera has fixed focus: every tap reports focused. */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAutoFocus(true, null);
            }
        });
    }

    public void setFlashLightMode(String mode) {
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    /** Delivers the current frame on the main thread. */
    public void takeShot(final TakePictureCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap shot = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : pictureWidth,
                        getHeight() > 0 ? getHeight() : pictureHeight, Bitmap.Config.ARGB_8888);
                shot.eraseColor(frameColor());
                callback.takePictureOK(shot);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** done, if given, is run once released. */
    public void release(Runnable done) {
        handler.removeCallbacksAndMessages(null);
        if (done != null) {
            done.run();
        }
    }

    private int frameColor() {
        return backCamera ? 0xFF607D8B : 0xFF8D6E63;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(frameColor());
    }
}
