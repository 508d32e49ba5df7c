/*
 * Drives the watermark editors under Robolectric: the portrait board, the landscape board, the
 * control list and the two text editors. Each started activity's result is handed back by hand
 * with receiveResult. Every test runs against a fresh ContentServer, and several of them check the
 * request paths it logged as well as what the views show. Statics carry over between tests, so
 * setUp resets WaterControlActivity.layoutMode and ButterKnife's click gate first. The helpers lay
 * lists out so their rows exist, tap with the looper idled, and check that a save opens
 * PreVeiwActivity with a bitmap the size of the board.
 */
package com.ps.npc.www.ui.watermask;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.ColorPicking;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.ui.FaceCropImgActivity;
import com.ps.npc.www.ui.PreVeiwActivity;
import com.ps.npc.www.view.watermaskview.ImageChildHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageChildView;
import com.ps.npc.www.view.watermaskview.ScaleLayout;
import com.ps.npc.www.view.watermaskview.ToolImageView;
import com.ps.npc.www.view.watermaskview.TouchTableView;
import com.ps.npc.www.view.watermaskview.VerticalTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class WatermarkEditorTest {

    /**
     * The server is started fresh in setUp, and its requests() lists the paths it was asked for,
     * which the tests count or match.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // Opening the landscape board sets this to 1, as the second test checks, so it is put back
        // to 0 for the portrait screens.
        WaterControlActivity.layoutMode = 0;
        // DebouncingOnClickListener turns this off on each tap and back on from posted work, so a
        // test ending before that work runs would leave later taps ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true); 
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portraitBoardFromPickedPictureAndStyleIsSavedForPreview() throws Exception {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        // On this screen the back icon is what starts the picture picker that pickAndCrop answers.
        host.findViewById(R.id.iv_back).performClick();
        pickAndCrop(host);
        ImageView background = host.findViewById(R.id.bottom_img);
        // The cropped picture loads asynchronously, so the background is awaited before a style is
        // chosen.
        await(() -> background.getDrawable() != null);

        // Row 2 of the first page selects style 3, which fills in the title text checked below.
        tapRow(host.findViewById(R.id.view_pager), 0, 2);
        assertEquals(3, ImageChildView.currentStyle);
        assertEquals("工程记录", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());

        // 999 is the slot extra that the portrait save must hand the preview; the landscape save
        // hands 998.
        assertSavedForPreview(host, R.id.iv_change_font, 999, host.findViewById(R.id.bottom_lay));
    }

    @Test
    public void landscapeBoardFromListedBackgroundAndTypeIsSavedForPreview() throws Exception {
        WaterMaskHorizontalActivity host = Robolectric.buildActivity(WaterMaskHorizontalActivity.class).setup().get();
        // Creating the landscape activity on its own switches layoutMode to 1.
        assertEquals(1, WaterControlActivity.layoutMode);
        ViewPager pager = host.findViewById(R.id.viewpager);
        // Row 1 of the first page chooses layout type 2; row 0 of the second page then sets a
        // listed background.
        tapRow(pager, 0, 1);
        assertEquals(2, ImageChildHorizontalView.layoutType);
        assertEquals("北门改造", ((TextView) host.findViewById(R.id.kphxm)).getText().toString());
        tapRow(pager, 1, 0);
        ImageView background = host.findViewById(R.id.mImageBgView);
        await(() -> background.getDrawable() != null);

        assertSavedForPreview(host, R.id.iv_change_font, 998, host.findViewById(R.id.btmLayout));
    }

    @Test
    public void landscapeColoursPickedInToolsSurviveLayoutSwitch() {
        WaterMaskHorizontalActivity host = Robolectric.buildActivity(WaterMaskHorizontalActivity.class).setup().get();
        host.findViewById(R.id.iv_change_text).performClick();
        Dialog tools = ShadowDialog.getLatestDialog();
        // Each colour button is tapped through click, so the looper runs and ButterKnife accepts
        // the next tap.
        click(tools.findViewById(R.id.iv_change_text_color));
        ColorPicking.pickRed();
        click(tools.findViewById(R.id.iv_change_background_color));
        ColorPicking.pickRed();

        // The layout is switched only after both colours are picked, so the red must carry into
        // the newly shown views.
        tapRow(host.findViewById(R.id.viewpager), 0, 1);
        TextView project = host.findViewById(R.id.kphxm);
        assertEquals(Color.RED, project.getCurrentTextColor());
        // This cast holds only if the background was set as a plain colour.
        assertEquals(Color.RED, ((ColorDrawable) project.getBackground()).getColor());
    }

    @Test
    public void itemEditedInControlShowsInTemplate() {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        ViewGroup container = host.findViewById(R.id.layout_container);
        // Tapping the board's first item starts the control list for a result.
        container.getChildAt(0).performClick();
        Intent toControl = shadowOf(host).getNextStartedActivityForResult().intent;
        WaterControlActivity control = Robolectric.buildActivity(WaterControlActivity.class, toControl).setup().get();
        tapRow(control.findViewById(R.id.recyclerView), 1);
        Intent toEdit = shadowOf(control).getNextStartedActivityForResult().intent;
        assertEquals(WaterEditTxtActivity.class.getName(), toEdit.getComponent().getClassName());

        WaterEditTxtActivity edit = Robolectric.buildActivity(WaterEditTxtActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.input)).setText("标题的标题"); // each repeat shows too
        click(edit.findViewById(R.id.btn_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not pass results between activities, so the editor's answer is handed
        // to the control list by hand.
        shadowOf(control).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        click(control.findViewById(R.id.save_view));
        assertEquals(Activity.RESULT_OK, shadowOf(control).getResultCode());

        // The board gets no data with its OK, so the edited title must reach it by some route
        // other than this intent.
        shadowOf(host).receiveResult(toControl, Activity.RESULT_OK, null);
        VerticalTextView title = ((ViewGroup) host.findViewById(R.id.layout_container)).findViewById(R.id.tv_text_qrcode);
        StringBuilder text = new StringBuilder();
        // The vertical title keeps its text in child TextViews, so their texts are joined before
        // the comparison.
        for (int i = 0; i < title.getChildCount(); i++) text.append(((TextView) title.getChildAt(i)).getText());
        assertEquals("标题的标题", text.toString());
    }

    @Test
    public void editWithEmptyInputReturnsNothing() {
        TemplateItem item = new TemplateItem();
        item.mask = "标题";
        item.txt = "工程记录";
        WaterEditTxtActivity edit = Robolectric.buildActivity(WaterEditTxtActivity.class,
                new Intent().putExtra("intentkey_mark", item)).setup().get();
        ((EditText) edit.findViewById(R.id.input)).setText("");
        click(edit.findViewById(R.id.btn_sure));
        // Empty input finishes the editor as cancelled with no result intent, instead of returning
        // a blank title.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertNull(shadowOf(edit).getResultIntent());
    }

    @Test
    public void characterTextComesBackWithItsTextAndColour() throws Exception {
        TemplateItem item = new TemplateItem();
        item.Itemtype = 100;
        item.mask = "竖排文字";
        item.txt = "安全第一";
        WaterMaskTxtImgVertalActivity edit = Robolectric.buildActivity(WaterMaskTxtImgVertalActivity.class,
                new Intent().putExtra("intentkey_mark", item)).setup().get();
        ((EditText) edit.findViewById(R.id.tvLine)).setText("质量，为本");
        // Colour row 2 is the one checked at the end as R=244, G=67, B=54.
        tapRow(edit.findViewById(R.id.mColorReclyer), 2);
        // Here btnCancel rebuilds the preview instead of leaving: afterwards the preview layout
        // has two children, and the second has two of its own.
        click(edit.findViewById(R.id.btnCancel));
        ViewGroup preview = edit.findViewById(R.id.mTxtimgLayout);
        assertEquals(2, preview.getChildCount());
        assertEquals(2, ((ViewGroup) preview.getChildAt(1)).getChildCount());
        // Layout runs only once the looper idles, so widths are read after it.
        shadowOf(Looper.getMainLooper()).idle();
        // The preview image must be 32 dp wide; at a density of 2 that is 64 px.
        assertEquals(Math.round(32 * edit.getResources().getDisplayMetrics().density), preview.findViewById(R.id.mImageBgView).getWidth());
        // The wait ends only when exactly four character requests are logged, not at least four.
        await(() -> server.requests().stream().filter(r -> r.startsWith("/made_img/singnername.php")).count() == 4);

        click(edit.findViewById(R.id.btnOk));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        TemplateItem back = (TemplateItem) shadowOf(edit).getResultIntent().getSerializableExtra("intentkey_mark");
        assertEquals("质量，为本", back.txt);
        // The colour is read from the static colorParams, the query tail that the character
        // requests carry after the text.
        assertEquals("&type=1&R=244&G=67&B=54", WaterMaskTxtImgVertalActivity.colorParams);
    }

    @Test
    public void characterTextWithHashAndAmpersandIsFetchedEncoded() throws Exception {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        // Row 5 of the first page is style 6, whose board shows vertical characters fetched from
        // the server.
        tapRow(host.findViewById(R.id.view_pager), 0, 5);
        ((ViewGroup) host.findViewById(R.id.layout_container)).getChildAt(0).performClick();
        Intent toControl = shadowOf(host).getNextStartedActivityForResult().intent;
        WaterControlActivity control = Robolectric.buildActivity(WaterControlActivity.class, toControl).setup().get();
        // Row 9 of this style's control list opens the vertical character editor.
        tapRow(control.findViewById(R.id.recyclerView), 9);
        Intent toEdit = shadowOf(control).getNextStartedActivityForResult().intent;
        WaterMaskTxtImgVertalActivity edit = Robolectric.buildActivity(WaterMaskTxtImgVertalActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.tvLine)).setText("#&");
        click(edit.findViewById(R.id.btnCancel));
        ImageView previewed = ((ViewGroup) edit.findViewById(R.id.mTxtimgLayout)).findViewById(R.id.mImageBgView);
        await(() -> previewed.getDrawable() != null);
        click(edit.findViewById(R.id.btnOk));
        shadowOf(control).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        click(control.findViewById(R.id.save_view));
        shadowOf(host).receiveResult(toControl, Activity.RESULT_OK, null);

        ImageView boarded = host.findViewById(R.id.param_value);
        await(() -> boarded.getDrawable() != null);
        // The log holds every request of the test, and each match must carry the text as %23 or
        // %26. Unencoded, '#' would start a fragment that is never sent and '&' would begin a new
        // parameter.
        await(() -> server.requests().stream()
                .filter(r -> r.matches("/made_img/singnername\\.php\\?text=(%23|%26)&type=1&R=\\d+&G=\\d+&B=\\d+")).count() == 4);
    }

    @Test
    public void styleSixBoardShowsItsVerticalCharactersFetched() throws Exception {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        tapRow(host.findViewById(R.id.view_pager), 0, 5);
        assertEquals(6, ImageChildView.currentStyle);
        shadowOf(Looper.getMainLooper()).idle();
        // Style 6 sizes its character image to 20 dp, so the looper is idled first to let layout
        // run.
        assertEquals(Math.round(20 * host.getResources().getDisplayMetrics().density), host.findViewById(R.id.param_value).getWidth());
        await(() -> server.requests().stream().filter(r -> r.startsWith("/made_img/singnername.php")).count() == 8);
    }

    @Test
    public void templateTextAndPictureOpenTheirTools() {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        // One second of looper time runs delayed posted work before the characters are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView firstChar = (TextView) ((ViewGroup) host.findViewById(R.id.tv_text_qrcode)).getChildAt(0);
        firstChar.performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBarrote)).setProgress(30);
        assertEquals(30f, firstChar.getRotation(), 0f);
        host.findViewById(R.id.imageView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToolImageView);
    }

    @Test
    public void tableAndServerStickerAreAddedAndRemoved() throws Exception {
        WaterMashHomeActivity host = Robolectric.buildActivity(WaterMashHomeActivity.class).setup().get();
        ViewGroup layer = host.findViewById(R.id.res_child_view);
        click(host.findViewById(R.id.iv_change_text));
        View tools = ShadowDialog.getLatestDialog().findViewById(R.id.viewpager);
        RecyclerView firstTab = (RecyclerView) ((ViewGroup) tools).getChildAt(0);
        // The first tab fills from the server, so the test waits for its two rows.
        await(() -> firstTab.getAdapter().getItemCount() == 2);
        tapRow(firstTab, 1);
        // Row 1 adds a ScaleLayout sticker as the layer's first child.
        ScaleLayout sticker = (ScaleLayout) layer.getChildAt(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_back));
        // Closing the tools leaves a TouchTableView as the layer's second child.
        TouchTableView table = (TouchTableView) layer.getChildAt(1);
        assertTrue(server.requests().contains("/cts/getTypePng.php?type=0"));

        table.findViewById(R.id.btnRemove).performClick();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        // Removing the table goes through a confirming AlertDialog; after that, the sticker's
        // second child removes the sticker, leaving the layer empty.
        click(remove.getButton(DialogInterface.BUTTON_POSITIVE));
        sticker.getChildAt(1).performClick();
        assertEquals(0, layer.getChildCount());
    }

    /** Answers the picker with a picture, runs the crop it leads to (100:150) and hands its answer back. */
    private void pickAndCrop(Activity host) throws Exception {
        Intent toPicker = shadowOf(host).getNextStartedActivityForResult().intent;
        File file = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture is 300 by 300. Cropped to 100:150 it keeps its full height and narrows
            // to 300 * 100 / 150 = 200, which the asserts below check.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(null, file.getPath()));
        shadowOf(host).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        Intent toCrop = shadowOf(host).getNextStartedActivityForResult().intent;
        FaceCropImgActivity crop = Robolectric.buildActivity(FaceCropImgActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        // The crop answers with a file path under image-path, which is decoded here to measure the
        // result.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        assertEquals(200, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        shadowOf(host).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    private void assertSavedForPreview(Activity host, int saveButton, int slot, View board) throws Exception {
        host.findViewById(saveButton).performClick();
        // Saving may finish after the click returns, so the test waits. It only peeks, so the
        // intent is still there to take on the next line.
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        // Defaulting to 0 makes a missing slot extra fail as well.
        assertEquals(slot, preview.getIntExtra("intentkey_value_s", 0));
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("intentkey_value"));
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(board.getHeight(), saved.getHeight());
    }

    /** Taps row `row` of the list on page `page` of the pager. */
    private static void tapRow(ViewPager pager, int page, int row) {
        // Each pager page is taken to be a RecyclerView at that child index.
        tapRow((RecyclerView) pager.getChildAt(page), row);
    }

    private static void tapRow(RecyclerView list, int row) {
        // The list is laid out at 1000 by 1000 so that the RecyclerView binds the rows that fit; a
        // row beyond that has no holder, and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** A tap, then the main looper's due work (ButterKnife's taps stay off until it has run). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
