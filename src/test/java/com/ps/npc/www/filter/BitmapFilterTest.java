/*
 * Checks filters pixel by pixel on a 40×20 bitmap, red on the left half and blue on the right, run
 * through EditableBitmap and committed. Colour filters are checked against fixed values per half.
 * Area filters are checked where a pixel's neighbours decide the result.
 */
package com.ps.npc.www.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ps.npc.www.noise.GrainFilter;
import com.ps.npc.www.noise.NoiseField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapFilterTest {

    /** 40x20: the left half red, the right half blue. */
    private static Bitmap redAndBlue() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        }
        return bitmap;
    }

    /**
     * Wraps the source, filters it, commits, and only then returns the resulting bitmap.
     */
    private static Bitmap run(BitmapFilter filter, Bitmap source) {
        EditableBitmap editable = filter.apply(new EditableBitmap(source));
        editable.commit();
        return editable.getBitmap();
    }

    @Test
    public void colourFiltersGiveTheExpectedPixels() {
        Bitmap source = redAndBlue();
        Bitmap gray = run(new GrayFilter(), source);
        // The grey values match the luma weights of pure red and pure blue: 0.299 × 255 ≈ 76 and
        // 0.114 × 255 ≈ 29.
        assertEquals(Color.rgb(76, 76, 76), gray.getPixel(5, 5));
        assertEquals(Color.rgb(29, 29, 29), gray.getPixel(30, 5));
        Bitmap invert = run(new InvertFilter(), source);
        assertEquals(Color.CYAN, invert.getPixel(5, 5));
        assertEquals(Color.YELLOW, invert.getPixel(30, 5));
        Bitmap sepia = run(new SepiaFilter(), source);
        assertEquals(Color.rgb(100, 88, 69), sepia.getPixel(5, 5));
        assertEquals(Color.rgb(48, 42, 33), sepia.getPixel(30, 5));
        assertEquals(Color.RED, run(new NoOpBitmapFilter(), source).getPixel(5, 5));
        // After four runs the source still reads red, so no filter wrote into it.
        assertEquals(Color.RED, source.getPixel(5, 5));
    }

    @Test
    public void areaFiltersWorkOnNeighbours() {
        Bitmap source = redAndBlue();
        // The first ten columns turn white, so the left 20×20 block is half white and half red.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 20; y++) source.setPixel(x, y, Color.WHITE);
        }
        Bitmap scaled = run(new ScaleFilter(20f), source);
        // The 20-pixel scale averages each block. Red is 255, and green and blue are (10 × 255 +
        // 10 × 0) / 20 = 127.5, expected as 127; the all-blue right block stays blue.
        int mean = Color.rgb(255, 127, 127);
        assertEquals(mean, scaled.getPixel(0, 0));
        assertEquals(mean, scaled.getPixel(19, 19));
        assertEquals(Color.BLUE, scaled.getPixel(20, 0));

        Bitmap embossed = run(new EmbossFilter(), source);
        assertEquals(Color.rgb(128, 128, 128), embossed.getPixel(15, 10));
        // Flat areas give 128. At x = 19 the red pixel meets the blue column, giving 128 + 29 − 76
        // = 81 from their grey values.
        assertEquals(Color.rgb(128 + 29 - 76, 128 + 29 - 76, 128 + 29 - 76), embossed.getPixel(19, 10));

        Bitmap grain = run(new GrainFilter(new NoiseField(), 1.8f, 0.8f), source);
        // Starting at x = 10 skips the white columns, so each sampled pixel is pure red or pure
        // blue. Grain must leave its other channel at 0 and its main channel at 204 or more.
        for (int x = 10; x < 40; x += 3) {
            int red = Color.red(grain.getPixel(x, 7));
            assertTrue(x < 20 ? red >= 204 : red == 0);
            assertTrue(x < 20 ? Color.blue(grain.getPixel(x, 7)) == 0 : Color.blue(grain.getPixel(x, 7)) >= 204);
        }
    }
}
