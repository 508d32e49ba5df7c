/*
 * Tests the emoji pack list against a local ContentServer and the app's database. The tests cover
 * paging of 50 rows per request, a pack showing as added after GridViewActivity adds it, the
 * offline empty layout against a cached list, and direct reads and deletes of pack rows. Each test
 * clears DatabaseHelper's singleton so the helper opens the fresh test application's database.
 * Rows are read by building views from the adapter rather than from the screen.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jyx.uitl.ImageSaver;
import com.jyx.view.DropDownListView;

import com.ps.npc.www.R;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.db.EmojiUri;
import com.ps.npc.www.model.ChildInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EmojeListActivityTest {

    /**
     * Started before and stopped after each test; requests() is checked for the exact paths and
     * queries the activities asked for.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each test gets a new application, so a kept static instance would still point at the
        // previous test's database.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null); // one database per test app
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheFirstPageAndScrolledTheSecond() throws Exception {
        EmojeListActivity activity = Robolectric.buildActivity(EmojeListActivity.class).setup().get();
        DropDownListView list = activity.findViewById(R.id.lv_emojeList);
        // A page holds 50 rows; rows() leaves out the list's footer views.
        await(() -> rows(list) == 50);
        assertTrue(server.requests().contains("/OldCode/get_huazhongren_en_res_table.php?_package=com.ps.npc.www&size=50&page=0"));
        // Row 0 must show the first pack's name and image count as the test server returns them.
        assertEquals("Pack 1", text(row(list, 0), R.id.txt_chapter_name));
        assertEquals("3 images", text(row(list, 0), R.id.txt_chapter_count));

        // Selecting the last row of page 0 must request page=1, whose 10 rows bring the count from
        // 50 to 60.
        list.setSelection(49);
        await(() -> rows(list) == 60);
        assertTrue(server.requests().contains("/OldCode/get_huazhongren_en_res_table.php?_package=com.ps.npc.www&size=50&page=1"));
        assertEquals("Pack 60", text(row(list, 59), R.id.txt_chapter_name));
    }

    @Test
    public void packAddedInTheGridShowsAsOwnedWhenTheListReloads() throws Exception {
        EmojeListActivity activity = Robolectric.buildActivity(EmojeListActivity.class).setup().get();
        DropDownListView list = activity.findViewById(R.id.lv_emojeList);
        await(() -> rows(list) == 50);
        // Row 1 starts out not added.
        assertEquals("Not added", text(row(list, 1), R.id.txt_do_sign));

        // The row click starts GridViewActivity; that intent is built into a real GridViewActivity
        // so its add button writes to the same database.
        row(list, 1).findViewById(R.id.layout_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, open).setup().get();
        grid.findViewById(R.id.btn_add_pack).performClick();
        // Adding a pack sets result code 1 on the grid.
        assertEquals(1, shadowOf(grid).getResultCode());

        // Result 1 delivered back to the list makes it set result 1 itself, finish, and start a
        // new list; the started intent is built to check the reload.
        shadowOf(activity).receiveResult(open, 1, null);
        assertEquals(1, shadowOf(activity).getResultCode()); // the photo editor rebuilds its pack tabs
        assertTrue(activity.isFinishing());
        EmojeListActivity reloaded = Robolectric.buildActivity(EmojeListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        DropDownListView again = reloaded.findViewById(R.id.lv_emojeList);
        await(() -> rows(again) == 50);
        // After the reload only the added pack, row 1, shows "Added"; row 0 stays "Not added".
        assertEquals("Added", text(row(again, 1), R.id.txt_do_sign));
        assertEquals("Not added", text(row(again, 0), R.id.txt_do_sign));
    }

    @Test
    public void offlineShowsTheEmptyLayoutUnlessAListIsCached() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity inflates the empty layout in place of the list, so
        // lv_emojeList is absent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EmojeListActivity activity = Robolectric.buildActivity(EmojeListActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.txt_empty));
        assertNull(activity.findViewById(R.id.lv_emojeList));

        // Caches an empty successful response under the list URL; with it cached, the list layout
        // is shown offline and no request reaches the server.
        ImageSaver.saveCache(app, "{\"J_return\":true,\"J_data\":[]}", "http://app.example/OldCode/get_huazhongren_en_res_table.php");
        activity = Robolectric.buildActivity(EmojeListActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.lv_emojeList));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void databaseKeepsAndDeletesSubjectRows() throws Exception {
        // end "4" yields three image rows, 1.png to 3.png under image_url, as the size check and
        // the third row's value show.
        ChildInfo pack = new ChildInfo();
        pack.Name = "Pack 2";
        pack.end = "4";
        pack.image_url = "http://app.example/OldCode/emoji/p2/";
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class,
                new Intent(app, GridViewActivity.class).putExtra("intent_value", pack)).setup().get();
        // Waits until the grid has requested the last image, 3.png, before adding the pack.
        await(() -> server.requests().contains("/OldCode/emoji/p2/3.png")); // the grid shows the pack
        grid.findViewById(R.id.btn_add_pack).performClick();
        assertTrue(grid.isFinishing());

        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        // Reads the packs through the EmojiUri content provider; exactly one row must exist.
        List<ContentValues> packs = helper.cursorToList(app.getContentResolver().query(EmojiUri.CONTENT_URI, null, null, null, null));
        assertEquals(1, packs.size());
        assertEquals("Pack 2", packs.get(0).getAsString("Name"));
        // the photo editor's SubjectFragment query
        String sql = "select * from db_table_name_subject where id = '" + packs.get(0).getAsInteger("_id") + "'";
        assertEquals(3, images(sql).size());
        assertEquals(pack.image_url + "3.png", images(sql).get(2));

        // the meme maker's delete
        helper.deleteRow("db_table_name_typesubject", "image_url", pack.image_url);
        helper.deleteRow("db_table_name_subject", "Name", "Pack 2");
        assertEquals(0, images(sql).size());
        assertEquals(0, helper.cursorToList(app.getContentResolver().query(EmojiUri.CONTENT_URI, null, null, null, null)).size());
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view for the position with no recycled view, so rows off screen can
        // be read too.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the image column of each row of sql, in row order; an empty result gives an empty
     * list.
     */
    private List<String> images(String sql) {
        List<String> images = new ArrayList<>();
        for (ContentValues row : DatabaseHelper.getInstance(app).cursorToList(DatabaseHelper.getReadableDatabase(app).rawQuery(sql, null))) {
            images.add(row.getAsString("image"));
        }
        return images;
    }
}
