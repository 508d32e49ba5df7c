/*
 * Runs each template the list offers, one parameter row per template, through picking and saving
 * under Robolectric. The first test taps the row in TmepListActivity, checks which activity
 * starts, builds it from the started intent, answers the picker it opens, waits for the card and
 * taps the save view. The second test starts the template directly and gives it one picture. Both
 * leave the final checks to TempEditorsTest.assertSavedForPreview, and Glide is reset after each
 * case.
 */
package com.ps.npc.www.ui.temp;

import static com.ps.npc.www.ui.temp.TempEditorsTest.allShown;
import static com.ps.npc.www.ui.temp.TempEditorsTest.anyShown;
import static com.ps.npc.www.ui.temp.TempEditorsTest.assertSavedForPreview;
import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static com.ps.npc.www.ui.temp.TempEditorsTest.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.panda.npc.egpullhair.ui.ImagePickerActivity;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.TmepListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** A photo template chosen in the list lays the pictures it asks for into its card and saves the card for the preview. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmepListTest {

    @Parameters(name = "{1}")
    public static List<Object[]> templates() {
        // Columns follow the constructor: list row, template name, pictures fed and save view id.
        // For example, {5, "TmepSix", 3, R.id.btnSave} taps the sixth row, expects
        // TmepSixActivity, picks 3 pictures and saves with btnSave.
        return Arrays.asList(new Object[][]{
                {0, "TmepOne", 1, R.id.btnSave}, {1, "TmepTwo", 2, R.id.export_view}, {2, "TmepThree", 2, R.id.export_view},
                {3, "TmepThour", 2, R.id.export_view}, {4, "TmepFive", 2, R.id.btnSave}, {5, "TmepSix", 3, R.id.btnSave},
                {6, "TmepSeven", 4, R.id.btnSave}, {7, "TmepNenght", 5, R.id.btnSave}, {8, "TmepNine", 1, R.id.btnSave},
                {9, "TmepTen", 2, R.id.btnSave}, {10, "TmepEleven", 2, R.id.btnSave}, {11, "TmepTwelve", 3, R.id.export_view},
                {12, "TmepThirteen", 3, R.id.btnSave}, {13, "TmepFourteen", 4, R.id.btnSave}, {14, "TempImage", 1, R.id.tv_share_share},
                {15, "TempInImage", 1, R.id.tv_share_share}, {16, "TempFlyHeart", 1, R.id.tv_share_share}});
    }

    /**
     * pictures is a count, while the statically imported pictures(int) builds that many picked
     * images, so pictures(pictures) passes one to the other.
     */
    private final int row, pictures, save;
    private final String template;

    public TmepListTest(int row, String template, int pictures, int save) {
        this.row = row;
        this.template = template;
        this.pictures = pictures;
        this.save = save;
    }

    @After
    public void tearDown() {
        // Glide keeps one shared instance, and tearing it down keeps loads and caches from one
        // case out of the next.
        Glide.tearDown();
    }

    @Test
    public void theChosenTemplateLaysThePicturesIntoItsCardAndSavesIt() throws Exception {
        ContentServer server = ContentServer.start(); // TempFlyHeart's heart
        try {
            Activity list = Robolectric.buildActivity(TmepListActivity.class).setup().get();
            // The list is taken to be the first child of the content frame; a different root view
            // there makes this cast fail.
            ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
            // The row view is built from the adapter and clicked with both position and id set to
            // row.
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals("com.ps.npc.www.ui.temp." + template + "Activity", open.getComponent().getClassName());

            Activity activity = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", pictures(pictures)));
            ViewGroup card = activity.findViewById(R.id.relativeLayout);
            // Pictures load asynchronously, so the test waits until allShown holds for the card
            // before saving.
            await(() -> allShown(card));

            activity.findViewById(save).performClick();
            assertSavedForPreview(activity, card, pictures);
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // running into the next case.
            server.stop();
        }
    }

    @Test
    public void fewerPicturesThanSlotsAreLaidIntoTheCardAndSaved() throws Exception {
        // This skips the five one-picture templates (rows 0, 8, 14, 15 and 16), so TempFlyHeart,
        // the template the server is started for above, never runs here.
        assumeTrue(pictures > 1);
        Activity activity = Robolectric.buildActivity(Class.forName("com.ps.npc.www.ui.temp." + template + "Activity").asSubclass(Activity.class)).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", pictures(1)));
        ViewGroup card = activity.findViewById(R.id.relativeLayout);
        // Only part of the card can fill with one picture, so the test awaits anyShown instead of
        // allShown.
        await(() -> anyShown(card));

        activity.findViewById(save).performClick();
        assertSavedForPreview(activity, card, 1);
    }
}
