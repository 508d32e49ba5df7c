/*
 * Activity that previews an image file and sets it as the device wallpaper. onCreate takes the
 * file path from the "intentkey_value" extra and shows the image with Glide. The confirm button
 * decodes that file into wallpaperBitmap and passes it to WallpaperManager, and the cancel button
 * closes the screen. wallpaperBitmap is kept so that the next set or onDestroy can recycle it.
 */
package com.ps.npc.www.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import lib.common.permission.PermissionHelper;

import com.bumptech.glide.Glide;
import com.jyx.uitl.BitmapUtil;
import com.ps.npc.www.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WapperBmpActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    private Bitmap bitmap;
    private String filePath = "";

    private ImageView imageView;

    /**
     * Finishes the activity when it receives a message whose what is 1. Other messages are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                WapperBmpActivity.this.finish();
            }
        }
    };


    private void initViews() {
        this.imageView = (ImageView) findViewById(R.id.wapper_view);
        findViewById(R.id.wapper_cancle).setOnClickListener(this);
        findViewById(R.id.wapper_ok).setOnClickListener(this);
    }

    Bitmap wallpaperBitmap;
    private void setWallpaper(File file) {
        WallpaperManager instance = WallpaperManager.getInstance(this);
        // Asks for a desired wallpaper size of 720 by 1280 pixels before the bitmap is set.
        instance.suggestDesiredDimensions(720, 1280);
        // Recycling the bitmap from an earlier tap before decoding the new one keeps only one
        // decoded copy alive when the button is pressed repeatedly.
        if (this.wallpaperBitmap != null) {
            this.wallpaperBitmap.recycle();
            this.wallpaperBitmap = null;
        }
        this.wallpaperBitmap = BitmapUtil.loadBitmap(file.getAbsolutePath());
        try {
            // On IOException the stack trace is printed and no success toast appears. The activity
            // stays open whether or not the set succeeds.
            instance.setBitmap(this.wallpaperBitmap);
            Toast.makeText(this, getString(R.string.setwapper_ok), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wapper_cancle:
                finish();

                break;
            case R.id.wapper_ok:
                // The path comes from the intent extra read in onCreate, so each tap decodes the
                // same file again.
                setWallpaper(new File(this.filePath));


                break;
        }
    }


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.wapperview_layout);
        prepareState();
        initViews();
        if (getIntent().hasExtra("intentkey_value")) {
            this.filePath = getIntent().getStringExtra("intentkey_value");
            // The same drawable is used as the placeholder while loading and as the error image if
            // loading fails.
            Glide.with(this).load(this.filePath).placeholder(2131624021).error(2131624021).into(this.imageView);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    protected void onDestroy() {
        try {
            // If no wallpaper was set, wallpaperBitmap is null here. The resulting exception is
            // caught, so super.onDestroy still runs.
            this.wallpaperBitmap.recycle();
            this.wallpaperBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }



    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        prepareState();
        // Shows the storage-permission explanation with an app-settings button for the denied
        // permissions.
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.need_storage_permission), 2131755288, R.string.app_setting, perms);
    }

    private void prepareState() {

    }
}
