/*
 * Tests the results EditTextActivity returns. OK returns the typed text as a TextItem under
 * "intent_value". Share returns the path of a PNG of the preview drawn in the picked colour. Empty
 * text only shows a warning toast and sets no result. decodePng is also used by
 * DrawTxtActivityTest.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ps.npc.www.R;
import com.ps.npc.www.model.TextItem;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextActivityTest {

    /**
     * Builds the activity through its full create, start and resume lifecycle.
     */
    private EditTextActivity start() {
        return Robolectric.buildActivity(EditTextActivity.class).setup().get();
    }

    @Test
    public void okReturnsTheTypedTextItem() {
        EditTextActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_contentview)).setText("Hello");
        activity.findViewById(R.id.txt_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra is a serialized TextItem whose Txt field holds the typed text.
        TextItem item = (TextItem) shadowOf(activity).getResultIntent().getSerializableExtra("intent_value");
        assertEquals("Hello", item.Txt);
    }

    @Test
    public void shareReturnsThePreviewAsPngInThePickedColour() throws Exception {
        EditTextActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_contentview)).setText("HI");
        // Opens the font colour dialog; after pickRed the preview's text colour must be red.
        activity.findViewById(R.id.txt_color_font).performClick();
        ColorPicking.pickRed();
        TextView preview = activity.findViewById(R.id.dispaly_txt);
        assertEquals(Color.RED, preview.getCurrentTextColor());

        // Runs pending main-looper work before the share click, since clicks are debounced until
        // the looper runs, as the empty-text test notes.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_share).performClick();
        // Share finishes asynchronously, so this polls up to 500 times, 10 ms apart, idling the
        // looper each time, until the activity is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap png = decodePng(shadowOf(activity).getResultIntent().getStringExtra("intent_value"));
        // The PNG must be exactly as wide as the preview view.
        assertEquals(preview.getWidth(), png.getWidth());
        // More than 20 pixels must be exactly red. Anti-aliased edge pixels do not match exactly,
        // so only a low count is required.
        assertTrue(countPixels(png, Color.RED) > 20);
    }

    @Test
    public void emptyTextIsRefusedWithAHint() {
        EditTextActivity activity = start();
        // Both OK and share are clicked with no text; neither may finish the activity or set a
        // result.
        activity.findViewById(R.id.txt_ok).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounced clicks through again

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        assertEquals(activity.getString(R.string.warn_input_shaep_txt), ShadowToast.getTextOfLatestToast());
    }

    /** The PNG file (decodeFile needs java.io opened to Robolectric's native graphics). */
    static Bitmap decodePng(String path) throws Exception {
        // Reads the whole file into memory and decodes it from bytes, not by path.
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Counts exact ARGB matches over every pixel, column by column; the cost is width times height
     * calls to getPixel.
     */
    static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) count++;
        return count;
    }
}
