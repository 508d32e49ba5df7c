/*
 * Lists the photo templates by their labels and opens the one that is tapped. A row's position
 * picks the matching name in TEMPLATES, and that name is turned into an activity class name.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.npc.www.R;

/**
 * The photo templates, one labelled row each; a tapped row opens its template.
 */
public class TmepListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Must follow the same order as R.array.tmep_labels. A label beyond the end of this array
     * would make the tap throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TEMPLATES = {"TmepOne", "TmepTwo", "TmepThree", "TmepThour", "TmepFive",
            "TmepSix", "TmepSeven", "TmepNenght", "TmepNine", "TmepTen", "TmepEleven", "TmepTwelve",
            "TmepThirteen", "TmepFourteen", "TempImage", "TempInImage", "TempFlyHeart"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.tmep_labels)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent().setClassName(this, "com.ps.npc.www.ui.temp." + TEMPLATES[position] + "Activity"));
    }
}
