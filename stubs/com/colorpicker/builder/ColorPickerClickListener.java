/*
 * Stand-in for the colour-picker library's dialog button listener (com.colorpicker; not served by
 * any registry): the positive button hands over the chosen colour. Only the member the app calls.
 */
package com.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
