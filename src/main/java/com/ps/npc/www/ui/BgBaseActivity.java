/*
 * Declares an empty AppCompatActivity subclass that adds no behaviour.
 */
package com.ps.npc.www.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BgBaseActivity extends AppCompatActivity {


}
