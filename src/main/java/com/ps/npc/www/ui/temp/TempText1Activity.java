/*
 * Lets the user fill a template with one round-cropped photo and a line of text, then save the
 * layout through the inherited saveView. onCreate inflates the layout and opens the picker at
 * once, then binds the inherited views. It restores a photo and text from an ImageItem extra and
 * wires the two buttons. onActivityResult sends picker results (code 11) to the round preview and
 * string results (code 112) to the inherited inputEdit, so it relies on bindViews having run.
 */
package com.ps.npc.www.ui.temp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;

import java.util.ArrayList;

public class TempText1Activity extends BaseTmepActivity implements View.OnClickListener {
    ImageView previewImage;

    //选取多图
    private void openPicker() {
        // count(1) caps the selection at one image even in multi mode, and the choice returns to
        // onActivityResult under request code 11.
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
                // Only index 0 of the returned list is shown; an exception here, for example from
                // an empty list, is printed and the preview keeps its previous image.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("select_result");
                try {
                    Glide.with(this).load(imageList.get(0).uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(previewImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    // A result under code 112 carries a string under intentkey_value that replaces
                    // the text of the inherited input field.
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
        // Only the save and pick buttons are handled; clicks from any other view do nothing.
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
        setContentView(R.layout.activity_temp_text1);
        // The picker starts before the views are bound, so it opens with the screen; its result is
        // delivered after onCreate returns, when previewImage is already assigned.
        openPicker();
        bindViews();
        previewImage = (ImageView) findViewById(R.id.previewImage);
        try {
            // If the extra is absent or has no image path, the exception is printed and the text
            // below is not restored, while setupInput and the click handlers still run.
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
