package com.ps.npc.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.npc.www.R;

/**
 * The app's hub, where WelComeActivity hands over: one entry per screen that nothing else starts.
 * Each entry's tag names the screen it opens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewGroup list = findViewById(R.id.home_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent().setClassName(this, (String) view.getTag()));
    }
}
