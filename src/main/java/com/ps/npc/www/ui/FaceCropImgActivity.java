/*
 * Loads the picture from the given path, puts a CropView into the container and lets OK turn the
 * frame into a saved file. CropView keeps two rectangles in view pixels: imageRect, where the
 * fitted picture is drawn, and frame, the crop box inside it. onSizeChanged computes both,
 * onTouchEvent moves frame while keeping it inside imageRect, and crop maps frame back to bitmap
 * pixels. A failed load or a failed save ends the screen with no result set.
 */
package com.ps.npc.www.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jyx.uitl.BitmapUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.BitmapLoader2;

/**
 * Crop screen. In: "image-path" (the picture), "aspectX"/"aspectY" (the frame's ratio; "scale"
 * and "face_display" are taken as given). The frame is dragged over the picture; OK returns the
 * cropped picture's file under "image-path".
 */
public class FaceCropImgActivity extends BaseActivity {

    CropView cropView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_crop;
    }

    @Override
    public void initView() {
        Bitmap bitmap = BitmapUtil.loadBitmap(getIntent().getStringExtra("image-path"));
        if (bitmap == null) {
            finish();
            return;
        }
        // A missing ratio extra defaults to 1, so the frame is square unless both sides are given.
        cropView = new CropView(this, bitmap, getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
        ((FrameLayout) findViewById(R.id.crop_container)).addView(cropView);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = BitmapLoader2.saveBitmap(FaceCropImgActivity.this, cropView.crop());
                if (path != null) {
                    setResult(RESULT_OK, new Intent().putExtra("image-path", path));
                }
                finish();
            }
        });
    }

    /**
     * The picture fitted into the view, with a frame of the given ratio as large as fits in it.
     */
    static class CropView extends View {
        final Bitmap bitmap;
        final float ratio;
        final RectF imageRect = new RectF();
        final RectF frame = new RectF();
        final Paint paint = new Paint();
        float lastX, lastY;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            // Width over height: aspect 16 by 9 gives about 1.78; a zero or negative side falls
            // back to a square frame.
            this.ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 1f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole picture: a 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92)
            // = 0.54, so it is drawn 1080x540 with its top at (1920 - 540) / 2 = 690.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // The widest frame of the ratio that fits the fitted picture: with ratio 1 and a
            // 1080x540 picture, fw = min(1080, 540) = 540 and fh = 540, centred on the picture.
            float fw = Math.min(iw, ih * ratio), fh = fw / ratio;
            frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A null source rectangle draws the whole bitmap, scaled into imageRect.
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The move is clamped between the room on the left (zero or negative) and the room
                // on the right (zero or positive), so the frame never leaves the picture; dy does
                // the same vertically.
                float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
                float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            // Updated on every event, so the down event sets the start point and each move is
            // measured from the last one.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true for the down event is what makes the view receive the gesture's move
            // events.
            return true;
        }

        /**
         * The part of the picture under the frame (the whole fitted frame before the first layout).
         */
        Bitmap crop() {
            if (imageRect.isEmpty()) {
                // Before the first layout imageRect is empty; laying out at the bitmap's own size
                // gives a scale of 1, so the frame is already in bitmap pixels.
                onSizeChanged(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
            }
            // View-to-bitmap factor: a 2000-pixel bitmap drawn 1080 wide gives about 1.85, so a
            // frame 100 view pixels from the picture's left edge starts at x = 185.
            float scale = bitmap.getWidth() / imageRect.width();
            int x = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
            int y = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
            // Rounding can push the box past the bitmap, so width and height are cut to what
            // remains after x and y and kept at least 1, as createBitmap needs.
            int w = Math.min(bitmap.getWidth() - x, Math.max(1, Math.round(frame.width() * scale)));
            int h = Math.min(bitmap.getHeight() - y, Math.max(1, Math.round(frame.height() * scale)));
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }
    }
}
