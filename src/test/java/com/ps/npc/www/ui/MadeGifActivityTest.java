/*
 * Drives MadeGifActivity with template 2 from SvgePriviewActivityTest. Parts of type 1 are passed
 * as texts under intentkey_value_s and all other parts as picture slots under intentkey_value_a.
 * With a red picture and a blue text colour, it must open GifActivity on a 1080x600 GIF, finish,
 * and have blue pixels in the right half of its first frame. With an empty picture file it must
 * write no frames and leave on Back. ContentServer runs around each test.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.DrawSelfActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;

import com.ps.npc.www.model.CategoryItem;
import com.ps.npc.www.model.EditItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MadeGifActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rendersALandscapeTemplateWithTheUsersPictureAndTextInItsColourIntoAGifThatGifActivityOpens() throws Exception {
        CategoryItem item = SvgePriviewActivityTest.template(2); // direction 1: landscape
        ArrayList<EditItem> images = new ArrayList<>(), texts = new ArrayList<>();
        // Type 1 parts go to texts and every other type goes to images, each list keeping the
        // template's order.
        for (EditItem part : item.Jres_arr) (part.type == 1 ? texts : images).add(part);
        Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        images.get(0).loacalPath = png(picture, "slot.png");
        // A transparent 40x10 PNG serves as the text part's image.
        texts.get(0).imgPath = png(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888), "text.png");
        texts.get(0).loaclColor = Color.BLUE; // picked in SvgaEditTextActivity; the template's is yellow
        Intent start = new Intent().putExtra("intentkey_value", item)
                .putExtra("intentkey_value_a", images).putExtra("intentkey_value_s", texts);
        MadeGifActivity activity = Robolectric.buildActivity(MadeGifActivity.class, start).setup().get();

        // Polls up to 3000 times with a 20 ms sleep, about a minute, running main-looper work each
        // round until a started activity appears.
        for (int i = 0; i < 3000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifActivity.class.getName(), opened.getComponent().getClassName());
        byte[] header = new byte[10];
        try (InputStream in = new FileInputStream(opened.getStringExtra("intentkey_mark"))) {
            assertEquals(10, in.read(header));
        }
        // A GIF starts with the six ASCII bytes GIF89a, followed by the logical screen width and
        // height as 16-bit little-endian values.
        assertEquals("GIF89a", new String(header, 0, 6, "US-ASCII"));
        // The low byte comes first, so the bytes 0x38 0x04 give 56 + 4 × 256 = 1080.
        assertEquals(1080, (header[6] & 0xFF) | (header[7] & 0xFF) << 8);
        assertEquals(600, (header[8] & 0xFF) | (header[9] & 0xFF) << 8);
        assertTrue(activity.isFinishing());
        // The loop scans x from 540 to 1079 and y from 0 to 599, the right half of a 1080x600
        // frame, counting pixels with blue above 200 and red below 60. More than 50 such pixels
        // show that the chosen blue was drawn rather than the template's yellow.
        Bitmap frame = BitmapFactory.decodeFile(activity.framePaths.get(0));
        int blue = 0;
        for (int x = 540; x < 1080; x++)
            for (int y = 0; y < 600; y++)
                if (Color.blue(frame.getPixel(x, y)) > 200 && Color.red(frame.getPixel(x, y)) < 60) blue++;
        assertTrue(blue > 50);
    }

    @Test
    public void aPictureThatDoesNotLoadRendersNothingAndBackLeaves() throws Exception {
        CategoryItem item = SvgePriviewActivityTest.template(2);
        ArrayList<EditItem> images = new ArrayList<>(), texts = new ArrayList<>();
        for (EditItem part : item.Jres_arr) (part.type == 1 ? texts : images).add(part);
        // createTempFile makes a zero-byte file, so the slot's picture cannot be decoded.
        images.get(0).loacalPath = File.createTempFile("slot", ".png").getPath(); // empty
        Intent start = new Intent().putExtra("intentkey_value", item)
                .putExtra("intentkey_value_a", images).putExtra("intentkey_value_s", texts);
        MadeGifActivity activity = Robolectric.buildActivity(MadeGifActivity.class, start).setup().get();
        // After a server request has arrived, the half-second sleep and one second of looper time
        // give the activity room to act before the frames are checked.
        await(() -> !server.requests().isEmpty());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.framePaths.isEmpty());

        // Back is sent as a down and an up event, as a real key press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
