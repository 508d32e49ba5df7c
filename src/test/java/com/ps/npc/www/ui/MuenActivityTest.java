/*
 * Covers the tool menu reached from HomeActivity, its multi-picture pick, and the chat and
 * picture-grid screens it leads to, under Robolectric with native graphics and a ContentServer per
 * test. menu() builds the menu and drains what it started during setup, so later checks of the
 * started-activity queue see only what a tap caused. pick() plays the picker's result back into
 * the menu. The chat and grid tests both end by saving, then reading the PNG handed to
 * PreVeiwActivity. Glide is torn down after each test along with the server.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.ImagePickerActivity;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import contentserver.ContentServer;

/** The tool menu (MuenActivity) and the chat and picture-grid screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuenActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Resets Glide so the next test's image loads start from an empty Glide state.
        Glide.tearDown();
    }

    @Test
    public void homeEntryOpensTheMenuAndEachTileStartsItsScreen() throws Exception {
        // Holding all six permissions up front keeps the menu from showing its denied dialog,
        // which the null check below relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.SET_WALLPAPER_HINTS,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_muen).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MuenActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent HomeActivity started, so the menu runs as it does when opened from
        // home.
        MuenActivity activity = menu(started);
        assertNull(ShadowDialog.getLatestDialog()); // all held: no "denied" dialog
        // An empty JSON object cached under emojiUrl lets the signature tile start its screen
        // instead of refusing for want of data, as the second test shows.
        ImageSaver.saveCache(activity, "{}", AppConstants.emojiUrl);

        // Tiles and screens pair up by index; the last two tiles both lead to ChatActivity.
        int[] tiles = {R.id.layout_shebao, R.id.layout_paizhao, R.id.layout_tunji, R.id.layout_chat, R.id.layout_drawself,
                R.id.layout_hdbc, R.id.layout_sanry, R.id.layout_qianming, R.id.layout_chatclose, R.id.layout_sbchat};
        Class<?>[] screens = {ShadeImageListActivity.class, ShadeCameraActivity.class, ImagePakageActivity.class, EmojeListActivity.class,
                DrawSelfActivity.class, MadeEmojeActivity.class, PSImageActivity.class, SigneImageActivity.class, ChatActivity.class, ChatActivity.class};
        // Each click is followed by popping exactly one intent. A tile that started nothing would
        // fail here, and one that started two would shift the check for the next tile.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Each label is looked up in the dialog that layout_exhibition opens, and the screen it
        // must start is paired with it by index.
        String[] news = {"头条新闻", "中央新闻"};
        Class<?>[] newsScreens = {JRTTImageActivity.class, EditNewsActivity.class};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.layout_exhibition).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), news[i]);
            assertEquals(newsScreens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Two pictures are enough to reach the grid screen; pick asserts that it started.
        pick(activity, 2);

        // The first back press only keeps the activity open; the second finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signatureTileOpensOnlyOnceItsDataIsCached() throws Exception {
        MuenActivity activity = menu(null);
        // The menu fetches the data on start. Waiting for it and then removing the entry leaves a
        // menu whose cache is empty.
        await(() -> ImageSaver.hasCache(activity, AppConstants.emojiUrl));
        ImageSaver.remove(activity, AppConstants.emojiUrl);

        activity.findViewById(R.id.layout_qianming).performClick();
        // With no cache, the tile only shows tip_5 and starts nothing.
        assertEquals(activity.getString(R.string.tip_5), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        await(() -> ImageSaver.hasCache(activity, AppConstants.emojiUrl));
        // Two requests in all: the start-up fetch and the second one that refilled the cache after
        // its removal.
        assertEquals(2, server.requests().size());
        // The cache holds the stub file's text exactly, read as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/contentserver/data/getFight_en_Emoje_Res.json")), "UTF-8"),
                ImageSaver.readCache(activity, AppConstants.emojiUrl));

        activity.findViewById(R.id.layout_qianming).performClick();
        assertEquals(SigneImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onePickedPictureShowsTip6() throws Exception {
        MuenActivity activity = menu(null);
        // With one picture, nothing is started (pick returns null) and tip_6 is shown.
        assertNull(pick(activity, 1));
        assertEquals(activity.getString(R.string.tip_6), ShadowToast.getTextOfLatestToast());
    }

    /** The menu started (by the intent, if any), past its permission request. */
    private static MuenActivity menu(Intent intent) {
        MuenActivity activity = Robolectric.buildActivity(MuenActivity.class, intent).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    /** Taps the multi-picture tile and hands back n pictures; what the menu starts then. */
    private static Intent pick(MuenActivity activity, int n) {
        // The multi-picture tile must ask ImagePickerActivity for a result, with request code 1.
        activity.findViewById(R.id.layout_add).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.requestCode);
        // The same start also sits in the plain started-activity queue. Popping it lets the check
        // after the result see only what the result triggered.
        shadowOf(activity).getNextStartedActivity(); // the picker
        ArrayList<Image> picked = new ArrayList<>();
        // No files exist behind these paths; the checks below only compare paths.
        for (int i = 0; i < n; i++) picked.add(new Image(Uri.parse("file:///p" + i + ".png"), "/p" + i + ".png"));
        // Replayed under the picker's own intent, with the list under select_result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null start is returned unchecked, for the one-picture case. Any start must be the grid
        // screen carrying the same list, checked through its last path.
        if (started != null) {
            assertEquals(ImageTempLate_GridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(picked.get(n - 1).path, started.<Image>getParcelableArrayListExtra("intent_value").get(n - 1).path);
        }
        return started;
    }

    private static void clickText(View view, String text) {
        // Walks the tree depth-first without stopping at a match, so every TextView with exactly
        // this text is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) view.performClick();
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
    }

    @Test
    public void chatLinesSentLeftAndRightShowAndTheChatSavesAsPng() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.chat_input);
        // The first page of the emoticon pager holds the grid; its first cell is tapped before any
        // text is typed.
        ViewGroup emoticons = ((ViewPager) activity.findViewById(R.id.chat_emoticons)).getChildAt(0).findViewById(R.id.gview_emoticon);
        emoticons.getChildAt(0).findViewById(R.id.iv_emoticon).performClick();
        input.append("hello");
        // chat_left sends the input as a left-side line and chat_right as a right-side one. The
        // second line reading only hi shows that the input is emptied after each send.
        activity.findViewById(R.id.chat_left).performClick();
        input.append("hi");
        activity.findViewById(R.id.chat_right).performClick();
        // Idling lets the ListView lay out its two rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.chat_list);
        assertEquals(2, list.getChildCount());
        TextView left = list.getChildAt(0).findViewById(R.id.message);
        // The emoticon enters the text as its file name, covered by the single ImageSpan that
        // draws it.
        assertEquals("e01.pnghello", left.getText().toString());
        assertEquals(1, ((Spanned) left.getText()).getSpans(0, left.length(), ImageSpan.class).length);
        assertEquals("hi", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());
        // Both rows use the same ids, so avatar positions tell the sides apart.
        assertTrue(list.getChildAt(0).findViewById(R.id.avatar).getX() < list.getChildAt(1).findViewById(R.id.avatar).getX());

        activity.findViewById(R.id.chat_save).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("intentkey_value");
        assertTrue(path.endsWith(".png"));
        // The saved PNG is as wide as the list, so the whole chat column is captured.
        assertEquals(list.getWidth(), BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void gridLaysOutThePickedPicturesAndSaves() throws Exception {
        ArrayList<Image> picked = new ArrayList<>();
        // Two opaque colours, so each cell's centre pixel can be matched exactly in the saved
        // picture.
        int[] colours = {0xFFE53935, 0xFF1E88E5};
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            String path = DrawSelfActivityTest.png(picture, "grid" + i + ".png");
            picked.add(new Image(Uri.parse("file://" + path), path));
        }
        Intent intent = new Intent().putParcelableArrayListExtra("intent_value", picked);
        Activity activity = Robolectric.buildActivity(ImageTempLate_GridActivity.class, intent).setup().get();
        ViewGroup grid = activity.findViewById(R.id.image_grid);
        assertEquals(2, grid.getChildCount());
        // Saving waits until both cells show their drawables.
        await(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null && ((ImageView) grid.getChildAt(1)).getDrawable() != null);

        activity.findViewById(R.id.btn_download).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("intentkey_value"));
        for (int i = 0; i < 2; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            int[] at = new int[2], card = new int[2];
            cell.getLocationInWindow(at);
            activity.findViewById(R.id.relativeLayout).getLocationInWindow(card);
            // Each cell's window position minus that of relativeLayout gives its place in the
            // saved picture, which is therefore read as a capture of relativeLayout. The centre
            // pixel of cell i must be colours[i].
            assertEquals(colours[i], saved.getPixel(at[0] - card[0] + cell.getWidth() / 2, at[1] - card[1] + cell.getHeight() / 2));
        }
    }
}
