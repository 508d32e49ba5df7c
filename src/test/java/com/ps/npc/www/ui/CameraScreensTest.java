/*
 * Drives the camera screens in Robolectric against a local ContentServer that is started before
 * and stopped after each test. await waits for background loads. Each test builds an activity,
 * waits for its overlay or list to arrive, and clicks the control under test. It then inspects the
 * started intent, the file it names, or the server's request log. Picture picks are answered with
 * a result built by picked.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.model.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreensTest {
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
    public void eachCameraSavesItsFrameUnderTheOverlayForThePreview() throws Exception {
        // Each call names the activity, its overlay view, its shutter button and the use-count
        // request it must send.
        shoot(ShadeCameraActivity.class, R.id.svgaImageView, R.id.snapshot, "/app/addCameraResUseCount.php");
        shoot(DrawCamreaActivity.class, R.id.video_view, R.id.capture_button, "/datoutie/addCameraResenUseCount.php");
        shoot(AnimCamreaActivity.class, R.id.svgaImageView, R.id.takePhotoButton, "/dongman/adduse.php");
    }

    @Test
    public void shadeImagePutsTheCameraOverlayOnAPickedPictureForThePreview() throws Exception {
        ShadeCameraActivity camera = Robolectric.buildActivity(ShadeCameraActivity.class).setup().get();
        // Waits for the loaded effect, which the next started intent carries as an ImageItem under
        // intent_mark.
        await(() -> camera.currentItem != null);
        camera.findViewById(R.id.scroll).performClick();
        Intent shade = shadowOf(camera).getNextStartedActivity();
        assertEquals("http://svga.camera-app.example/svga/deer.svga", ((ImageItem) shade.getSerializableExtra("intent_mark")).respath);

        ShadeImageActivity activity = Robolectric.buildActivity(ShadeImageActivity.class, shade).setup().get();
        ImageView svga = activity.findViewById(R.id.svga_view);
        await(() -> svga.getDrawable() != null);
        // Advances the main looper by one second of clock time, so delayed posts run before the
        // pick arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The activity's next started activity is the picture picker; answering it with picked's
        // result supplies a green 90×90 picture.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked(Color.GREEN));
        ImageView photo = activity.findViewById(R.id.scale_view);
        await(() -> photo.getDrawable() != null);
        activity.findViewById(R.id.save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("intent_value"));
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The second check lies half a width minus 2 px below the centre; for a 360 px wide file,
        // that is 178 px below it.
        assertEquals(0xFFFF4081, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2 + saved.getWidth() / 2 - 2));
    }

    @Test
    public void shotCameraShowsTheServersTypesAndPlaysTheFirstEffect() throws Exception {
        ShotCamreaActvity activity = Robolectric.buildActivity(ShotCamreaActvity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.image_thumb_list)).getChildAt(0);
        // The type list's first child holds one tab per type. Two tabs are expected, the second
        // labelled GIF. The first effect loaded must have id 11, after a type=1 request.
        await(() -> tabs.getChildCount() == 2);
        assertEquals("GIF", ((TextView) tabs.getChildAt(1).findViewById(R.id.text)).getText().toString());
        await(() -> activity.currentItem != null);
        assertEquals("11", activity.currentItem.id);
        assertTrue(server.requests().contains("/datoutie/getTypeInfo.php?type=1"));
    }

    @Test
    public void recordingATypeSevenEffectWritesAGifForGifActivity() throws Exception {
        DrawPritureActivity activity = Robolectric.buildActivity(DrawPritureActivity.class).setup().get();
        // The picker started on create is answered at once with a green picture, as in the shade
        // test.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked(Color.GREEN));
        // One-element arrays let the lambdas passed to await store what they find, since captured
        // locals must be effectively final.
        Fragment[] gifPage = new Fragment[1];
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The second page's fragment has a view only after the pager has created it, so adapter
        // and view are awaited together.
        await(() -> pager.getAdapter() != null && (gifPage[0] = ((FragmentListAdapter) pager.getAdapter()).getItem(1)).getView() != null);
        ViewGroup gifList = (ViewGroup) gifPage[0].getView();
        ViewGroup row = (ViewGroup) gifList.getChildAt(0);
        await(() -> row.getChildCount() == 1);
        row.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_fr).getVisibility());
        await(() -> activity.svgaReady);
        activity.findViewById(R.id.record_fr).performClick();
        Intent[] gif = new Intent[1];
        // Up to 1000 rounds of a 10 ms sleep plus 10 ms of looper time, about 10 s, for the
        // recording to end and the next activity to start.
        for (int i = 0; i < 1000 && (gif[0] = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(GifActivity.class.getName(), gif[0].getComponent().getClassName());
        GifHeader header = new GifHeaderParser().setData(Files.readAllBytes(Paths.get(gif[0].getStringExtra("intentkey_mark")))).parseHeader();
        assertEquals(GifDecoder.STATUS_OK, header.getStatus());
        // Only the header is parsed; more than 10 frames shows that many frames were captured.
        assertTrue(header.getNumFrames() > 10);
    }

    private Intent picked(int colour) throws Exception {
        // Every call overwrites the same picked.png in the cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(Uri.fromFile(file), file.getPath()));
        // The result intent holds that one file as an Image list under select_result.
        return new Intent().putParcelableArrayListExtra("select_result", images);
    }

    private void shoot(Class<? extends Activity> type, int overlay, int shutter, String countPath) throws Exception {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ImageView svga = activity.findViewById(overlay);
        // Waits for the overlay to get a drawable, then gives the looper one second before the
        // shutter is pressed.
        await(() -> svga.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(shutter).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PreVeiwActivity.class.getName(), next[0].getComponent().getClassName());
        // The preview receives a file path under intent_value. The checks read one pixel at the
        // centre and one 2 px in from the bottom-left corner.
        Bitmap shot = BitmapFactory.decodeFile(next[0].getStringExtra("intent_value"));
        assertEquals(0xFF8D6E63, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        assertEquals(0xFFFF4081, shot.getPixel(2, shot.getHeight() - 2));
        // The count request is awaited last, as it may arrive after the preview has started.
        await(() -> server.requests().contains(countPath));
    }
}
