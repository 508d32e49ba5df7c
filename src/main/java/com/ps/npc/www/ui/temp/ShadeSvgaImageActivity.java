/*
 * Lets the user place one picked photo under a shade overlay, edit a caption and save the composed
 * layout. onCreate reads the ImageItem extra and opens the picker at once. It then loads the shade
 * and the default photo with Glide, sets up the input and both buttons, and reports a use count.
 * onActivityResult replaces the photo with the picked image for request 11, or sets the caption
 * for request 112. The save button hides the cursor and a frame before passing the layout to the
 * inherited saveView.
 */
package com.ps.npc.www.ui.temp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShadeSvgaImageActivity extends BaseTmepActivity implements View.OnClickListener {


    /**
     * Overlay image, loaded from the item's shade_image.
     */
    ImageView shadeImageView;
    /**
     * Scalable photo under the overlay; the picker result replaces its content.
     */
    ScalePhotoView photoView;

    ImageItem imageBean;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The right button saves the layout; the replace button opens the picker again.
        if (id == R.id.rightButton) {
            savecView(rootLayout);
        } else if (id == R.id.replaceButton) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // Single-image picker without a camera option; its result returns to onActivityResult with
        // request code 11.
        ImagePicker.create()
                .showCamera(false)
                .count(Integer.parseInt("1"))
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_shade_svga);

        // The starting Intent must carry an ImageItem under "name", and every later use of
        // imageBean relies on it.
        imageBean = (ImageItem) getIntent().getSerializableExtra("name");

        // The picker opens before the views are bound; its result comes through onActivityResult
        // after onCreate has returned.
        openImagePicker();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("返回");

        shadeImageView = findViewById(R.id.shadeImageView);
        photoView = (ScalePhotoView) findViewById(R.id.photoView);
        photoView.enableScale();

        Glide.with(this).load(imageBean.shade_image).into(shadeImageView);
        Glide.with(this).load(imageBean.image).into(photoView);
        setupInput();

        findViewById(R.id.rightButton).setOnClickListener(this);
        findViewById(R.id.rightButton).setVisibility(View.VISIBLE);

        findViewById(R.id.replaceButton).setVisibility(View.VISIBLE);
        findViewById(R.id.replaceButton).setOnClickListener(this);
        reportUserCount(imageBean.id);

        // Writing the caption is wrapped, so a failure here is only logged and does not end
        // onCreate.
        try{
            inputEdit.setText(imageBean.txt);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Sends the resource id as ResId in a fire-and-forget POST; all three callbacks are empty, so
     * the outcome never changes the screen.
     */
    public void reportUserCount(String id){
        Map<String,String> par = new HashMap<>();
        par.put("ResId",id);
        HttpMannanger.getSafeFromPost(this, "http://api.example/cts/addUserCount.php", par, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object obj) {

            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {

            }

            @Override
            public void onBackListenerFailer(Object obj) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The picker returns its selection under "select_result"; only the first image is
                // used, which matches the count of 1 that was requested.
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                Glide.with(this).load(images.get(0).uri).into(photoView);
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    // Request 112 returns the edited text under "intentkey_value"; any failure is
                    // only logged.
                    String inputText = data.getStringExtra("intentkey_value");
                    inputEdit.setText(inputText);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

    }

    public void savecView(View rootLayout) {
        // The cursor and the frame are hidden first, so neither is visible when saveView runs.
        inputEdit.setCursorVisible(false);// 取消光标
        findViewById(R.id.xframeLayout).setVisibility(View.INVISIBLE);
        saveView(rootLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
