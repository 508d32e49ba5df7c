/*
 * Drives ImageFilterActivity on a 40x20 PNG, red on the left and blue on the right, passed as a
 * path under intentkey_value. The first test picks filter entry 8, saves, and decodes the file
 * named under intentkey_mark in the result to check channel values in each half. The second taps
 * share and expects a decodable .jpg among the paths the media scanner shadow recorded. The third
 * recycles the shown bitmap before picking entry 5 and expects the beautify_worning toast. Native
 * graphics mode makes the bitmap operations produce real pixels.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilterActivityTest {

    @Test
    public void returnsTheFilteredPictureAsAFile() throws Exception {
        ImageFilterActivity activity = start();
        ImageView image = activity.findViewById(R.id.imgview_img);
        // The original is kept so the filtered result can be detected by reference inequality.
        Bitmap original = ((BitmapDrawable) image.getDrawable()).getBitmap();
        pick(activity, 8);
        DrawSelfActivityTest.await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != original);
        activity.findViewById(R.id.imgview_save).performClick();
        // The result code and intent are read only after the save has made the activity finish.
        DrawSelfActivityTest.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("intentkey_mark"));
        // A quarter of the width and half the height: on a 40x20 result this is (10, 10), inside
        // the red half.
        int red = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        // Both the red and blue channels of the left half must lie within 3 of 76, since the
        // difference has to be under 4.
        assertTrue(Math.abs(Color.red(red) - 76) < 4 && Math.abs(Color.blue(red) - 76) < 4);
        int blue = saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2);
        // For the right half, x is three quarters of the width, (30, 10) on a 40x20 result, and
        // the red and green channels must each lie within 3 of 29.
        assertTrue(Math.abs(Color.red(blue) - 29) < 4 && Math.abs(Color.green(blue) - 29) < 4);
    }

    @Test
    public void savedToTheGalleryAsAJpegTheScannerTakesAsAPicture() throws Exception {
        ImageFilterActivity activity = start();
        activity.findViewById(R.id.imgview_share).performClick();
        // The share tap's output is observed only through the paths recorded by
        // ShadowMediaScannerConnection, so the test takes the first one.
        DrawSelfActivityTest.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved.endsWith(".jpg"));
        assertTrue(BitmapFactory.decodeFile(saved) != null);
    }

    @Test
    public void aPictureThatCannotBeReadIsReported() throws Exception {
        ImageFilterActivity activity = start();
        ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgview_img)).getDrawable()).getBitmap().recycle();
        pick(activity, 5);
        DrawSelfActivityTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.beautify_worning), ShadowToast.getTextOfLatestToast());
    }

    /** Opened as MadeEmojeActivity opens it, on a 40x20 picture: the left half red, the right half blue. */
    private static ImageFilterActivity start() throws Exception {
        // The picture is filled blue, then columns 0 to 19 over all 20 rows are painted red,
        // leaving columns 20 to 39 blue.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.RED);
        }
        Intent intent = new Intent().putExtra("intentkey_value", DrawSelfActivityTest.png(picture, "filter.png"));
        return Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
    }

    /** Taps the strip's entry at that position (the twelve names, in the order onSelect counts them). */
    private static void pick(ImageFilterActivity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.recycle_filter);
        // The positions passed to pick assume exactly twelve entries, so any other count fails
        // here first.
        assertEquals(12, strip.getAdapter().getItemCount());
        strip.scrollToPosition(position);
        // Measuring and laying out at 720x200 makes the RecyclerView bind a holder for the
        // scrolled-to position. Without this, findViewHolderForAdapterPosition has nothing to
        // return.
        strip.measure(720, 200);
        strip.layout(0, 0, 720, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
