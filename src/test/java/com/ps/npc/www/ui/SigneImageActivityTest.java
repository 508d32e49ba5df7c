/*
 * Robolectric tests of SigneImageActivity, whose board (R.id.abscontentview) holds one base child
 * plus one child per added emoji, picture or drawing, so counts of 2 and 3 mean one and two
 * additions. setUp starts a ContentServer and caches the emoji list before start() builds the
 * activity; tearDown stops the server. Pictures arrive as faked results from the photo picker,
 * camera, drawing, text and mosaic screens, and FaceDetector's native calls are shadowed to place
 * a face. overlay reads the private currentBitmap to check what was cut out, and saving is checked
 * through the PNG handed to PreVeiwActivity.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import contentserver.ContentServer;

/**
 * Native graphics make bitmaps hold real pixels, so the drawing, PNG round trips and getPixel
 * checks below see actual content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SigneImageActivityTest {

    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private ContentServer server;
    private Application app;
    private SigneImageActivity activity;
    /**
     * Set by start() once the activity is built; every child count below is read from it.
     */
    private ViewGroup board;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // As MuenActivity caches the emoji data before it opens this screen.
        String body = new String(Files.readAllBytes(new File(ContentServer.DATA, "getFight_en_Emoje_Res.json").toPath()), "UTF-8");
        // Stored under the emoji URL key before start(), so the list is already cached when the
        // activity is built.
        ImageSaver.saveCache(app, body, AppConstants.emojiUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() {
        // Laid out and visible, so the board has a real size for the save tests.
        activity = Robolectric.buildActivity(SigneImageActivity.class).setup().visible().get();
        board = activity.findViewById(R.id.abscontentview);
    }

    /** A white PNG of that size with a black block from (left, top) to (right, bottom). */
    private static File picture(File file, int width, int height, int left, int top, int right, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(bitmap).drawRect(left, top, right, bottom, black);
        // The camera test writes under external storage, where the folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File picture(String name) throws Exception {
        // All black, 50x40; the mosaic test checks that width on the base image.
        return picture(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name), 50, 40, 0, 0, 50, 40);
    }

    private Bitmap overlay() {
        // Private field read by reflection; the face and camera tests read it only after the
        // overlay has been added.
        return (Bitmap) ReflectionHelpers.getField(activity, "currentBitmap");
    }

    @Test
    public void emojiTappedOnAPageBecomesAnOverlay() throws Exception {
        start();
        ListView names = activity.findViewById(R.id.listview);
        // The two category names come from the cached list.
        assertEquals(2, names.getAdapter().getCount());
        GridView grid = activity.findViewById(R.id.emojicon_grid);
        // The emojis load after start, so the test waits until the first page shows three and the
        // first has its image.
        await(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);

        // Tapping the first emoji adds it to the board, taking it from one child to two.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(2, board.getChildCount());

        // Tapping the second name turns the pager to page 1.
        names.performItemClick(names.getChildAt(1), 1, 1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.micro_class_pager)).getCurrentItem());
    }

    /** The face library finds one face, its eyes 40 px apart around (100, 70). */
    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * Stands in for the native detector: every bitmap is reported to hold one face.
         */
        @Implementation
        protected int fft_detect(Bitmap bitmap) {
            return 1;
        }

        /**
         * Fills the fields that Face.getMidPoint and Face.eyesDistance read back.
         */
        @Implementation
        protected void fft_get_face(FaceDetector.Face face, int i) {
            ReflectionHelpers.setField(face, "mMidPointX", 100f);
            ReflectionHelpers.setField(face, "mMidPointY", 70f);
            ReflectionHelpers.setField(face, "mEyesDist", 40f);
        }
    }

    @Test
    @Config(shadows = OneFace.class)
    public void aFaceFoundInAPickedPictureIsCutOutBinarizedAsTheOverlay() throws Exception {
        // This test turns the flag on and expects binarized greys; the corner test leaves it unset
        // and expects pure black and white.
        ConfigHelper.getInstance(app).putBoolean("FaceFlag", true);
        start();
        // An odd width, which the detector takes only once widened.
        cutOutFaceOf(picture(new File(app.getExternalCacheDir(), "face.png"), 201, 160, 40, 40, 201, 120));
        // The square from (60, 50), 80 wide, stretched over the picture: black above row 70 of
        // it, white below, binarized to greys 70 and 249 (near, in RGB_565).
        assertEquals(202, overlay().getWidth());
        // Worked through: the picture is black from row 40 to 120 and the face square spans rows
        // 50 to 130, so the square is black in its rows 0 to 70 and white in 70 to 80. Stretched
        // to 160 rows the factor is 2, so overlay row 60 is square row 30 (dark) and row 155 is
        // about square row 77 (light). Green stands for the grey.
        int dark = Color.green(overlay().getPixel(100, 60));
        int light = Color.green(overlay().getPixel(100, 155));
        assertTrue(dark > 60 && dark < 80 && light > 240);
    }

    /** The same face found around (20, 10): its square reaches past the top left corner. */
    @Implements(FaceDetector.class)
    public static class FaceInTheCorner extends OneFace {
        @Implementation
        @Override
        protected void fft_get_face(FaceDetector.Face face, int i) {
            // Keeps the one face and the eye distance of OneFace; the midpoint the parent sets is
            // then replaced.
            super.fft_get_face(face, i);
            ReflectionHelpers.setField(face, "mMidPointX", 20f);
            ReflectionHelpers.setField(face, "mMidPointY", 10f);
        }
    }

    @Test
    @Config(shadows = FaceInTheCorner.class)
    public void aFaceAtTheCornerIsCutOutFromTheCorner() throws Exception {
        start();
        // The picture is black only in its 40x40 top left corner.
        cutOutFaceOf(picture(new File(app.getExternalCacheDir(), "corner.png"), 200, 160, 0, 0, 40, 40));
        // The square from (0, 0), 80 wide, stretched over the picture: black in its top left quarter.
        assertEquals(Color.BLACK, overlay().getPixel(90, 70));
        // Worked through: the square covers (0, 0) to (80, 80) and is black up to (40, 40).
        // Stretched over 200x160 the scale is 2.5 across and 2 down, so black reaches (100, 80):
        // (90, 70) lies inside and (110, 90) outside.
        assertEquals(Color.WHITE, overlay().getPixel(110, 90));
    }

    /** Picks the photo, answers "yes" to the face dialog and waits for the cut-out overlay. */
    private void cutOutFaceOf(File photo) throws Exception {
        // The photo button starts the multi-image picker, whose intent is then answered with the
        // photo.
        activity.findViewById(R.id.btImgPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(Uri.fromFile(photo), photo.getPath()));
        // "select_result" carries the picked Image list back, as the picker returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The face dialog comes up only after the picture is handled, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cut-out becomes the board's second child.
        await(() -> board.getChildCount() == 2);
    }

    @Test
    public void aCameraPictureWithNoFaceBecomesTheOverlayWhole() throws Exception {
        // Granted so that the camera button goes on to start a capture; the next test shows what
        // happens without it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Mounted so that the activity finds external storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        // Gives ACTION_IMAGE_CAPTURE an app to resolve to in the sandbox package manager, where
        // none is installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start();
        activity.findViewById(R.id.btImgCamera).performClick();
        Intent shoot = shadowOf(activity).getNextStartedActivity();
        // The capture intent names where the photo must be written.
        assertNotNull(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Plays the camera by writing a 120x90 all-black picture at the path the activity reads
        // back after capture.
        picture(new File(Environment.getExternalStorageDirectory(), "NPCPanda/imgcache/test.jpg"), 120, 90, 0, 0, 120, 90);
        // No data intent, as a camera that wrote to EXTRA_OUTPUT returns none.
        shadowOf(activity).receiveResult(shoot, Activity.RESULT_OK, null);
        await(() -> board.getChildCount() == 2);
        // The whole 120-wide picture is the overlay, black at its centre, since no face was cut
        // out.
        assertEquals(120, overlay().getWidth());
        assertEquals(Color.BLACK, overlay().getPixel(60, 45));
    }

    @Test
    public void withoutTheCameraPermissionTheCameraIsNotOpened() {
        start();
        activity.findViewById(R.id.btImgCamera).performClick();
        // Without the permission nothing is started and only the permission tip shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.permission_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureFromTheDrawingAndTextScreensIsAddedAndItsFileRemoved() throws Exception {
        // Set before start(); with it the text button opens EditTextActivity, as asserted below.
        ConfigHelper.getInstance(app).putBoolean("mp4flag", true);
        start();
        activity.findViewById(R.id.btImgNote).performClick();
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawTxtActivity.class.getName(), draw.getComponent().getClassName());
        File drawn = picture("drawn.png");
        // The drawing screen's result carries the file path under "intentkey_mark".
        shadowOf(activity).receiveResult(draw, Activity.RESULT_OK, new Intent().putExtra("intentkey_mark", drawn.getPath()));
        assertEquals(2, board.getChildCount());
        // The handed file is deleted once its picture is on the board.
        assertFalse(drawn.exists());

        activity.findViewById(R.id.btImgVideo).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), text.getComponent().getClassName());
        File written = picture("text.png");
        // The text editor's result uses "intent_value" instead, and adds a third child.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("intent_value", written.getPath()));
        assertEquals(3, board.getChildCount());
        assertFalse(written.exists());
    }

    @Test
    public void twoDrawingsInARowLieOnTheBoardShowingItThroughAndSave() throws Exception {
        start();
        // A blue board shows through wherever the drawings are transparent.
        board.setBackgroundColor(Color.BLUE);
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btImgNote).performClick();
            Intent draw = shadowOf(activity).getNextStartedActivity();
            // The real drawing screen runs with the intent, so its own saved file and result are
            // used.
            DrawTxtActivity drawing = Robolectric.buildActivity(DrawTxtActivity.class, draw).setup().get();
            View paint = ((ViewGroup) drawing.findViewById(R.id.canvasCont)).getChildAt(0);
            // A stroke from x 10 to 60 at y 10 on the first pass and at y 30 on the second.
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10 + 20 * i, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 60, 10 + 20 * i, 0));
            drawing.findViewById(R.id.saveBtn).performClick();
            // The save work is posted, so the result exists only after the looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            // Hands the drawing screen's real result code and intent back to the board screen.
            shadowOf(activity).receiveResult(draw, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
        }
        // The base plus two drawings.
        assertEquals(3, board.getChildCount());
        activity.findViewById(R.id.btnSave_plus).performClick();
        Intent[] preview = new Intent[1];
        // The lambda stores the intent in the array because it cannot assign a local; the test
        // waits until saving has started the preview.
        await(() -> (preview[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Bitmap png = BitmapFactory.decodeFile(preview[0].getStringExtra("intent_value"));
        // No stroke crosses the centre, so the saved PNG shows the blue board there.
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void saveHandsTheBoardAsPngToThePreview() throws Exception {
        start();
        activity.findViewById(R.id.btnSave_plus).performClick();
        Intent[] preview = new Intent[1];
        await(() -> (preview[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PreVeiwActivity.class.getName(), preview[0].getComponent().getClassName());
        Bitmap png = BitmapFactory.decodeFile(preview[0].getStringExtra("intent_value"));
        // The PNG has the board's laid-out size.
        assertEquals(board.getWidth(), png.getWidth());
        assertEquals(board.getHeight(), png.getHeight());
    }

    @Test
    public void mosaicResultBecomesTheBasePictureAndClearsTheOverlays() throws Exception {
        start();
        activity.findViewById(R.id.btImgNote).performClick();
        File drawn = picture("drawn.png");
        // One drawing is added first, so there is an overlay for the mosaic result to clear.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("intentkey_mark", drawn.getPath()));
        activity.findViewById(R.id.btnSave_plus_2).performClick();
        Intent[] mosaic = new Intent[1];
        await(() -> (mosaic[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MosaicViewActivity.class.getName(), mosaic[0].getComponent().getClassName());
        // The mosaic screen gets a saved board file under "intentkey_value".
        assertTrue(new File(mosaic[0].getStringExtra("intentkey_value")).exists());

        File result = picture("mosaic.png");
        shadowOf(activity).receiveResult(mosaic[0], Activity.RESULT_OK, new Intent().putExtra("intentkey_mark", result.getPath()));
        // Only the base is left; every overlay is gone.
        assertEquals(1, board.getChildCount());
        // The base ImageView now shows the 50-wide mosaic picture.
        assertEquals(50, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
        // The mosaic result file is deleted as well.
        assertFalse(result.exists());
    }
}
