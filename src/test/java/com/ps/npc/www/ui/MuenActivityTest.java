package com.ps.npc.www.ui;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The tool menu (MuenActivity) and the chat and picture-grid screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuenActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void chatLinesSentLeftAndRightShowAndTheChatSavesAsPng() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.chat_input);
        ViewGroup emoticons = ((ViewPager) activity.findViewById(R.id.chat_emoticons)).getChildAt(0).findViewById(R.id.gview_emoticon);
        emoticons.getChildAt(0).findViewById(R.id.iv_emoticon).performClick();
        input.append("hello");
        activity.findViewById(R.id.chat_left).performClick();
        input.append("hi");
        activity.findViewById(R.id.chat_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.chat_list);
        assertEquals(2, list.getChildCount());
        TextView left = list.getChildAt(0).findViewById(R.id.message);
        assertEquals("e01.pnghello", left.getText().toString());
        assertEquals(1, ((Spanned) left.getText()).getSpans(0, left.length(), ImageSpan.class).length);
        assertEquals("hi", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.avatar).getX() < list.getChildAt(1).findViewById(R.id.avatar).getX());

        activity.findViewById(R.id.chat_save).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("intentkey_value");
        assertTrue(path.endsWith(".png"));
        assertEquals(list.getWidth(), BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void gridLaysOutThePickedPicturesAndSaves() throws Exception {
        ArrayList<Image> picked = new ArrayList<>();
        int[] colours = {0xFFE53935, 0xFF1E88E5};
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            String path = DrawSelfActivityTest.png(picture, "grid" + i + ".png");
            picked.add(new Image(Uri.parse("file://" + path), path));
        }
        Intent intent = new Intent().putParcelableArrayListExtra("intent_value", picked);
        Activity activity = Robolectric.buildActivity(ImageTempLate_GridActivity.class, intent).setup().get();
        ViewGroup grid = activity.findViewById(R.id.image_grid);
        assertEquals(2, grid.getChildCount());
        await(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null && ((ImageView) grid.getChildAt(1)).getDrawable() != null);

        activity.findViewById(R.id.btn_download).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("intentkey_value"));
        for (int i = 0; i < 2; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            int[] at = new int[2], card = new int[2];
            cell.getLocationInWindow(at);
            activity.findViewById(R.id.relativeLayout).getLocationInWindow(card);
            assertEquals(colours[i], saved.getPixel(at[0] - card[0] + cell.getWidth() / 2, at[1] - card[1] + cell.getHeight() / 2));
        }
    }
}
