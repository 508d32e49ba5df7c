package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WapperBmpActivityTest {

    @Test
    public void setsTheGivenPictureAsWallpaper() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapperBmpActivity.class)
                .putExtra("intentkey_value", PreVeiwActivityTest.picture(48, 80));
        WapperBmpActivity activity = Robolectric.buildActivity(WapperBmpActivity.class, intent).setup().get();
        activity.findViewById(R.id.wapper_ok).performClick();
        assertEquals(48, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(activity.getString(R.string.setwapper_ok), ShadowToast.getTextOfLatestToast());
    }
}
