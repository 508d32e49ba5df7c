/*
 * Stand-in for the maker's library class com.panda.npc.egpullhair.ui.ImagePicker (not served by any
 * registry): starts the picker screen (ImagePickerActivity) for a result. The result comes back as
 * RESULT_OK with getParcelableArrayListExtra("select_result"), an ArrayList of Image.
 * One chain: ImagePicker.create().showCamera(false).count(n).single()|multi().start(activity, requestCode).
 */
package com.panda.npc.egpullhair.ui;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "multi_select";

    private int count = 9;
    private boolean multi = true;

    public static ImagePicker create() {
        return new ImagePicker();
    }

    /** The picker offers no camera tile; every caller asks for none. */
    public ImagePicker showCamera(boolean show) {
        return this;
    }

    /** The most pictures the user may tick in multi mode (default 9). */
    public ImagePicker count(int count) {
        this.count = count;
        return this;
    }

    /** One tap picks one picture and returns at once. */
    public ImagePicker single() {
        multi = false;
        return this;
    }

    /** Up to count pictures, returned by the done button (the default). */
    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_MULTI, multi);
        activity.startActivityForResult(intent, requestCode);
    }
}
