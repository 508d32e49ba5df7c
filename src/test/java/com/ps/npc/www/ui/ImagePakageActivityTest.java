/*
 * Puts two picture files into the in-memory media store from LoadimageActivityTest and walks
 * ImagePakageActivity through listing, selecting, sharing and deleting them. Sharing is checked
 * through the ACTION_SEND intent wrapped in the chooser. Deleting is checked through the
 * confirmation dialog's positive button, an empty grid, both files gone from disk and the
 * message_deleted toast.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePakageActivityTest {

    @Test
    public void listsSharesAndDeletesTwoPictures() throws Exception {
        // Registering Media under MediaStore.AUTHORITY sends the activity's media-store queries to
        // the rows inserted below.
        Robolectric.setupContentProvider(LoadimageActivityTest.Media.class, MediaStore.AUTHORITY);
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            files[i] = new File(PreVeiwActivityTest.picture(20 + i, 20));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, files[i].getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        ImagePakageActivity activity = Robolectric.buildActivity(ImagePakageActivity.class).setup().get();
        // Queued main-thread work runs here so the grid's adapter is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.image_list_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Select mode is turned on first, then the grid is laid out at 720x1280 so both rows exist
        // as children whose checkboxes can be ticked.
        activity.findViewById(R.id.img_btn_select).performClick();
        grid.measure(720, 1280);
        grid.layout(0, 0, 720, 1280);
        for (int i = 0; i < 2; i++) grid.getChildAt(i).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Media numbers rows by insertion count, so the first picture's content URI ends in 1, and
        // that URI is the stream being shared.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.img_btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(files[0].exists() || files[1].exists());
        assertEquals(activity.getString(R.string.message_deleted), ShadowToast.getTextOfLatestToast());
    }
}
