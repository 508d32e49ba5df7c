/*
 * Drives the home screen's wallpaper entry from start to end: a click on the home tile starts a
 * picker, and the test hands one picture back as that picker's result. It then builds the activity
 * the home screen starts next from that same intent and presses its confirm button. The result is
 * read back from the shadowed WallpaperManager, and the confirmation toast is checked.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WapperBmpActivityTest {

    @Test
    public void homeEntrySetsThePickedPictureAsWallpaper() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_wapper).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(null, PreVeiwActivityTest.picture(48, 80)));
        // "select_result" is the extra the home screen reads the picked list from; the Image has a
        // null Uri and carries only the file path.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        Intent intent = shadowOf(home).getNextStartedActivity();
        WapperBmpActivity activity = Robolectric.buildActivity(WapperBmpActivity.class, intent).setup().get();
        activity.findViewById(R.id.wapper_ok).performClick();
        // Only the width is compared, against 48, the first figure passed to picture, which ties
        // the stored system wallpaper to the picked file.
        assertEquals(48, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(activity.getString(R.string.setwapper_ok), ShadowToast.getTextOfLatestToast());
    }
}
