/*
 * Robolectric tests of the preview screen. preview builds it from an intent whose extra holds the
 * path of a 40x30 PNG that picture writes to the external cache. Each test clicks one button and,
 * where needed, lets posted work run on the main looper. It then reads what the sandbox recorded:
 * the shown bitmap, started intents, the latest toast, the log, or the wallpaper the shadow
 * service kept. The wallpaper test passes the picture under "intentkey_value" and the others under
 * "intent_value"; ShareActivityTest also calls picture.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.ps.npc.www.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PreVeiwActivityTest {

    /** A PNG of that size in the app's external cache, where the editors save what they hand over. */
    static String picture(int width, int height) throws IOException {
        // The application of the current test's sandbox; each test gets a fresh one with its own
        // cache folders.
        Context context = RuntimeEnvironment.getApplication();
        // The name depends only on the width, so two calls with the same width in one test write
        // over the same file.
        File file = new File(context.getExternalCacheDir(), "picture" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB_8888 bitmap is fully transparent; PNG is lossless, so quality 100 changes
            // nothing and the decoded file keeps the 40x30 size the tests check.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity under test is given a plain file path, not a Uri.
        return file.getAbsolutePath();
    }

    private static PreVeiwActivity preview(String key) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreVeiwActivity.class).putExtra(key, picture(40, 30));
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // views exist and the image is set before any click.
        return Robolectric.buildActivity(PreVeiwActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePictureAndSavesACopyForSharing() throws IOException {
        PreVeiwActivity activity = preview("intent_value");
        // Width 40 is the one picture(40, 30) wrote, so the ImageView holds the handed file's
        // pixels at full width.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());

        activity.findViewById(R.id.text_save).performClick();
        // The main looper is paused under Robolectric, so work the click posts runs only here;
        // without this no intent or toast would be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the most recently started intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File copy = new File(share.getStringExtra("intent_value"));
        // The copy lands in the public DCIM folder, not beside the cache file it came from.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), copy.getParentFile());
        assertTrue(copy.length() > 0);
        assertEquals(activity.getString(R.string.tip_7), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonsReachWechatAndQq() throws IOException {
        // The count below must be exactly 2, so log lines from earlier work are dropped first.
        ShadowLog.clear();
        PreVeiwActivity activity = preview("intent_value");
        // Two WeChat buttons, then two QQ buttons; all four clicks come before a single idle.
        for (int id : new int[]{R.id.text_msg_friend, R.id.text_msg_zone_wc, R.id.text_msg_friend_q, R.id.text_msg_zone_q}) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (String screen : new String[]{"ShareToTimeLineUI", "ShareImgUI"}) { // the latest first
            Intent wechat = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.mm.ui.tools." + screen, wechat.getComponent().getClassName());
            // The picture reaches WeChat as a content Uri from the app's FileProvider authority.
            assertEquals("com.ps.npc.www.fileprovider", ((Uri) wechat.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
        // With QQ absent from the sandbox, each QQ click ends in an error logged under tag "aa";
        // only exact "onError: " + NO_QQ lines are counted.
        long qqErrors = ShadowLog.getLogsForTag("aa").stream().filter(l -> l.msg.equals("onError: " + Tencent.NO_QQ)).count();
        assertEquals(2, qqErrors);
    }

    @Test
    public void setsTheWallpaper() throws IOException {
        PreVeiwActivity activity = preview("intentkey_value");
        activity.findViewById(R.id.text_wallpaper).performClick();
        // ShadowWallpaperManager keeps the last bitmap set per flag; width 40 shows the handed
        // picture itself became the wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(40, wallpaper.getWidth());
        assertEquals(activity.getString(R.string.tip_13), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The Config below swaps in RefusingWallpaperManager for this test only.
     */
    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void aWallpaperThatCannotBeSetShowsTip12() throws IOException {
        PreVeiwActivity activity = preview("intent_value");
        activity.findViewById(R.id.text_wallpaper).performClick();
        assertEquals(activity.getString(R.string.tip_12), ShadowToast.getTextOfLatestToast());
    }

    /** A device whose wallpaper service refuses the picture (WallpaperManager throws IOException). */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Replaces the four-argument setBitmap so that setting the wallpaper fails the way a real
         * service failure would.
         */
        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // With T bound to RuntimeException the call declares no checked exception, yet the
            // IOException is thrown unchanged.
            return RefusingWallpaperManager.<RuntimeException>sneaky(new IOException("wallpaper refused"));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> int sneaky(Throwable e) throws T {
            // The cast is erased at runtime, so it never fails and e leaves as the IOException it
            // is; the int return type lets the call stand as setBitmap's return value.
            throw (T) e;
        }
    }
}
