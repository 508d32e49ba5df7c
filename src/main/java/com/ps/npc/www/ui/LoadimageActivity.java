/*
 * Shows every image in external media storage in a grid. The rows are queried asynchronously with
 * a CursorLoader, and each new cursor is handed to MediaCursorAdapter. The adapter starts without
 * a cursor: onLoadFinished swaps results in, and onLoaderReset clears them so the adapter stops
 * using a cursor the loader is releasing. Tapping a cell builds that image's content URI from the
 * row id and logs its resolved path.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.MediaCursorAdapter;

/**
 * Shows media images in a GridView through a simple cursor adapter.
 */
public class LoadimageActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private GridView gridView = null;

    // 读取图片媒体库的Columm
    private final static String[] PROJECTION =
            new String[]{
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE,
                    MediaStore.Images.Media._ID
            };

    // 实现适配器类
    private MediaCursorAdapter adapter;


    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // Window flags go before super.onCreate and setContentView: a translucent status bar from
        // KitKat on, a translucent navigation bar before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadimage_image);

        // 数据表格
        gridView = (GridView) findViewById(android.R.id.list);

        // Starts with a null cursor; the grid stays empty until the loader delivers rows.
        adapter = new MediaCursorAdapter(this, null, R.layout.image_item);
        gridView.setAdapter(adapter);

        // Loader id 0; initLoader reuses an existing loader across configuration changes instead
        // of querying again.
        getSupportLoaderManager().initLoader(0, null, this);

        gridView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // No selection, arguments or sort order, so all external images are returned in the
        // provider's default order.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                null,
                null,
                null);
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // 删除掉原有的游标
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // 更新游标
        adapter.swapCursor(cursor);
    }

    /**
     * 图片点击侦听器
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Appending the clicked row id to the external images URI gives that single image's
            // content URI, e.g. id 42 yields the base URI plus /42.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
            Log.i("aa", MediaCursorAdapter.getRealPathFromUri(LoadimageActivity.this, uri) + "<<<<<<<<<<<<<<<<<onclickimage");
        }

    }
}
