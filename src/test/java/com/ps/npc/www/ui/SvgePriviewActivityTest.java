/*
 * Tests SvgePriviewActivity with a template read from the ContentServer's canned list, handed on
 * as GifResActivity does. The long test walks a whole still. Tapping the slot starts the picker
 * (request 11), and the picked picture goes to FaceCropImgActivity (request 111). The text row
 * goes to SvgaEditTextActivity, and Save hands PreVeiwActivity a PNG whose pixels show the
 * picture. The crop and text screens run for real, and each result is fed back with receiveResult.
 */
package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.DrawSelfActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgePriviewActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // Butterknife's debouncing listener ignores clicks while this static flag is false and
        // sets it back with a posted runnable; a test that ended before that ran would leave every
        // click here ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true); // a tap of an earlier test
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Template n (from 0) of the server's list, as GifResActivity hands it on. */
    static CategoryItem template(int n) throws Exception {
        // Parsed with fastjson: key "0", its first "data" entry, then entry n of "arrData", bound
        // to a CategoryItem.
        String list = new String(Files.readAllBytes(new File(ContentServer.DATA, "bgface_getDynamicReslist.json").toPath()), "UTF-8");
        return JSON.parseObject(list).getJSONObject("0").getJSONArray("data").getJSONObject(0)
                .getJSONArray("arrData").getObject(n, CategoryItem.class);
    }

    @Test
    public void finishesWithoutItsItem() {
        // With no "intentkey_mark" extra the activity ends itself during setup.
        assertTrue(Robolectric.buildActivity(SvgePriviewActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aPickedCroppedPictureAndAnEditedTextGoIntoTheStillThatSaveHandsOn() throws Exception {
        Intent start = new Intent().putExtra("intentkey_mark", template(1)); // a still: one 300x400 slot, one text
        SvgePriviewActivity activity = Robolectric.buildActivity(SvgePriviewActivity.class, start).setup().get();
        // The save label a still shows right after setup.
        assertEquals("保存", activity.saveview.getText().toString());
        // Waits until the first text item's imgPath becomes an absolute local path.
        await(() -> activity.textList.get(0).imgPath.startsWith("/"));

        RecyclerView slots = activity.findViewById(R.id.classifileTypeRecy);
        slots.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request 11 is the picker, and its answer must reuse the same intent.
        assertEquals(11, picker.requestCode);
        ArrayList<Image> picked = new ArrayList<>();
        Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A square 300x300 red picture, so the crop has to cut it to the slot's shape.
        picked.add(new Image(null, png(red, "picked.png")));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        // The crop screen is started only after the picked file is handled, not at once.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toCrop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, toCrop.requestCode);
        FaceCropImgActivity crop = Robolectric.buildActivity(FaceCropImgActivity.class, toCrop.intent).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        Bitmap cut = BitmapFactory.decodeFile(cropped.getStringExtra("image-path"));
        // A cross-multiplied 3:4 check: a 300x400 cut gives 120000 on both sides.
        assertEquals(300 * cut.getHeight(), 400 * cut.getWidth()); // the slot's aspect
        shadowOf(activity).receiveResult(toCrop.intent, Activity.RESULT_OK, cropped);
        // imageReady turns true once the cropped picture is placed in the slot.
        await(() -> activity.imageReady);

        // The switch brings up the text list, whose rows bind later.
        activity.findViewById(R.id.act_svga_priview_switch).performClick();
        RecyclerView texts = activity.findViewById(R.id.act_svga_priview_svga_tips);
        await(() -> texts.getChildCount() > 0);
        texts.getChildAt(0).findViewById(R.id.attach_edit_content).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(activity).getNextStartedActivityForResult();
        SvgaEditTextActivity editor = Robolectric.buildActivity(SvgaEditTextActivity.class, toEdit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText("Hi there");
        editor.findViewById(R.id.Save).performClick();
        // Feeds the editor's real result back, as the system would.
        shadowOf(activity).receiveResult(toEdit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Hi there", activity.textList.get(0).text);

        // Drops intents from the earlier steps, so the next one seen is the one Save starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.act_svga_priview_save).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap still = BitmapFactory.decodeFile(preview.getStringExtra("intent_value"));
        // The still is 720 wide whatever the size of the picked picture.
        assertEquals(720, still.getWidth());
        assertEquals(Color.RED, still.getPixel(180, 640)); // the picture's cell (left of the text's)
        // Saving also ends this screen.
        assertTrue(activity.isFinishing());
    }
}
