/*
 * A parameterized suite that runs every card editor through the same flow: open it, press its pick
 * button, check that ImagePickerActivity was asked for, answer with solid-coloured PNGs, wait
 * until the card shows them, press save and inspect the saved PNG handed to the preview. Each
 * picture gets its own colour from COLOURS, so the saved image proves which pictures made it in by
 * the colours found among its pixels. pictures, assertSavedForPreview and allShown are static so
 * that SvgaTemplatesTest can reuse them.
 */
package com.ps.npc.www.ui.temp;

import static com.ps.npc.www.ui.DrawSelfActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.panda.npc.egpullhair.ui.ImagePickerActivity;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.PreVeiwActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Each card editor, given the pictures it asks for, lays them into its card and saves the card for the preview. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempEditorsTest {

    /**
     * One colour per picture index; pictures(n) reads COLOURS[i], so n may be at most 7, the
     * largest count any editor asks for.
     */
    private static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1, 0xFFFB8C00};

    @Parameters(name = "{0}")
    public static List<Object[]> editors() {
        List<Object[]> editors = new ArrayList<>();
        for (int i = 1; i <= 7; i++) editors.add(new Object[]{"TempSix" + i, 6, i < 3 ? R.id.btn_selecte_img : R.id.temp_add, i < 3 ? R.id.btn_download : R.id.temp_save});
        editors.add(new Object[]{"TempSeven1", 7, R.id.button, R.id.tv_share_share});
        for (int i = 2; i <= 4; i++) editors.add(new Object[]{"TempSeven" + i, 7, R.id.btn_selecte_img, R.id.btn_download});
        for (int i = 1; i <= 5; i++) editors.add(new Object[]{"TempText" + i, 1, R.id.btnPick, R.id.btnSave});
        return editors;
    }

    private final String editor;
    private final int pictures, pick, save;

    public TempEditorsTest(String editor, int pictures, int pick, int save) {
        this.editor = editor;
        this.pictures = pictures;
        this.pick = pick;
        this.save = save;
    }

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // roots of an earlier test
        Robolectric.buildContentProvider(FileProvider.class).create(); // TempSix3 and TempText5 show the pick through it
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void laysThePickedPicturesIntoTheCardAndSavesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName("com.ps.npc.www.ui.temp." + editor + "Activity").asSubclass(Activity.class)).setup().get();
        activity.findViewById(pick).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", pictures(pictures)));
        ViewGroup card = activity.findViewById(R.id.relativeLayout);
        // The card is first checked with allShown, so every slot must be filled before saving.
        await(() -> allShown(card));

        while (shadowOf(activity).getNextStartedActivity() != null) ; // the pickers
        activity.findViewById(save).performClick();
        assertSavedForPreview(activity, card, pictures);
    }

    @Test
    public void fewerPicturesThanSlotsAreLaidIntoTheCardAndSaved() throws Exception {
        // Single-picture editors are skipped, as one picture already fills all their slots.
        assumeTrue(pictures > 1);
        Activity activity = Robolectric.buildActivity(Class.forName("com.ps.npc.www.ui.temp." + editor + "Activity").asSubclass(Activity.class)).setup().get();
        activity.findViewById(pick).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", pictures(1)));
        ViewGroup card = activity.findViewById(R.id.relativeLayout);
        // With one picture, the other slots may stay empty, so only one shown picture is awaited.
        await(() -> anyShown(card));

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(save).performClick();
        // Only the first colour is required in the saved image.
        assertSavedForPreview(activity, card, 1);
    }

    /** n pictures in the Pictures folder, as the picker hands them over, each of its own colour. */
    static ArrayList<Image> pictures(int n) throws Exception {
        ArrayList<Image> picked = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // File names repeat between calls (pick0.png, pick1.png …), so each call overwrites
            // the files of the one before.
            File file = new File(dir, "pick" + i + ".png");
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the solid colour survives as the exact ARGB value later
                // searched for.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(new Image(Uri.fromFile(file), file.getPath()));
        }
        return picked;
    }

    /** The activity saved the card as a PNG showing the n pictures, and opened the preview with it. */
    static void assertSavedForPreview(Activity activity, View card, int n) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVeiwActivity.class.getName(), preview.getComponent().getClassName());
        byte[] png = Files.readAllBytes(Paths.get(preview.getStringExtra("intentkey_value")));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Only the width is compared, so a saved image of the card's width but another height
        // still passes.
        assertEquals(card.getWidth(), saved.getWidth());
        Set<Integer> colours = new HashSet<>();
        // Collects every distinct pixel colour; a picture counts as shown if its exact colour
        // appears anywhere.
        for (int x = 0; x < saved.getWidth(); x++) for (int y = 0; y < saved.getHeight(); y++) colours.add(saved.getPixel(x, y));
        for (int i = 0; i < n; i++) assertTrue(activity.getLocalClassName() + " shows picture " + i, colours.contains(COLOURS[i]));
    }

    /** Every picture view of the card has its picture (or, blurred, as its background). */
    static boolean allShown(View view) {
        // An ImageView counts as shown if it has a drawable or a bitmap background; a leaf that is
        // not an ImageView and an empty group count as shown.
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.getBackground() instanceof BitmapDrawable;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (!allShown(((ViewGroup) view).getChildAt(i))) return false;
        }
        return true;
    }

    /** Some picture view of the card has its picture. */
    static boolean anyShown(View view) {
        // Mirrors allShown but needs a single ImageView with a picture; a tree without any
        // ImageView gives false.
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.getBackground() instanceof BitmapDrawable;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (anyShown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
