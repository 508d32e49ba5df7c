/*
 * A parameterized suite that runs each card list (six-picture, seven-picture and text cards)
 * against a local content server. The list must page through the server's cards, label and load
 * the third one, open that card's editor with its ImageItem, and refuse with a toast to open a
 * card that has no editor class. The second test checks the list makes one request online, then
 * rebuilds the same count from its cache with the shadowed network removed and no further request.
 */
package com.ps.npc.www.ui.temp;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.TempSevenListActivity;
import com.ps.npc.www.ui.TempSixListActivity;
import com.ps.npc.www.ui.TempTxtListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** Each card list pages through the server's cards (cached for offline), and a card's edit button opens its editor. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempListsTest {

    @Parameters(name = "{2}")
    public static List<Object[]> lists() {
        return Arrays.asList(new Object[][]{
                {TempSixListActivity.class, "/cts/getSixImageBgList.php?page=6", "TempSix", 8, 7, R.id.temp_item_viewpager, R.id.temp_item_et, R.id.photo_text_preview, R.id.temp_item_next},
                {TempSevenListActivity.class, "/cts/getSevenImageBgList.php?page=3", "TempSeven", 7, 4, R.id.viewPager, R.id.titleTxt, R.id.bgImage, R.id.btnEdit},
                {TempTxtListActivity.class, "/cts/getTextBgList.php?page=4", "TempText", 6, 5, R.id.temp_item_viewpager, R.id.temp_item_et, R.id.photo_text_preview, R.id.temp_item_next}});
    }

    private final Class<? extends Activity> list;
    private final String request, editor;
    private final int cards, noEditor, pager, text, picture, edit;
    private ContentServer server;

    public TempListsTest(Class<? extends Activity> list, String request, String editor, int cards, int noEditor, int pager, int text, int picture, int edit) {
        this.list = list;
        this.request = request;
        this.editor = editor;
        this.cards = cards;
        this.noEditor = noEditor;
        this.pager = pager;
        this.text = text;
        this.picture = picture;
        this.edit = edit;
    }

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        Glide.tearDown();
    }

    @Test
    public void showsTheServersCardsAndOpensTheirEditors() throws Exception {
        // With checking on, starting an activity not declared in the manifest fails, so the editor
        // class started must really exist.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(list).setup().get();
        await(() -> ((ViewPager) activity.findViewById(pager)).getAdapter().getCount() == cards);
        // pageViews is a private field of the list, read by reflection to reach page views the
        // pager may not have attached.
        List<View> pages = ReflectionHelpers.getField(activity, "pageViews");
        View third = pages.get(2);
        // substring(4) drops "Temp", so "TempSix" expects the title "Six card 3" on page index 2.
        assertEquals(editor.substring(4) + " card 3", ((TextView) third.findViewById(text)).getText().toString());
        await(() -> ((ImageView) third.findViewById(picture)).getDrawable() != null);

        third.findViewById(edit).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ps.npc.www.ui.temp." + editor + "3Activity", open.getComponent().getClassName());
        // The third card's ImageItem travels under intentkey_value_j and must carry id "2".
        assertEquals("2", ((ImageItem) open.getSerializableExtra("intentkey_value_j")).id);

        pages.get(noEditor).findViewById(edit).performClick(); // a card newer than this app
        // No activity is started and the refusal toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请从应用市场更新到最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheCardsItCached() throws Exception {
        Activity online = Robolectric.buildActivity(list).setup().get();
        await(() -> ((ViewPager) online.findViewById(pager)).getAdapter().getCount() == cards);
        // Filtering to .php requests leaves image downloads out, and exactly the one list request
        // must remain.
        assertEquals(Arrays.asList(request), server.requests().stream().filter(r -> r.contains(".php")).collect(java.util.stream.Collectors.toList()));

        ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(list).setup().get();
        assertEquals(cards, ((ViewPager) offline.findViewById(pager)).getAdapter().getCount());
        // The offline list reads its cache, so the count of .php requests is still 1.
        assertEquals(1, server.requests().stream().filter(r -> r.contains(".php")).count());
    }
}
