/*
 * Checks that a stroke drawn in DrawTxtActivity after red is picked comes back from save as a PNG
 * path under "intentkey_mark". In that PNG the stroke is red and untouched areas stay transparent.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTxtActivityTest {

    @Test
    public void saveReturnsAPngOfTheStrokeInThePickedColour() throws Exception {
        DrawTxtActivity activity = Robolectric.buildActivity(DrawTxtActivity.class).setup().get();
        // Opens the colour dialog, which ColorPicking.pickRed then sets to red.
        activity.findViewById(R.id.colorBtn).performClick();
        ColorPicking.pickRed();

        // The drawing view is taken to be the first child of canvasCont.
        View paintView = ((ViewGroup) activity.findViewById(R.id.canvasCont)).getChildAt(0);
        // A horizontal stroke along y = 50 from x = 20 through 70 to 120, with event times of 0,
        // 10 and 20 ms; the checked pixel (70, 50) lies on its midpoint.
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70, 50, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 50, 0));
        activity.findViewById(R.id.saveBtn).performClick();
        // Runs posted work so the save finishes and the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap png = EditTextActivityTest.decodePng(shadowOf(activity).getResultIntent().getStringExtra("intentkey_mark"));
        // The PNG is decoded from the returned path with EditTextActivityTest's byte-based helper.
        assertEquals(Color.RED, png.getPixel(70, 50));
        assertEquals(Color.TRANSPARENT, png.getPixel(70, 80)); // a sticker: the picture shows through
    }
}
