/*
 * Checks that MosaicViewActivity pixelates only where a drag passes, and returns the result. A
 * 200×100 gradient with red equal to x and green equal to 2y gives every pixel a colour that
 * reveals its own coordinates, so a cell filled with one pixel's colour can be checked exactly.
 * The picture goes in as a PNG path extra, and three synthetic touches drag right from the centre.
 * Save then finishes the activity, and the path in the result intent is decoded and compared.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicViewActivityTest {

    @Test
    public void returnsThePictureWithMosaicCellsWhereDragged() throws Exception {
        Bitmap gradient = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) gradient.setPixel(x, y, Color.rgb(x, 2 * y, 128));
        }
        Intent intent = new Intent().putExtra("intentkey_value", DrawSelfActivityTest.png(gradient, "mosaic.png"));
        MosaicViewActivity activity = Robolectric.buildActivity(MosaicViewActivity.class, intent).setup().get();

        // the view's centre is the picture's centre (100, 50); cells are 200 / 40 = 5 pixels
        View mosaic = activity.findViewById(R.id.mosaic_view);
        float x = mosaic.getWidth() / 2f, y = mosaic.getHeight() / 2f;
        touch(mosaic, MotionEvent.ACTION_DOWN, x, y);
        // The move and the lift sit one eighth of the view's width to the right of the centre.
        touch(mosaic, MotionEvent.ACTION_MOVE, x + mosaic.getWidth() / 8f, y);
        touch(mosaic, MotionEvent.ACTION_UP, x + mosaic.getWidth() / 8f, y);
        activity.findViewById(R.id.btn_save).performClick();
        DrawSelfActivityTest.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("intentkey_mark"));

        // Six cells across (x 95 to 124) in three rows (y 45 to 59) must each hold the colour of
        // their centre pixel. For the cell at 95 with py 47, red is 95 + 2 = 97 and green is 2 ×
        // (45 + 2) = 94.
        for (int cellX = 95; cellX < 125; cellX += 5) {
            for (int px = cellX; px < cellX + 5; px++) {
                for (int py = 45; py < 60; py++) {
                    assertEquals(Color.rgb(cellX + 2, 2 * (py / 5 * 5 + 2), 128), saved.getPixel(px, py));
                }
            }
        }
        // The first two points, just below the checked rows and far left of the drag, stay
        // untouched; the third, inside the drag, must change.
        assertEquals(gradient.getPixel(101, 61), saved.getPixel(101, 61));
        assertEquals(gradient.getPixel(60, 50), saved.getPixel(60, 50));
        assertNotEquals(gradient.getPixel(101, 51), saved.getPixel(101, 51));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; each call dispatches one
        // event straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
