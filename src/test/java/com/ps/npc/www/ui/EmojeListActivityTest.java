package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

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

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null); // one database per test app
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void databaseKeepsAndDeletesSubjectRows() {
        ChildInfo pack = new ChildInfo();
        pack.Name = "Pack 2";
        pack.end = "4";
        pack.image_url = "http://app.example/OldCode/emoji/p2/";
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class,
                new Intent(app, GridViewActivity.class).putExtra("intent_value", pack)).setup().get();
        grid.findViewById(R.id.btn_add_pack).performClick();
        assertTrue(grid.isFinishing());

        DatabaseHelper helper = DatabaseHelper.getInstance(app);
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
        Cursor left = app.getContentResolver().query(EmojiUri.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
    }

    private List<String> images(String sql) {
        List<String> images = new ArrayList<>();
        for (ContentValues row : DatabaseHelper.getInstance(app).cursorToList(DatabaseHelper.getReadableDatabase(app).rawQuery(sql, null))) {
            images.add(row.getAsString("image"));
        }
        return images;
    }
}
