/*
 * Opens each editor from the shade lists and checks what it produces from the picked pictures: a
 * card saved for the preview, a GIF handed to GifActivity, or a still saved for the preview. open
 * builds a list, waits for its two pages, taps one page's edit button and builds the editor from
 * the started intent. pick then answers the picker that the editor started when it opened. Cutting
 * the shadowed active network shows both the list's cached fallback and the editor's offline
 * toast.
 */
package com.ps.npc.www.ui.temp;

import static com.ps.npc.www.ui.temp.TempEditorsTest.allShown;
import static com.ps.npc.www.ui.temp.TempEditorsTest.assertSavedForPreview;
import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.temp.TempEditorsTest.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.GifActivity;
import com.ps.npc.www.ui.ShadeImageListActivity;
import com.ps.npc.www.ui.ShadeTextListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import contentserver.ContentServer;

/** The shade lists (cached for offline) open their editors: a shaded text card, an effect recorded as a GIF, an effect saved as a still. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgaTemplatesTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Glide keeps a process-wide instance; tearing it down stops loads and caches from one
        // test reaching the next.
        Glide.tearDown();
    }

    @Test
    public void aShadeTextOpensItsEditorWhichSavesTheCardWithThePicture() throws Exception {
        // Page 1 of the text list leads to ShadeSvgaImageActivity, whose letter text is checked
        // before picking.
        ShadeSvgaImageActivity editor = open(ShadeTextListActivity.class, 1, ShadeSvgaImageActivity.class);
        assertEquals("Good night", ((TextView) editor.findViewById(R.id.childletter)).getText().toString());
        ViewGroup card = editor.findViewById(R.id.relativeLayout);
        pick(editor, 1);
        await(() -> allShown(card));
        editor.findViewById(R.id.rightButton).performClick();
        // One picture was picked, so the saved card must contain the first colour.
        assertSavedForPreview(editor, card, 1);

        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the list take its offline path; it must still show 2 pages,
        // cached by the online run above.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(ShadeTextListActivity.class).setup().get(); // shows the list it cached
        assertEquals(2, ((ViewPager) offline.findViewById(R.id.shadecolor_prev_viewPager)).getAdapter().getCount());
    }

    @Test
    public void aMovingEffectRecordsThePicturesIntoAGifThatGifActivityShows() throws Exception {
        SvgaImageActivity editor = open(ShadeImageListActivity.class, 0, SvgaImageActivity.class);
        await(() -> editor.bitmap != null); // the mask
        pick(editor, 2);
        // Two pictures were picked, so at least two frames are needed before playback can finish.
        await(() -> editor.gifFrames.size() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // plays it through
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(GifActivity.class.getName(), shown.getComponent().getClassName());
        byte[] gif = Files.readAllBytes(Paths.get(shown.getStringExtra("intentkey_mark")));
        // A GIF file opens with the six-byte ASCII signature GIF89a, which proves the recorded
        // file is a real GIF.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        GifActivity viewer = Robolectric.buildActivity(GifActivity.class, shown).setup().get();
        // The viewer must decode the file into a drawable, not just receive its path.
        await(() -> ((ImageView) viewer.findViewById(R.id.ps_view)).getDrawable() != null);
    }

    @Test
    public void aStillEffectSavesAStillWithThePicture() throws Exception {
        SvgaStaticImageActivity editor = open(ShadeImageListActivity.class, 1, SvgaStaticImageActivity.class);
        // Waits for the shade image to load before picking, as the moving effect waits for its
        // mask.
        await(() -> editor.shadeBitmap != null);
        pick(editor, 1);
        ImageView effect = editor.findViewById(R.id.iv_svga_act);
        await(() -> effect.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.tv_share_share).performClick();
        // The still is checked through relative_show_img, the view that holds the effect and the
        // picture.
        assertSavedForPreview(editor, editor.findViewById(R.id.relative_show_img), 1);
    }

    @Test
    public void aMovingEffectOfflineSaysToCheckTheNetwork() throws Exception {
        SvgaImageActivity editor = open(ShadeImageListActivity.class, 0, SvgaImageActivity.class);
        await(() -> editor.bitmap != null);
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after the mask loaded, so only the picking step sees it offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(editor, 2);
        await(() -> "请检查网络情况".equals(ShadowToast.getTextOfLatestToast()));
        // No frames may be recorded once the offline toast is shown.
        assertTrue(editor.gifFrames.isEmpty());
    }

    /** Starts the list, taps the edit button of its page, checks the screen that asks for, and starts it. */
    private <T extends Activity> T open(Class<? extends Activity> list, int page, Class<T> editor) throws Exception {
        Activity activity = Robolectric.buildActivity(list).setup().get();
        // The adapter fills asynchronously; two pages must exist before the page views are read.
        await(() -> ((ViewPager) activity.findViewById(R.id.shadecolor_prev_viewPager)).getAdapter().getCount() == 2);
        // views is a private field, read by reflection to reach the page's button.
        List<View> pages = ReflectionHelpers.getField(activity, "views");
        pages.get(page).findViewById(R.id.shade_item_button_relocate).performClick();
        // getNextStartedActivity consumes the intent, so the picker started later is the next one
        // pick reads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /** Answers the picker the editor opened with n pictures. */
    private static void pick(Activity editor, int n) throws Exception {
        // The editor started its picker while being set up, so this reads that intent off the
        // started-activity queue.
        Intent picker = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", pictures(n)));
    }
}
