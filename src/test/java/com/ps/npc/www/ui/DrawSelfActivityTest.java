/*
 * Tests DrawSelfActivity end to end under Robolectric with native graphics. Each test builds the
 * activity, saves a PNG and registers it in a fake media provider, and picks it through the start
 * sheet's gallery row. It then starts drawing with againBtn and lets the main looper and worker
 * threads run until an AlertDialog appears, after which the overlay alpha and the done message are
 * checked. The static await helper is imported by other tests in the package.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ps.npc.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawSelfActivityTest {
    /**
     * A new server is started in setUp and stopped in tearDown for each test, so no server
     * outlives a test.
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
    public void drawsThePickedPhotoThenShowsItDone() throws Exception {
        DrawSelfActivity activity = Robolectric.buildActivity(DrawSelfActivity.class).setup().get();
        // A 60x60 solid green picture, so any pixel drawn from it, the centre included, should
        // read exactly Color.GREEN.
        Bitmap green = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        pickAndDraw(activity, green);
        View drawView = activity.findViewById(R.id.drawView);
        // Waits for the overlay to leave VISIBLE, then advances the main looper clock by 3 seconds
        // so timed steps finish before the view is rendered.
        await(() -> activity.findViewById(R.id.overlayLayout).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Renders drawView into an offscreen bitmap of its own size and samples the centre; a
        // 1080x1500 view, for example, is read at (540, 750).
        Bitmap drawn = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        drawView.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        assertShownDone(activity);
    }

    @Test
    public void drawingEndsDoneWhenItsAnimationCannotBeFetched() throws Exception {
        DrawSelfActivity activity = Robolectric.buildActivity(DrawSelfActivity.class).setup().get();
        // A URL the test expects the server not to serve, so the animation fetch fails; the test
        // checks that the done state is still reached.
        activity.svgaUrl = "http://assets.example/missing.svga";
        pickAndDraw(activity, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        assertShownDone(activity);
    }

    /** Picks the picture from the gallery through the start sheet and starts drawing it. */
    private static void pickAndDraw(DrawSelfActivity activity, Bitmap picture) throws Exception {
        // Registers LoadimageActivityTest's Media provider under the MediaStore authority, so the
        // insert below has a provider to go to.
        Robolectric.setupContentProvider(LoadimageActivityTest.Media.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        // The provider row carries the PNG's file path in the DATA column.
        values.put(MediaStore.Images.Media.DATA, png(picture, "photo.png"));
        Uri photo = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The start sheet is the latest dialog at this point; its rows are found by their text.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        clickRow(sheet, activity.getString(R.string.choose_from_gallery));
        // Takes the started ACTION_PICK intent and answers it with RESULT_OK and the photo Uri as
        // data, as a gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        activity.findViewById(R.id.againBtn).performClick();
    }

    /** Lets the drawing run until the done dialog shows, and checks it and the overlay. */
    private static void assertShownDone(DrawSelfActivity activity) throws Exception {
        // Runs up to 500 rounds of a 10 ms sleep plus 100 ms of looper time, which is about 5 s
        // real and 50 s virtual. It stops as soon as the latest dialog is an AlertDialog. The loop
        // itself never fails; the assertions below do when no dialog came.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The overlay's alpha must be 0.7, within 0.001.
        assertEquals(0.7f, activity.findViewById(R.id.overlayLayout).getAlpha(), 0.001f);
        // The message is matched against the done text in the app's Chinese wording.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("已经画完成"));
    }

    /** The picture as a PNG file in the cache folder; its path. */
    static String png(Bitmap picture, String name) throws Exception {
        // Writes into the application's cache directory and overwrites any file of the same name.
        // The PNG format is lossless, so the quality argument has no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Lets the main looper and the worker threads run until done holds (at most about 5 s), and fails
     * when it does not. done is asked once a round, as it may take what it finds (getNextStarted...).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // met keeps the last answer, so the assertion sees the final check without calling done
        // again.
        boolean met = false;
        // The sleep gives worker threads time to run, and idle then runs whatever they posted to
        // the main looper.
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(met);
    }

    /**
     * Recursively clicks every TextView whose text equals text, at any depth. A matching TextView
     * is clicked and not searched further, and when several views match, all of them are clicked.
     */
    private static void clickRow(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) child.performClick();
            else if (child instanceof ViewGroup) clickRow((ViewGroup) child, text);
        }
    }
}
