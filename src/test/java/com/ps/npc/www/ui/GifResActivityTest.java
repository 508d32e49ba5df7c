/*
 * Tests the GIF template grid of GifResActivity against the local ContentServer. The grid loads 20
 * items from page 0, loads a second page at the end, and reloads one page on pull-to-refresh.
 * Clicking an item opens SvgePriviewActivity with the clicked CategoryItem. With the "gdtviewtag"
 * setting on, an ad entry sits at index 5 and its logo removes it. grid waits for the first page
 * before a test reads the grid.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jyx.uitl.ConfigHelper;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.HomeAdapter;
import com.ps.npc.www.model.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GifResActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the grid once its adapter holds at least one item; await fails after about 5 s.
     */
    private static RecyclerView grid(GifResActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.gif_recyclerview);
        await(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void showsTheFirstPageLoadsTheSecondAtTheEndRefreshesAndOpensATemplate() throws Exception {
        GifResActivity activity = Robolectric.buildActivity(GifResActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        HomeAdapter adapter = (HomeAdapter) grid.getAdapter();
        // The first page, page=0 and type=0, holds 20 templates.
        assertEquals(20, adapter.getData().size());
        assertTrue(server.requests().contains("/qupingtu/bgface_getDynamicReslist.php?page=0&type=0"));

        // Scrolling to the last item, index 19, must load page 1, which adds 5 for 25 in all.
        grid.scrollToPosition(19);
        await(() -> adapter.getData().size() == 25);
        assertTrue(server.requests().contains("/qupingtu/bgface_getDynamicReslist.php?page=1&type=0"));
        assertEquals(26, adapter.getItemCount()); // the "no more" footer

        SwipeRefreshLayout refresh = activity.findViewById(R.id.gif_refresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read and called as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Refresh drops the extra page and the footer and reloads page 0: 20 items, the first
        // being "GIF 1".
        await(() -> adapter.getItemCount() == 20);
        assertEquals("GIF 1", adapter.getData().get(0).imgname);

        grid.scrollToPosition(0);
        // Scrolls back and waits for position 0's view holder to be bound before it is clicked.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click must start SvgePriviewActivity with the item itself, as a Serializable, under
        // "intentkey_mark".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SvgePriviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GIF 1", ((CategoryItem) started.getSerializableExtra("intentkey_mark")).imgname);
    }

    @Test
    public void withAdsOnTheSixthCellIsAnEmptyAdThatItsMarkRemoves() throws Exception {
        // The ad setting is turned on before the activity is built, so the first page arrives with
        // an ad entry.
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("gdtviewtag", true);
        GifResActivity activity = Robolectric.buildActivity(GifResActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        HomeAdapter adapter = (HomeAdapter) grid.getAdapter();
        // 20 templates plus one ad entry at index 5, the sixth cell.
        assertEquals(21, adapter.getData().size());
        assertTrue(adapter.getData().get(5).isAdView);

        grid.scrollToPosition(5);
        await(() -> grid.findViewHolderForAdapterPosition(5) != null);
        RecyclerView.ViewHolder ad = grid.findViewHolderForAdapterPosition(5);
        // The ad layout holds no child views here, as the test loads no ad into it.
        assertEquals(0, ((LinearLayout) ad.itemView.findViewById(R.id.ad_layout)).getChildCount());
        // Clicking the gdt_logo mark removes the ad entry, leaving 20 items with a template at
        // index 5.
        ad.itemView.findViewById(R.id.gdt_logo).performClick();
        assertEquals(20, adapter.getData().size());
        assertFalse(adapter.getData().get(5).isAdView);
    }
}
