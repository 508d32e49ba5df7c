/*
 * Exercises the invitation editor and its recommended-text screen against a local content server.
 * The tests cover the server's first background under the default template, switching backgrounds
 * and templates from the two strips, rebuilding after recreation, saving the board as a PNG for
 * the preview, and paging recommended texts before sending the tapped one back to the chosen
 * title. Native graphics mode makes pixel colours and bitmap sizes real, so centre and the
 * saved-file checks compare actual images. layOut and tapRow give a RecyclerView a size so that it
 * binds rows that can then be clicked.
 */
package com.ps.npc.www.ui.invitation;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.jyx.uitl.DateUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.DrawSelfActivityTest;
import com.ps.npc.www.ui.PreVeiwActivity;
import com.ps.npc.www.view.invitation.InvitationImageChildView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationHomeActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // ButterKnife's debouncer turns this static flag off on a click and posts its reset;
        // forcing it on keeps a flag left off by an earlier test from swallowing this test's
        // clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editorShowsTemplateOverServersFirstBackground() throws InterruptedException {
        InvitationHomeActivity host = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        ImageView background = host.findViewById(R.id.image_bg);
        // centre returns 0 while no drawable is set, so this wait cannot pass before the first
        // server background is shown in that exact colour.
        await(() -> centre(background) == 0xFFFFF8E1);
        // currentTemplate is a static field on the view class, so its value is the one the screen
        // set on starting, with the first template numbered 1.
        assertEquals(1, InvitationImageChildView.currentTemplate);
        assertEquals(DateUtil.getTitle(), ((TextView) host.findViewById(R.id.name_tv)).getText().toString());

        // The type strip's first page lists that type's backgrounds; a tap puts one under the card.
        ViewGroup row = (ViewGroup) ((ViewGroup) host.findViewById(R.id.horizontal_list)).getChildAt(0);
        // Three rows on the first page, and the request check confirms they were fetched for type
        // id 1.
        await(() -> row.getChildCount() == 3);
        assertTrue(server.requests().contains("/bizhiUrl/getBJinfo.php?pid=1"));
        // The second background has its own colour, so the centre pixel changing proves the tap
        // swapped the picture.
        row.getChildAt(1).performClick();
        await(() -> centre(background) == 0xFFE3F2FD);
    }

    @Test
    public void templateChosenInStripReplacesIt() {
        InvitationHomeActivity host = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        // Row 1 is the second template; choosing it must set currentTemplate to 2 and leave
        // exactly one child in the card, the layout holding company_name_et.
        tapRow(host.findViewById(R.id.recycler_view), 1);
        assertEquals(2, InvitationImageChildView.currentTemplate);
        ViewGroup card = host.findViewById(R.id.invation_bg);
        assertEquals(1, card.getChildCount());
        assertNotNull(card.findViewById(R.id.company_name_et));
    }

    @Test
    public void recreatedScreenRebuildsItsPages() throws InterruptedException {
        ActivityController<InvitationHomeActivity> controller = Robolectric.buildActivity(InvitationHomeActivity.class).setup();
        controller.recreate();
        InvitationHomeActivity host = controller.get();
        // After recreation the template strip again holds 13 entries, and the type strip must
        // refill its first page too.
        assertEquals(13, ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ViewGroup row = (ViewGroup) ((ViewGroup) host.findViewById(R.id.horizontal_list)).getChildAt(0);
        await(() -> row.getChildCount() == 3);
    }

    @Test
    public void saveHandsPngToPreview() throws InterruptedException {
        InvitationHomeActivity host = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        host.findViewById(R.id.iv_change_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_back).performClick(); // adds a table
        // The remove button of the first added child is looked up before the save so its
        // visibility can be checked once the capture is done.
        View remove = ((ViewGroup) host.findViewById(R.id.rel_child_view1)).getChildAt(0).findViewById(R.id.btnRemove);
        // Runs posted layout and click work so the board has a size before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.iv_change_font).performClick();
        assertEquals(View.VISIBLE, remove.getVisibility()); // editable again once captured
        // The save finishes off the main thread, so this waits for the preview to be started for a
        // result.
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives 999 under intentkey_value_s and the saved file's path under
        // intentkey_value.
        assertEquals(999, preview.getIntExtra("intentkey_value_s", 0));
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("intentkey_value"));
        View board = host.findViewById(R.id.mtab);
        // The PNG has the mtab board's exact size, so the capture is of that view and not the
        // whole screen.
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(board.getHeight(), saved.getHeight());
    }

    @Test
    public void recommendedTextPagesAndTheTappedOneIsSetOnTheChosenText() throws InterruptedException {
        InvitationHomeActivity host = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        // Lets delayed main-thread work from start-up run before the title is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = host.findViewById(R.id.about_tv);
        title.performClick();
        // The dialog's push button starts TxtPushActivity for a result, which the test builds from
        // that same intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.pushButton).performClick();
        Intent toTexts = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(TxtPushActivity.class.getName(), toTexts.getComponent().getClassName());

        TxtPushActivity texts = Robolectric.buildActivity(TxtPushActivity.class, toTexts).setup().get();
        RecyclerView list = texts.findViewById(R.id.recview);
        // The first page holds 20 texts; laying the list out 100000 px tall binds every row, which
        // must bring in the next page for 25 in all.
        await(() -> list.getAdapter().getItemCount() == 20);
        layOut(list, 100000);
        await(() -> list.getAdapter().getItemCount() == 25);
        // Confirms the first request asked for page 1 with size 20.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/love_letter/getRemarkSays.php?page=1&size=20&")));
        // Row 21 lies on the second page, so the text sent back comes from a later page.
        tapRow(list, 21);
        assertEquals(Activity.RESULT_OK, shadowOf(texts).getResultCode());

        // Feeding TxtPushActivity's result intent back to the host puts the text onto the title
        // that opened the dialog.
        shadowOf(host).receiveResult(toTexts, Activity.RESULT_OK, shadowOf(texts).getResultIntent());
        assertEquals("精诚所至，金石为开。", title.getText().toString());
    }

    @Test
    public void textsAnsweredWithoutReturnShowNoRows() throws InterruptedException {
        // Data present but J_return false: the screen must show no rows.
        server.answer("getRemarkSays.php", "{\"J_return\": false, \"J_data\": [{\"title\": \"x\"}]}");
        TxtPushActivity texts = Robolectric.buildActivity(TxtPushActivity.class).setup().get();
        // Thirty rounds of 10 ms plus an idle, about 0.3 s, give the reply time to arrive and its
        // callback time to run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request, so the empty answer triggers no further paging.
        assertEquals(1, server.requests().size());
        assertEquals(0, ((RecyclerView) texts.findViewById(R.id.recview)).getAdapter().getItemCount());
    }

    /** The colour in the middle of the picture the view shows (0 while it shows none). */
    private static int centre(ImageView view) {
        if (view.getDrawable() == null) return 0;
        // The drawable is assumed to be a BitmapDrawable; any other kind would fail the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void layOut(View view, int height) {
        // Exact 1000 px width and the given height, laid out at the origin; a RecyclerView binds
        // only rows that fit, so a huge height binds all the rows loaded.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, height);
    }

    private static void tapRow(RecyclerView list, int row) {
        layOut(list, 100000);
        // findViewHolderForAdapterPosition finds only bound rows, hence the layout first.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }
}
