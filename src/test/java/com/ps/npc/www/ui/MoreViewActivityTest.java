/*
 * Drives MoreViewActivity under Robolectric with native graphics, with a ContentServer started
 * before each test and stopped after it. The first test walks the whole flow. A category tap in
 * the header opens the background sheet, and the own-picture cell asks for a result. A server
 * background is then requested, a sticker is placed on the canvas, and confirm hands
 * PreVeiwActivity a file as wide as the board. The second test checks that a placed sticker lands
 * centred. Both find their lists through visible(), which idles the main looper before looking
 * fragments up.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.MadeEmojeActivityTest.row;
import static com.ps.npc.www.ui.MadeEmojeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.fragments.BackgroundListFragment;
import com.ps.npc.www.fragments.HeaderFragment;
import com.ps.npc.www.fragments.StickerFragment;
import com.ps.npc.www.view.watermaskview.ResImageTouchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreViewActivityTest {

    /**
     * Started fresh for each test, so server.requests() only holds what the current activity asked
     * for.
     */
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
    public void boardOfAServerBackgroundAndOneStickerIsHandedToThePreview() throws Exception {
        MoreViewActivity activity = Robolectric.buildActivity(MoreViewActivity.class).setup().get();
        // Taking this start off the queue here means the request-code check further down sees the
        // add cell's request and not this one.
        shadowOf(activity).getNextStartedActivityForResult(); // the album picker it opens at the start
        ImageView background = activity.findViewById(R.id.iv_ye2);
        await(() -> background.getDrawable() != null); // the first category's cover

        View categories = visible(activity, HeaderFragment.class).getView().findViewById(R.id.horizontal_list);
        // Row 1 of the category list is the one whose tap must bring up the background sheet and
        // its BackgroundListFragment.
        tap(categories, 1);
        View sheet = activity.findViewById(R.id.pan_sheet_pager);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        BackgroundListFragment backgrounds = visible(activity, BackgroundListFragment.class);
        View list = backgrounds.getView().findViewById(R.id.horizontal_list);
        // Three rows are awaited before tapping, so positions 1 and 2 both exist.
        await(() -> row(list).getChildCount() == 3);
        tap(list, 2); // the add cell: a picture of one's own
        // Request code 12 identifies the own-picture pick started by the add cell.
        assertEquals(12, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        tap(list, 1);
        // Only the prefix is matched, because the width value after w/ depends on the laid-out
        // size.
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("/bizhiUrl/bg_4.png?imageView2/0/w/")));

        activity.findViewById(R.id.btn_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View stickers = visible(activity, StickerFragment.class).getView().findViewById(R.id.horizontal_list);
        await(() -> row(stickers).getChildCount() > 0);
        tap(stickers, 0);
        ViewGroup canvas = activity.findViewById(R.id.canvas_layer);
        await(() -> canvas.getChildCount() == 1);
        // The sticker sits inside a wrapper on the canvas, so the touch view is the wrapper's
        // first child.
        assertTrue(((ViewGroup) canvas.getChildAt(0)).getChildAt(0) instanceof ResImageTouchView);

        activity.findViewById(R.id.btn_confirm).performClick();
        // Peeking leaves the intent queued for the get on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        View board = activity.findViewById(R.id.preview_wrapper);
        // A saved bitmap as wide as preview_wrapper shows that the board was captured at its
        // on-screen width.
        assertEquals(board.getWidth(), BitmapFactory.decodeFile(preview.getStringExtra("intent_value")).getWidth());
    }

    @Test
    public void stickerIsCentredOnTheCanvas() throws Exception {
        MoreViewActivity activity = Robolectric.buildActivity(MoreViewActivity.class).setup().get();
        activity.findViewById(R.id.btn_sticker).performClick();
        View stickers = visible(activity, StickerFragment.class).getView().findViewById(R.id.horizontal_list);
        await(() -> row(stickers).getChildCount() > 0);
        tap(stickers, 0);
        ViewGroup canvas = activity.findViewById(R.id.canvas_layer);
        await(() -> canvas.getChildCount() == 1);
        // Idling lets layout place the sticker before its position and size are read.
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = ((ViewGroup) canvas.getChildAt(0)).getChildAt(0);
        // A one-pixel delta absorbs rounding in integer layout positions.
        assertEquals(canvas.getWidth() / 2f, sticker.getX() + sticker.getWidth() / 2f, 1);
        assertEquals(canvas.getHeight() / 2f, sticker.getY() + sticker.getHeight() / 2f, 1);
    }

    /**
     * Idles first so pending fragment transactions are committed. It then returns the first
     * fragment of the type whose user-visible hint is set, so among several pager pages of one
     * type only the shown one is picked. With none, Optional.get throws NoSuchElementException.
     */
    private static <T extends Fragment> T visible(MoreViewActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getUserVisibleHint()).findFirst().get());
    }

}
