/*
 * Places a photo the user picks under an animated SVGA overlay and saves the pair as one picture.
 * The overlay is loaded asynchronously from the URL in the ImageItem it receives. The picker opens
 * on entry and again from choose_bg, and its result fills photoView. Save draws frameLayout, which
 * holds both layers, into a bitmap, stores it, and passes the stored path to PreVeiwActivity.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jyx.uitl.ImageSaver;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * The camera's overlay ("intent_mark" = ImageItem, its SVGA at respath) over a picture the user
 * picks; save captures both and opens PreVeiwActivity with the saved path.
 */
public class ShadeImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by the picker's result with the chosen photo.
     */
    ImageView photoView;
    /**
     * The container that save captures, so it must hold both the photo and the SVGA view.
     */
    View frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shade_image);
        frameLayout = findViewById(R.id.frame_layout);
        photoView = findViewById(R.id.scale_view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.choose_bg).setOnClickListener(this);
        final SVGAImageView svgaView = findViewById(R.id.svga_view);
        ImageItem item = (ImageItem) getIntent().getSerializableExtra("intent_mark");
        try {
            // Parsing happens off the calling thread; the animation starts only in onComplete. A
            // malformed respath throws before any parsing and is caught below.
            new SVGAParser(this).parse(new URL(item.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    svgaView.setImageDrawable(new SVGADrawable(entity));
                    svgaView.startAnimation();
                }

                // When parsing fails, the overlay simply stays empty.
                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker opens straight away, so the user chooses a photo as soon as the screen
        // appears.
        openImagePicker();
    }

    private void openImagePicker() {
        // The request code 11 must match the check in onActivityResult.
        ImagePicker.create().showCamera(false).count(1).single().start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
            Glide.with(this).load(images.get(0).path).into(photoView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.choose_bg) {
            openImagePicker();
        } else if (id == R.id.save) {
            // Uses the container's current size, so it must already be laid out; a zero width or
            // height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws whatever both layers show at this moment, including the current frame of the
            // animation.
            frameLayout.draw(new Canvas(bitmap));
            try {
                Intent intent = new Intent(this, PreVeiwActivity.class);
                // The saved file's path, returned by saveBitmap, becomes the preview's
                // intent_value.
                intent.putExtra("intent_value", new ImageSaver().saveBitmap(this, "shaep", bitmap));
                startActivityForResult(intent, 10086);
            } catch (IOException e) {
                e.printStackTrace();
                // If writing fails, the user gets a toast and stays on this screen.
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
