/*
 * Lets the user paint a mosaic over an image and returns the edited result to the calling screen.
 * The image path comes from the "intentkey_value" extra. onCreate decodes that image and passes it
 * to the MosaicView. The save button takes the edited bitmap on a worker thread, writes it with
 * BitmapLoader2.saveBitmap and posts the file path to messageHandler. The handler then sets
 * RESULT_OK with the path under "intentkey_mark" and finishes. The options-menu save instead
 * returns PNG bytes under the same key with result code 10. onDestroy recycles the source bitmap
 * unless the save button has already taken it over.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.panda.npc.egpullhair.view.MosaicView;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.BitmapLoader;
import com.ps.npc.www.ad.BitmapLoader2;

import java.io.ByteArrayOutputStream;

public class MosaicViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bitmap decoded in onCreate and recycled in onDestroy. It is set to null once the save thread
     * takes over the edited bitmap.
     */
    private Bitmap resultBitmap;
    private MosaicView mosaicView;
    private LinearLayout bottomLayout;

    /**
     * Must run after setContentView because it looks up views in activity_edit. All three buttons
     * route to this activity's onClick.
     */
    private void initViews(Bitmap src) {
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        mosaicView = (MosaicView) findViewById(R.id.mosaic_view);
        mosaicView.setImage(src, 1);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_erase).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Runs on the save worker thread, so the file write stays off the UI thread. Setting the
     * result and finishing are posted to messageHandler, and what = 1 is the only code the handler
     * acts on.
     */
    public void saveAndFinish(Context context, Bitmap bitmap) {
        String filePath = BitmapLoader2.saveBitmap(this, bitmap);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = filePath;
        messageHandler.sendMessage(msg);
    }

    @SuppressLint("InlinedApi")
    public void setTransparentStatusBar() {
        // KITKAT and newer get a translucent status bar; older releases get a translucent
        // navigation bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * A Handler built without an explicit Looper uses the looper of the thread that constructs it.
     * Activity fields are initialised on the main thread, so handleMessage runs there even when
     * the message comes from the save thread.
     */
    private android.os.Handler messageHandler = new android.os.Handler() {
        @Override
        public void handleMessage (Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent();
                // obj is the saved file path that saveAndFinish put in the message.
                intent.putExtra("intentkey_mark", msg.obj.toString());
                MosaicViewActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The save thread owns the edited bitmap and recycles it once written, so the
                // field is cleared and onDestroy does not recycle it while it is being saved.
                final Bitmap editedBitmap = mosaicView.getMosaicBitmap();
                // Clearing the field means onDestroy's recycle call throws NullPointerException
                // instead, which its catch absorbs.
                resultBitmap = null;
                // 保存到文件
                Thread saveThread = new Thread() {
                    @Override
                    public void run() {
                        saveAndFinish(MosaicViewActivity.this, editedBitmap);
                        // The bitmap is recycled only after saveAndFinish returns, once the file
                        // write is done.
                        editedBitmap.recycle();
                        super.run();
                    }
                };
                saveThread.start();
                break;
            case R.id.btn_erase:
                // Resets the painted mosaic, then sets the view's erase flag to false.
                mosaicView.clear();
                mosaicView.setErase(false);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        setContentView(R.layout.activity_edit);

        // The path arrives in the "intentkey_value" extra from the launching screen.
        resultBitmap = BitmapLoader.loadBitmap(getIntent().getStringExtra("intentkey_value"));
        initViews(resultBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy () {
        // The catch also covers a null field, which happens after the save button has cleared it.
        try {
            resultBitmap.recycle();
            resultBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // This route returns the encoded image itself rather than a file path, under result
            // code 10 instead of RESULT_OK. The caller can tell the two outcomes apart by result
            // code. PNG is lossless, so the quality value 100 has no effect.
            case R.id.btn_save:
                Bitmap result = mosaicView.getMosaicBitmap();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] bitmapByte = byteArrayOutputStream.toByteArray();

                Intent intent = new Intent();
                intent.putExtra("intentkey_mark", bitmapByte);
                setResult(10, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
