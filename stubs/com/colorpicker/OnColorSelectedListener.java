/*
 * Stand-in for the colour-picker library's listener (com.colorpicker; not served by any registry):
 * told each colour the user taps in a ColorPickerView. Only the member the app calls.
 */
package com.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
