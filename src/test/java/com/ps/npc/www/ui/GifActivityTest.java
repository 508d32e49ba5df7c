/*
 * Tests GifActivity's save. The app's GifEncoder writes a two-frame 8x8 GIF to the external cache,
 * and its path is passed under "intentkey_mark". The save button must move the GIF to the public
 * DCIM folder with the same length, delete the source, show the success toast and finish.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.ps.npc.www.R;
import com.ps.npc.www.media.gif.encoder.GifEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifActivityTest {

    @Test
    public void savesTheGifItIsGivenToThePicturesFolder() throws Exception {
        // The source sits in the external cache and must no longer exist after the save.
        File gif = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "made.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            GifEncoder encoder = new GifEncoder();
            encoder.start(out);
            Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Two frames, solid red and then solid blue, drawn into one reused bitmap that is
            // added once per colour.
            for (int color : new int[] {Color.RED, Color.BLUE}) {
                frame.eraseColor(color);
                encoder.addFrame(frame);
            }
            encoder.finish();
        }
        // The length is read after the try block has closed the stream, so it counts every byte
        // written.
        long size = gif.length();
        // sent the way the GIF makers send it (DrawCamrea, DrawPriture, SvgaImage, SvgaStaticImage)
        Intent intent = new Intent().putExtra("intentkey_mark", gif.getPath());
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved copy is expected under DCIM with the source's file name and the same byte
        // count.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "made.gif");
        assertEquals(size, saved.length());
        assertFalse(gif.exists());
        // The toast must show the app's Chinese success text.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
