/*
 * Exercises PSImageActivity, where a photo is cut to a mask shape and sticker and text overlays
 * are added to the edit layer. Photos arrive through the sheet dialog shown at start, row 0 for
 * the camera and row 1 for the gallery. They are checked through picture(), which reads the
 * 48-pixel bitmap of the display zone's touch view. Text layers come from a real EditTextActivity
 * run by typeText(), whose result is replayed into the activity. Static state in FileProvider and
 * DatabaseHelper is reset before each test so nothing from an earlier test leaks in.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.fragments.PsStickerFragment;
import com.ps.npc.www.fragments.SubjectFragment;
import com.ps.npc.www.view.ImageTouchView;
import com.ps.npc.www.view.TxtTouchView;

import net.tsz.afinal.FinalBitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PSImageActivityTest {

    /**
     * The image key used both for the stored sticker row and for FinalBitmap memory-cache lookups.
     */
    private static final String STICKER = "http://app.example/OldCode/emoji/p1/1.png";
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // FileProvider keeps a static per-authority cache of path roots. Clearing it drops roots
        // built for an earlier test's app directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Nulling the singleton makes getInstance open a new helper for this test's database.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoFromTheCameraShowsMaskedThenTakesTheTemplatesMask() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // External storage reads as mounted, and the capture intent resolves to the registered
        // activity, when the camera row is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        sheetRow(0).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must go through the app's FileProvider authority.
        assertEquals("com.ps.npc.www.fileprovider", output.getAuthority());

        // The shot is written where the activity then reads it from. The result below carries no
        // data, so this file is the only source of the photo.
        File shot = new File(Environment.getExternalStorageDirectory(), "NPCPanda/imgcache/test.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            solid(100, 100, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Bitmap masked = picture(activity.findViewById(R.id.pic_display_zone));
        // The centre and the point (2, 24) must be red, while the corner is transparent.
        assertEquals(Color.RED, masked.getPixel(24, 24));
        assertEquals(Color.RED, masked.getPixel(2, 24)); // a_1: a circle
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));

        PsStickerFragment templates = fragment(activity, PsStickerFragment.class);
        // Template 0 replaces the mask: (2, 24) turns transparent while (24, 40) stays red.
        tap(templates.getView(), 0);
        masked = picture(activity.findViewById(R.id.pic_display_zone));
        assertEquals(0, Color.alpha(masked.getPixel(2, 24))); // n_1: a triangle
        assertEquals(Color.RED, masked.getPixel(24, 40));
        await(() -> server.requests().contains("/ps_zh_image/a_1.png"));
    }

    @Test
    public void aSecondPhotoFromTheGalleryIsMaskedLikeTheFirst() throws Exception {
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        // Held, as a drawable on show would be, so the Resources cache keeps handing out its bitmap.
        BitmapDrawable mask = (BitmapDrawable) ContextCompat.getDrawable(activity, R.mipmap.a_1);
        // Two rounds with different colours: the second photo must get the same mask as the first.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            sheetRow(1).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            File photo = new File(DrawSelfActivityTest.png(solid(100, 100, color), color + ".png"));
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Bitmap masked = picture(activity.findViewById(R.id.pic_display_zone));
            assertEquals(color, masked.getPixel(24, 24));
            assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
            // btn_sp is clicked between rounds, before the next round taps row 1 of the latest
            // dialog.
            activity.findViewById(R.id.btn_sp).performClick();
        }
        // Masking twice must not recycle the mask bitmap shared through the Resources cache.
        assertFalse(mask.getBitmap().isRecycled());
    }

    @Test
    public void cameraWithoutPermissionOnlyToasts() {
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        sheetRow(0).performClick();
        assertEquals("请开启照相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void packAddedInTheEmojiListBecomesAPageWhoseStickerIsAddedAsAnOverlay() throws Exception {
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        View tabs = activity.findViewById(R.id.list_template);
        tap(tabs, 2); // its page now exists: the new list must replace it
        activity.findViewById(R.id.btn_py).performClick();
        Intent packs = shadowOf(activity).getNextStartedActivityForResult().intent;
        DatabaseHelper helper = DatabaseHelper.getInstance(activity);
        ContentValues pack = new ContentValues();
        pack.put("Name", "Pack 1");
        // The pack row's generated id links the sticker row to it.
        long id = helper.getWritableDatabase().insert(DatabaseHelper.TABLE_TYPESUBJECT, null, pack);
        ContentValues sticker = new ContentValues();
        sticker.put("id", id);
        sticker.put("image", STICKER);
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_SUBJECT, null, sticker);
        // Result code 1 and no data. The pack appearing below shows that the tabs are rebuilt from
        // the database.
        shadowOf(activity).receiveResult(packs, 1, null);
        tap(tabs, 4);
        // The new pack shows up as tab 4, labelled with its name from the database.
        assertEquals("Pack 1", ((TextView) ((ViewGroup) row(tabs, 4)).getChildAt(0)).getText());
        SubjectFragment page = fragment(activity, SubjectFragment.class);
        // Waits until the sticker bitmap is in FinalBitmap's memory cache, so the tap below has a
        // picture to add.
        await(() -> FinalBitmap.create(activity).getBitmapFromMemoryCache(STICKER) != null);
        tap(page.getView(), 0);
        ViewGroup edit = activity.findViewById(R.id.edit);
        assertEquals(1, edit.getChildCount());
        ImageTouchView overlay = (ImageTouchView) ((ViewGroup) edit.getChildAt(0)).getChildAt(0);
        // sameAs compares configuration and pixels, so the overlay must hold the cached sticker's
        // picture even if it is a different object.
        assertTrue(FinalBitmap.create(activity).getBitmapFromMemoryCache(STICKER)
                .sameAs(ReflectionHelpers.getField(overlay, "bitmap")));
    }

    @Test
    public void textTypedInTheTextEditorIsAddedAndDeletedThroughItsControl() {
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        TxtTouchView text = typeText(activity, "Hi 2024");
        Bitmap hello = ReflectionHelpers.getField(text, "bitmap");
        // Some pixel of the layer's bitmap has the text colour, so the typed text was drawn.
        assertTrue(EditTextActivityTest.countPixels(hello, activity.getColor(R.color.text_color1)) > 0);

        shadowOf(Looper.getMainLooper()).idle(); // laid out and drawn: the delete control sits at the bottom right
        tapDeleteControl(text);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.edit)).getChildCount());
    }

    @Test
    public void shareHandsAPngWithTheTextLayerToThePreview() throws Exception {
        PSImageActivity activity = Robolectric.buildActivity(PSImageActivity.class).setup().get();
        TxtTouchView text = typeText(activity, "Hi 2024");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(preview.getStringExtra("intent_value"))) {
            in.read(head);
        }
        // A PNG file starts with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", new String(head, 1, 3));
        Bitmap saved = EditTextActivityTest.decodePng(preview.getStringExtra("intent_value"));
        assertTrue(EditTextActivityTest.countPixels(saved, activity.getColor(R.color.text_color1)) > 0);

        tapDeleteControl(text); // still deleted through its control
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.edit)).getChildCount());
    }

    /** Taps the text layer's delete control, at the bottom right of its picture. */
    private static void tapDeleteControl(TxtTouchView text) {
        Bitmap picture = ReflectionHelpers.getField(text, "bitmap");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events land on the point (picture width, picture height) in the view's own
            // coordinates, the picture's bottom right corner.
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, picture.getWidth(), picture.getHeight(), 0));
        }
    }

    /** The text button, the text typed and confirmed in the text editor, and the layer it adds. */
    private static TxtTouchView typeText(PSImageActivity activity, String typed) {
        activity.findViewById(R.id.btn_us).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The for-result start also sits in the plain started queue. Clearing it keeps later
        // peeks, such as the share test's wait for the preview, from finding the editor instead.
        shadowOf(activity).clearNextStartedActivities();
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_contentview)).setText(typed);
        editor.findViewById(R.id.txt_ok).performClick();
        // The editor's own result code and intent are replayed under the original request.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ViewGroup layer = activity.findViewById(R.id.edit);
        // The text layer is wrapped, so the TxtTouchView is the wrapper's first child.
        return (TxtTouchView) ((ViewGroup) layer.getChildAt(0)).getChildAt(0);
    }

    private static View sheetRow(int index) {
        // The sheet's content view holds one container whose children are the rows: 0 for the
        // camera and 1 for the gallery in the tests above.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return rows.getChildAt(index);
    }

    private static <T extends Fragment> T fragment(PSImageActivity activity, Class<T> type) {
        // Idling commits pending fragment transactions. The first fragment of the type is taken
        // whether visible or not, and a missing one fails with its class name.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** A tap on the row at this position of a HorizontalListView (the view itself, or its page). */
    private static void tap(View view, int position) {
        // list_template is itself the list; any other view is a page holding a horizontal_list.
        View list = view.getId() == R.id.list_template ? view : view.findViewById(R.id.horizontal_list);
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(View list, int position) {
        // The list's first child holds the rows, so position counts within it.
        return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position);
    }

    /** The picture the ImageTouchView in this layer (directly or in its wrapper) shows. */
    private static Bitmap picture(ViewGroup layer) {
        View child = layer.getChildAt(0);
        if (child instanceof ViewGroup) child = ((ViewGroup) child).getChildAt(0);
        Bitmap bitmap = ReflectionHelpers.getField(child, "bitmap");
        assertNotNull(bitmap);
        // Every mask coordinate in the tests assumes this 48-pixel width, with its centre at 24.
        assertEquals(48, bitmap.getWidth());
        return bitmap;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
