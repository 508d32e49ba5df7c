/*
 * Stand-in for the maker's base activity (com.jyx.baseactivity.BaseActivity; not served by any
 * registry): the plain AppCompat screen its subclasses build on.
 */
package com.jyx.baseactivity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
