/*
 * Runs ListMuenActivity against ContentServer, counting requests whose path ends in
 * getMuenBgList.php. It waits until the seven cover views hold images and checks that each of
 * seven tiles starts its screen. A synthesised pull-down must then raise the count to 2. With no
 * active network, a second menu must still fill every cover while the count stays at 2.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

/** The template menu shows the server's covers (cached for offline), reloads them on a pull and opens each list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListMuenActivityTest {

    /**
     * These are the cover views that must all hold a drawable before a menu counts as loaded.
     */
    private static final int[] COVERS = {R.id.bg_cover0, R.id.bg_cover1, R.id.bg_cover2, R.id.bg_cover4, R.id.bg_cover5, R.id.bg_cover6, R.id.bg_cover7};
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Tearing Glide down keeps its loaders and caches from one test out of the next.
        Glide.tearDown();
    }

    @Test
    public void showsTheCoversReloadsThemOnAPullAndOpensEachList() throws Exception {
        // With checkActivities on, starting an undeclared activity throws, so each tile click also
        // proves its target is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ListMuenActivity menu = Robolectric.buildActivity(ListMuenActivity.class).setup().get();
        await(() -> allCovers(menu));

        Object[][] tiles = {{R.id.temp_list, TmepListActivity.class}, {R.id.temp_text, ShadeTextListActivity.class},
                {R.id.temp_image, ShadeImageListActivity.class}, {R.id.temp_six, TempSixListActivity.class},
                {R.id.temp_seven, TempSevenListActivity.class}, {R.id.temp_txt, TempTxtListActivity.class},
                {R.id.temp_pager3, ImagePakageActivity.class}};
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        View refresh = menu.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 60 and then 400, and lifts at 400, all at x 100:
        // a 390-pixel downward drag through the refresh layout.
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) touch[0], 100, touch[1], 0));
        }
        // The first load made one list request, so reaching 2 shows the pull started another.
        await(() -> listRequests() == 2);

        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second menu's covers must come from what the first run kept,
        // since the request count is asserted to stay at 2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListMuenActivity offline = Robolectric.buildActivity(ListMuenActivity.class).setup().get();
        await(() -> allCovers(offline));
        assertEquals(2, listRequests());
    }

    private long listRequests() {
        // Matches by path suffix across every request the server has recorded, whatever the query
        // string.
        return server.requests().stream().filter(r -> r.endsWith("getMuenBgList.php")).count();
    }

    private static boolean allCovers(ListMuenActivity menu) {
        for (int cover : COVERS) if (((ImageView) menu.findViewById(cover)).getDrawable() == null) return false;
        return true;
    }
}
