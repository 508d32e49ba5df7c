/*
 * Encodes three 40×30 frames with GifEncoder into memory, then decodes the bytes with Glide's
 * StandardGifDecoder. It checks size, frame count, delay and two sample pixels per frame. The
 * frames differ only in the width of their blue band, so a frame written twice or out of order
 * would fail the pixel checks.
 */
package com.ps.npc.www.media.gif.encoder;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {

    @Test
    public void glideReadsBackTheFramesSizeCountAndColours() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(out);
        encoder.setRepeat(0);
        // The delay is given in milliseconds, and the decoder reports frame 0's delay in the same
        // unit.
        encoder.setDelay(200);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        for (int i = 1; i <= 3; i++) {
            // Red, with a blue band 10 * i pixels wide on the left.
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.RED);
            new Canvas(frame).drawRect(0, 0, 10 * i, 30, blue);
            encoder.addFrame(frame);
        }
        encoder.finish();

        StandardGifDecoder decoder = new StandardGifDecoder(new Provider());
        assertEquals(GifDecoder.STATUS_OK, decoder.read(out.toByteArray()));
        assertEquals(40, decoder.getWidth());
        assertEquals(30, decoder.getHeight());
        assertEquals(3, decoder.getFrameCount());
        assertEquals(200, decoder.getDelay(0));
        // At x = 15, bands of 10, 20 and 30 pixels give red for the first frame and blue for the
        // other two; x = 35 lies outside every band.
        int[] atX15 = {Color.RED, Color.BLUE, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // The decoder starts before the first frame, so advance comes before each
            // getNextFrame.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            assertEquals(atX15[i], frame.getPixel(15, 12));
            assertEquals(Color.RED, frame.getPixel(35, 20));
        }
    }

    /**
     * Allocates fresh arrays and bitmaps for the decoder; release does nothing, as nothing is
     * pooled.
     */
    private static class Provider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
