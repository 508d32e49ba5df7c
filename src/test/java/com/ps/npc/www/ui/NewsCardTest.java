/*
 * Checks the two news-card screens, JRTTImageActivity and EditNewsActivity, through one helper.
 * The title is edited through its dialog, then the create button must hand PreVeiwActivity a PNG
 * as wide as the view that is captured. A separate test checks that choosing the camera without
 * permission only shows a toast.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsCardTest {

    @Test
    public void eachCardSavesItsEditedTitleAsAPngForThePreview() throws Exception {
        // Each screen names its own title view, create button and captured view; the flow is the
        // same for both.
        createCard(JRTTImageActivity.class, R.id.message, R.id.btn_create, R.id.main_scrollview);
        createCard(EditNewsActivity.class, R.id.txt_news_title, R.id.share_news, R.id.layout_content);
    }

    @Test
    public void cameraWithoutPermissionIsOnlyToldAbout() {
        JRTTImageActivity activity = Robolectric.buildActivity(JRTTImageActivity.class).setup().get();
        // Tapping the picture opens a sheet dialog. Its content's first child holds the rows,
        // matched here by the take_photo label rather than by position.
        activity.findViewById(R.id.finalimage).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(R.string.take_photo))) {
                rows.getChildAt(i).performClick();
            }
        }
        // No camera permission is granted in this test, so the toast is the only outcome and
        // nothing starts.
        assertEquals("请开启照相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void createCard(Class<? extends Activity> type, int title, int create, int captured) throws Exception {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // A tap on the title opens the edit dialog; its OK writes the text back into the same
        // view.
        activity.findViewById(title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("Moon landing");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Moon landing", ((TextView) activity.findViewById(title)).getText().toString());

        activity.findViewById(create).performClick();
        Intent next = null;
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all. Each round idles the
        // main looper, so work posted back from a background save gets to run.
        for (int i = 0; i < 500 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PreVeiwActivity.class.getName(), next.getComponent().getClassName());
        Bitmap card = BitmapFactory.decodeFile(next.getStringExtra("intent_value"));
        // The card file must be as wide as the captured view, making it a capture of that view at
        // its laid-out width.
        assertEquals(activity.findViewById(captured).getWidth(), card.getWidth());
    }
}
