/*
 * Exercises MadeEmojeActivity against ContentServer, with a pack list cached through ImageSaver
 * under LIST. The first test picks a photo through ACTION_PICK and waits for the base image and a
 * BitmapDrawable canvas background. It then taps the first sticker on pack page 2, checks that the
 * added view holds the bitmap FinalBitmap cached, and checks that the preview file starts like a
 * PNG. The second feeds results from the mosaic and filter screens back and expects each to become
 * the base, under different request codes. The third expects the cached list and a toast when no
 * network is active.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.DrawSelfActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.fragments.EmojiFragment2;

import net.tsz.afinal.FinalBitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MadeEmojeActivityTest {

    /**
     * The cache key: the cached list is saved under this URL before the activity starts.
     */
    private static final String LIST = "http://app.example/OldCode/get_en_res_table.php";
    /**
     * A one-pack list in the shape the list request returns, used as the cached copy.
     */
    private static final String SAVED = "{\"J_return\":true,\"J_data\":[{\"Name\":\"Saved\",\"end\":\"3\",\"image_url\":\"http://app.example/OldCode/emoji/p4/\"}]}";
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // Clearing the static instance makes each test's activity build a fresh DatabaseHelper
        // instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPhotoGetsAStickerFromAPackPageAndPreviewGetsAPng() throws Exception {
        ImageSaver.saveCache(RuntimeEnvironment.getApplication(), SAVED, LIST);
        MadeEmojeActivity activity = Robolectric.buildActivity(MadeEmojeActivity.class).setup().get();
        View tags = activity.findViewById(R.id.hlist);
        // Once the server's list has loaded there are four tags, while the offline test expects
        // two from the cached list alone.
        await(() -> row(tags).getChildCount() == 4);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount()); // not added to the cached pages
        // The first page of the list is requested with the package name, a size of 100 and page 0.
        assertTrue(server.requests().contains("/OldCode/get_en_res_table.php?_package=com.ps.npc.www&size=100&page=0"));

        // The latest dialog's content root holds the option rows, and its second child starts the
        // ACTION_PICK checked next.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        String photo = png(solid(Color.BLUE), "photo.png");
        // The picked photo comes back as a file URI to a solid blue 40x40 PNG.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + photo)));
        ImageView base = activity.findViewById(R.id.scalephoto);
        await(() -> base.getDrawable() != null);
        View canvas = activity.findViewById(R.id.contentview2);
        assertTrue(canvas.getBackground() instanceof BitmapDrawable); // the blurred copy

        // After tag 2 is tapped, the shown page is found as the EmojiFragment2 that is both
        // resumed and marked visible to the user.
        tap(tags, 2);
        EmojiFragment2 page = (EmojiFragment2) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EmojiFragment2 && f.isResumed() && f.getUserVisibleHint()).findFirst().get();
        String sticker = "http://app.example/OldCode/emoji/p2/1.png";
        // The first sticker of pack p2 must be in FinalBitmap's memory cache before its tile is
        // tapped, so the comparison below has a source to match.
        await(() -> FinalBitmap.create(activity).getBitmapFromMemoryCache(sticker) != null);
        tap(page.getView().findViewById(R.id.horizontal_list), 0);
        // The canvas's second child wraps the added sticker, and the bitmap field of that
        // wrapper's first child must equal the cached image pixel for pixel.
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) canvas).getChildAt(1);
        assertTrue(FinalBitmap.create(activity).getBitmapFromMemoryCache(sticker)
                .sameAs(ReflectionHelpers.getField(wrapper.getChildAt(0), "bitmap")));

        activity.findViewById(R.id.btn_preview).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreVeiwActivity.class.getName(), preview.intent.getComponent().getClassName());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(preview.intent.getStringExtra("intent_value"))) {
            in.read(head);
        }
        // A PNG file starts with one non-ASCII byte followed by the ASCII letters PNG, so bytes 1
        // to 3 are compared.
        assertEquals("PNG", new String(head, 1, 3));
    }

    @Test
    public void mosaicAndFilterResultsEachBecomeTheNewBase() throws Exception {
        MadeEmojeActivity activity = Robolectric.buildActivity(MadeEmojeActivity.class).setup().get();
        ImageView base = activity.findViewById(R.id.scalephoto);
        int[] buttons = {R.id.btn_couloring, R.id.btn_makeType};
        Class<?>[] screens = {MosaicViewActivity.class, ImageFilterActivity.class};
        int[] colors = {Color.RED, Color.GREEN};
        // The request codes are kept to check that the two screens are started under different
        // codes.
        int[] codes = new int[2];
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertNotNull(started.intent.getStringExtra("intentkey_value"));
            codes[i] = started.requestCode;
            String result = png(solid(colors[i]), "result" + i + ".png");
            // Each screen returns a file path under intentkey_mark: a solid red PNG for the mosaic
            // screen and a solid green one for the filter screen.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("intentkey_mark", result));
            int color = colors[i];
            // Because the result is one solid colour, pixel (0, 0) is enough to show that the new
            // base came from it.
            await(() -> base.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) base.getDrawable()).getBitmap().getPixel(0, 0) == color);
            assertEquals(color, ((BitmapDrawable) base.getDrawable()).getBitmap().getPixel(0, 0));
        }
        assertTrue(codes[0] != codes[1]);
    }

    @Test
    public void listCachedByAnEarlierRunIsShownWhenTheNetworkFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageSaver.saveCache(app, SAVED, LIST);
        // With the list cached and no active network, the activity has only the cached copy to
        // show.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MadeEmojeActivity activity = Robolectric.buildActivity(MadeEmojeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tags = activity.findViewById(R.id.hlist);
        // The cached one-pack list yields two tags here, compared with four online.
        assertEquals(2, row(tags).getChildCount());
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
        tap(tags, 1);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmojiFragment2));
    }

    /** The items of a HorizontalListView (its one child is their row). */
    static ViewGroup row(View list) {
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    static void tap(View list, int position) {
        row(list).getChildAt(position).performClick();
        // Main-looper work queued by the click runs before the caller inspects fragments or views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
