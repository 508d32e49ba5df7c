package com.ps.npc.www.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;

import java.util.ArrayList;

/**
 * Template card that lays the pictures it is given ("intent_value", the picker's Images, two or
 * more) out in a grid of square cells, two columns for up to four pictures, else three. Save
 * hands the card to PreVeiwActivity, as the other templates do.
 */
public class ImageTempLate_GridActivity extends BaseTmepActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_template_grid);
        bindViews();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.btn_download).setOnClickListener(this);

        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("intent_value");
        GridLayout grid = findViewById(R.id.image_grid);
        grid.setColumnCount(images.size() <= 4 ? 2 : 3);
        int size = getResources().getDisplayMetrics().widthPixels / grid.getColumnCount();
        for (Image image : images) {
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(2, 2, 2, 2);
            grid.addView(cell, size, size);
            Glide.with(this).load(image.path).into(cell);
        }
    }

    @Override
    public void onClick(View v) {
        saveView(rootLayout);
    }
}
