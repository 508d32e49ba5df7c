/*
 * Stand-in for the maker library's picker screen (com.panda.npc.egpullhair; not served by any
 * registry), started by ImagePicker. Lists the pictures MediaStore knows and the image files of the
 * device's Pictures folder in a grid; in single mode a tap returns that picture at once, in multi mode
 * the user ticks up to the count and taps Done. Returns RESULT_OK with "select_result" (ArrayList of
 * Image); back returns RESULT_CANCELED. The UI is built in code; ids picker_grid, picker_item (every
 * cell) and picker_done come from res/values/ids.xml so the start command can tap them.
 */
package com.panda.npc.egpullhair.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImagePickerActivity extends Activity {

    private static final int COLUMNS = 3;

    private final List<Image> images = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private final LruCache<Image, Bitmap> thumbnails = new LruCache<>(60);
    private int count;
    private boolean multi;
    private int cellSize;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(ImagePicker.EXTRA_COUNT, 9);
        multi = getIntent().getBooleanExtra(ImagePicker.EXTRA_MULTI, true);
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        loadImages();

        GridView grid = new GridView(this);
        grid.setId(R.id.picker_grid);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter = new ThumbAdapter());
        done = new Button(this);
        done.setId(R.id.picker_done);
        done.setVisibility(multi ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> returnSelection());
        updateDone();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** MediaStore's pictures, newest first, then the Pictures folder's image files it doesn't list. */
    private void loadImages() {
        Set<String> seen = new HashSet<>();
        Uri store = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(store, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(new Image(ContentUris.withAppendedId(store, c.getLong(0)), c.getString(1)));
                seen.add(c.getString(1));
            }
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            if (f.isFile() && f.getName().matches("(?i).+\\.(jpe?g|png|gif|webp|bmp)")
                    && seen.add(f.getAbsolutePath())) {
                images.add(new Image(Uri.fromFile(f), f.getAbsolutePath()));
            }
        }
    }

    private void onTap(Image image) {
        if (!multi) {
            selected.add(image);
            returnSelection();
            return;
        }
        if (!selected.remove(image)) {
            if (selected.size() >= count) {
                Toast.makeText(this, "You can pick up to " + count + " pictures", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(image);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("Done (" + selected.size() + "/" + count + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void returnSelection() {
        if (selected.isEmpty()) return;
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT, selected));
        finish();
    }

    /** A thumbnail about one cell wide, or null when the picture can't be read. */
    private Bitmap thumbnail(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cellSize);
        options.inJustDecodeBounds = false;
        return decode(uri, options);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    private class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Image getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(ImagePickerActivity.this);
            Image image = getItem(position);
            boolean ticked = selected.contains(image);
            cell.setId(R.id.picker_item);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(8, 8, 8, 8);
            cell.setCropToPadding(true);
            cell.setBackgroundColor(ticked ? 0xFFE91E63 : 0xFFEEEEEE);
            cell.setActivated(ticked);
            Bitmap thumbnail = thumbnails.get(image);
            if (thumbnail == null && (thumbnail = thumbnail(image.uri)) != null) thumbnails.put(image, thumbnail);
            cell.setImageBitmap(thumbnail);
            cell.setOnClickListener(v -> onTap(image));
            return cell;
        }
    }
}
