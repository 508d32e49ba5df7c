/*
 * Checks that LoadimageActivity's grid shows both pictures inserted into the media store. It also
 * defines Media, an in-memory ContentProvider that other tests register under
 * MediaStore.AUTHORITY. Rows are kept in insertion order and get ids from 1 upward. A query on the
 * collection URI returns every row, and a query whose last segment is an id returns that row
 * alone.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadimageActivityTest {

    @Test
    public void listsThePicturesInTheMediaStore() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
            values.put(MediaStore.Images.Media.DATA, PreVeiwActivityTest.picture(20 + i, 20));
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        LoadimageActivity activity = Robolectric.buildActivity(LoadimageActivity.class).setup().get();
        GridView grid = activity.findViewById(android.R.id.list);
        // Polls up to 500 times with a 10 ms sleep, about five seconds, running main-looper work
        // each round until the second row shows a drawable.
        for (int i = 0; i < 500 && !shown(grid, 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The adapter must hold two items, and both first rows must then show a drawable.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(true, shown(grid, 0) && shown(grid, 1));
    }

    private static boolean shown(GridView grid, int row) {
        // Each call measures and lays out at 720x1280 again so the GridView creates children for
        // the current data before they are inspected.
        grid.measure(720, 1280);
        grid.layout(0, 0, 720, 1280);
        return grid.getChildCount() > row && ((ImageView) grid.getChildAt(row).findViewById(com.ps.npc.www.R.id.image)).getDrawable() != null;
    }

    /** The media store: pictures with a name and a file, inserted and queried (all, or one by id). */
    public static class Media extends ContentProvider {
        /**
         * Index i holds the row with id i + 1, and nothing is ever removed from it.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the new row count, so the first insert returns a URI ending in /1 and the
            // second one ending in /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection yields only the _ID and DATA columns.
            if (projection == null) projection = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= rows.size(); id++) {
                // The images collection URI ends in "media" and matches every row. Any other last
                // segment matches only the row whose id equals it as text, so a URI ending in /2
                // returns just the second row. Selection, arguments and sort order are ignored.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + id)) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        // _ID comes from the loop counter, and every other column comes from the
                        // inserted ContentValues, or null where that key was not inserted.
                        row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? id : rows.get(id - 1).get(projection[c]);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update leave the rows as they are and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
