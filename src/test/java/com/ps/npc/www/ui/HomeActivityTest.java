/*
 * Checks that the Home list holds exactly one entry per class in SCREENS, in the same order.
 * Tapping each entry must start that class through an intent the package manager resolves. A
 * second test checks that ShowInActivity builds its container and detail views.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.panda.npc.egpullhair.ui.ImagePickerActivity;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.invitation.InvitationHomeActivity;
import com.ps.npc.www.ui.watermask.WaterMashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The screens nothing else starts, each with one entry on Home (the wallpaper's picks its picture first). */
    private static final List<Class<?>> SCREENS = Arrays.asList(ListMuenActivity.class, ImagePickerActivity.class,
            PuzzleActivity.class, LoadimageActivity.class, ShowInActivity.class, JsWebActivity.class,
            DrawPritureActivity.class, AnimCamreaActivity.class, ShotCamreaActvity.class, WaterMashHomeActivity.class,
            GifResActivity.class, MoreViewActivity.class, InvitationHomeActivity.class, MuenActivity.class);

    @Test
    public void eachEntryStartsItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup list = home.findViewById(R.id.home_list);
        // The child count must equal the size of SCREENS, so adding or removing a Home entry
        // without changing the list fails here, before any click.
        assertEquals(SCREENS.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched only
            // with the screen it started, and the order of SCREENS must follow the list's child
            // order.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(SCREENS.get(i).getName(), started.getComponent().getClassName());
            // The package manager must resolve the intent to the same component, which holds only
            // for an activity declared to the package.
            assertEquals(started.getComponent(), started.resolveActivity(home.getPackageManager()));
        }
    }

    @Test
    public void showInAddsItsDetailToTheScreen() {
        ShowInActivity activity = Robolectric.buildActivity(ShowInActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.container_layout));
        assertNotNull(activity.findViewById(R.id.detail_text));
    }
}
