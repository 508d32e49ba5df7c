/*
 * Home screen that opens another screen for each entry in the home list. Each child of the list
 * gets this activity as its click listener. The wallpaper entry first opens the image picker, and
 * the picked path then goes to WapperBmpActivity. Every other entry starts the activity whose
 * class name is stored in its tag.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;

import java.util.ArrayList;

/**
 * The app's hub, where WelComeActivity hands over: one entry per screen that nothing else starts.
 * Each entry's tag names the screen it opens; the wallpaper screen first gets a picked picture.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the picker; onActivityResult acts only on this code with RESULT_OK.
     */
    private static final int PICK_WALLPAPER = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewGroup list = findViewById(R.id.home_list);
        // Only direct children of home_list become entries.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_wapper) {
            ImagePicker.create().showCamera(false).single().start(this, PICK_WALLPAPER);
            return;
        }
        // Every entry except the wallpaper one needs a String tag holding the full class name of
        // an activity in this app's package.
        startActivity(new Intent().setClassName(this, (String) view.getTag()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_WALLPAPER && resultCode == RESULT_OK) {
            // The picker runs in single mode, so the first image in the list is the one the user
            // chose.
            ArrayList<Image> picked = data.getParcelableArrayListExtra("select_result");
            startActivity(new Intent(this, WapperBmpActivity.class).putExtra("intentkey_value", picked.get(0).path));
        }
    }
}
