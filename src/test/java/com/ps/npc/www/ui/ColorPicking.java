/*
 * Drives the most recent colour-picker dialog from a test. It idles the main looper so the dialog
 * is shown and laid out, then searches the dialog window's view tree depth-first for the
 * ColorPickerView. It sends one touch at the middle of the picker's right edge, presses the
 * positive button, and idles again so the dialog's listeners run. The caller must have opened the
 * dialog first.
 */
package com.ps.npc.www.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.colorpicker.ColorPickerView;

import org.robolectric.shadows.ShadowDialog;

/** Works the open colour-picker dialog as a user would. */
public final class ColorPicking {

    /** Taps the outer dot on the right of the picker (pure red) and presses OK. */
    public static void pickRed() {
        // Runs pending main-looper work so the dialog the caller just opened is shown and laid out
        // before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView());
        // The touch lands at x = width - 1 and y = height / 2, for example (299, 150) on a 300x300
        // picker. Only ACTION_UP is sent, with no DOWN before it.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                picker.getWidth() - 1, picker.getHeight() / 2f, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first match. It returns null when the tree holds no
     * ColorPickerView, and pickRed would then throw a NullPointerException. The loop condition
     * checks for ViewGroup before casting, so leaf views end the loop at once.
     */
    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
