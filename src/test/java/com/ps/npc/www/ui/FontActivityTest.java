/*
 * Tests downloading and choosing a font in FontActivity against the local ContentServer. The list
 * shows two fonts, and the first is downloaded into App.fontsDir, where its size must match the
 * server's copy. After its use is confirmed, the "Font" and "fontRes" settings, the sample text
 * and the row's label must all show that font in use.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jyx.uitl.ConfigHelper;
import com.ps.npc.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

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
    public void downloadsAFontFromTheServerAndMarksItUsed() throws Exception {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Lets the font list load on the main looper before its two items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        File font = new File(App.fontsDir(activity) + "/DejaVuSansMono-Oblique.ttf");
        // The download runs off the main thread, so this polls up to 500 times, 10 ms apart,
        // idling the looper, until the file exists.
        for (int i = 0; i < 500 && !font.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle so work posted when the download ended runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().contains("/fonts/DejaVuSansMono-Oblique.ttf"));
        // Comparing lengths with the server's file under ContentServer.DATA catches a partly
        // written file that existence alone would pass.
        assertEquals(new File(ContentServer.DATA, "files/fonts/DejaVuSansMono-Oblique.ttf").length(), font.length());

        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DejaVu Sans Mono Oblique", ConfigHelper.getInstance(activity).getString("Font"));
        assertTrue(ConfigHelper.getInstance(activity).getString("fontRes").contains("fonts/DejaVuSansMono-Oblique.ttf"));
        assertEquals("DejaVu Sans Mono Oblique", ((TextView) activity.findViewById(R.id.id_text1)).getText().toString());
        // The row's use label must switch to the app's Chinese in-use text.
        assertEquals("正在使用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_use)).getText().toString());
    }
}
