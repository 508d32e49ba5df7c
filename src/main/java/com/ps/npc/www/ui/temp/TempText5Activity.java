/*
 * Shows a one-photo text template whose picked image is loaded from its file path rather than from
 * a returned URI. onCreate binds the inherited views, restores photo and text from an ImageItem
 * extra and wires the buttons. Unlike an immediate launch, the picker opens only when the pick
 * button is pressed. On a code 11 result, the first path is turned into a content URI on Android
 * 7.0 and later or loaded as a plain File below that, then drawn as a circle. A code 112 result
 * sets the inherited inputEdit.
 */
package com.ps.npc.www.ui.temp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;

import java.io.File;
import java.util.List;

public class TempText5Activity extends BaseTmepActivity implements View.OnClickListener {
    ImageView previewImage;

    //选取多图
    private void openPicker() {
        // One image at most, no camera; the selection returns under request code 11.
        ImagePicker
                .create()
                .showCamera(false)
                .count(1)
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The picked images are read by path, and only the first
                // path is used.
                List<Image> imageList = data.getParcelableArrayListExtra("select_result");
                // Index 0 is read before any try block, so an exception here is not caught by the
                // handlers below.
                File file = new File(imageList.get(0).path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and up the path is exposed as a content URI under the authority
                    // packageName + ".fileprovider"; for a package named a.b that authority is
                    // a.b.fileprovider.
                    Uri uri = FileProvider.getUriForFile(
                            this,
                            getPackageName() + ".fileprovider",
                            file);
                    try {
                        Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(previewImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Before API 24 the File itself is handed to Glide without a content URI.
                        Glide.with(this).load(file).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(previewImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    // The string under intentkey_value replaces the text of the inherited input
                    // field.
                    String value = data.getStringExtra("intentkey_value");
                    inputEdit.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the two buttons do nothing.
        int id = view.getId();
        if (id == R.id.btnSave) {
            saveView(rootLayout);
        } else if (id == R.id.btnPick) {
            openPicker();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_text_5);
        // No picker is launched here; the user must press btnPick to choose a new image.
        bindViews();
        previewImage = (ImageView) findViewById(R.id.previewImage);
        try {
            // A missing extra or empty image list throws here; the exception is printed, the text
            // is skipped, and setupInput and the listeners still run.
            ImageItem item = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
            Uri uri = Uri.parse(item.imgName.arr.get(0).imgPath);
            Glide.with(this)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(previewImage);
            EditText edit = (EditText) findViewById(R.id.editText);
            edit.setText(item.txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupInput();
        //handle click
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);
    }
}
