/*
 * A photo-compositing editor: the user shoots or picks a photo, which is stretched to the size of
 * a mask bitmap and merged so that only the mask's opaque area keeps photo pixels; the result is
 * shown in canvasLayout, and a blurred copy becomes the screen background. A tab strip and pager
 * hold four fixed sticker fragments plus one SubjectFragment per row of the EmojiUri provider,
 * kept in matching order. Those fragments call back here to change the template, add sticker
 * overlays or set the back image. Text overlays come back from the text editor into editLayout.
 * Request codes 9, 10, 11, 12 and 10086 link each launched activity to its branch of
 * onActivityResult. Sharing captures captureLayout, saves it on a worker thread and opens a
 * preview through a Handler.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.common.permission.PermissionHelper;

import com.jyx.uitl.BitmapUtil;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.TabAdapter;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.TextItem;
import com.ps.npc.www.dialog.BottomDialogBuilder;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.db.EmojiUri;
import com.ps.npc.www.fragments.EmojiFragment;
import com.ps.npc.www.fragments.AhStickerFragment;
import com.ps.npc.www.fragments.PsStickerFragment;
import com.ps.npc.www.fragments.SmallStickerFragment;
import com.ps.npc.www.fragments.SubjectFragment;
import com.ps.npc.www.listeners.InfoListener;
import com.ps.npc.www.listeners.ItemUpdateListener;
import com.ps.npc.www.listeners.NameListener;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.ImageTouchView;
import com.ps.npc.www.view.MyViewpage;
import com.ps.npc.www.view.TxtTouchView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements the listener interfaces itself so that fragments, via setListener(this), and overlay
 * views, via setDeleteViewOnclick(this), call straight back into this activity.
 */
public class PSImageActivity extends FragmentActivity implements
        OnClickListener, ItemUpdateListener, InfoListener, OnDeleteViewClickListener, NameListener,
        PermissionHelper.PermissionCallback {
    /**
     * Time in milliseconds of the last back press that did not close the screen; it starts at 0,
     * so the first press only records a time.
     */
    public long lastBackPressTime;
    /**
     * The user's photo after it has been scaled and merged with the mask. Most paths recycle the
     * previous one before replacing it, and onDestroy recycles it.
     */
    private Bitmap currentBitmap;
    /**
     * The view drawn into a bitmap on share; it also receives the blurred photo as its background.
     */
    private RelativeLayout captureLayout;
    /**
     * canvasLayout holds the main photo view and is cleared before each new photo; editLayout
     * holds the full-size wrapper layers of the text and sticker overlays.
     */
    private RelativeLayout canvasLayout, editLayout;
    private ImageView backgroundImageView;
    private View backgroundView;
    private LinearLayout bottomLayout;
    /**
     * The mask bitmap for the current template. Its width and height are the target size that each
     * photo is stretched to before merging.
     */
    private Bitmap backgroundBitmap;
    /**
     * One ContentValues per tab, under the key "Name". Index i here must match fragments index i,
     * because a tab click sends its position straight to the pager.
     */
    List<ContentValues> tabNames = new ArrayList<ContentValues>();
    private TabAdapter tabAdapter;
    private HorizontalListView templateListView;
    /**
     * The template chosen in a sticker fragment; while it is null, every photo path falls back to
     * the default mask R.mipmap.a_1.
     */
    ImageItem currentTemplate = null;
    BitmapLoader2 imageHelper = new BitmapLoader2();
    /**
     * Rows read from EmojiUri.CONTENT_URI. At startup it stays null when the cursor is null or
     * empty, and then no subject tabs are added.
     */
    private List<ContentValues> emojiData;
    private MyViewpage contentPager;
    /**
     * Pager pages in tab order: four fixed fragments, then one per emoji row.
     */
    private ArrayList<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;
    /**
     * The file the camera app writes to for request 9. It is saved in onSaveInstanceState and
     * restored in onCreate, so the path survives if the activity is recreated while the camera is
     * in front.
     */
    private File cameraFile;
    /**
     * A Handler created with no Looper argument binds to the looper of the thread that builds this
     * field, here the main thread. That lets the worker in the request 11 branch hand its saved
     * path back to UI code.
     */
    private Handler loadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, sent after the returned bitmap has been saved, is handled; obj holds
            // the saved file path.
            if (msg.what == 1) {
                showImagePath(msg.obj.toString());
            }
        }

    };
    /**
     * Rebuilt from each new photo; blur(20) of it is set as the background of captureLayout and
     * bottomLayout.
     */
    private BlurHelper bitmapProcessor;
    /**
     * Assigned in initViews only when ConfigHelper reports true for the same key as the view id.
     */
    private RelativeLayout adLayout;
    /**
     * Receives the share result from the worker thread and opens the preview for request code
     * 10086. That is the same code as the emoji list, so a preview returning resultCode 1 also
     * rebuilds the tabs.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // obj is the path returned by saveBitmap; it is passed to the preview under
            // "intent_value".
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.putExtra("intent_value", msg.obj.toString());
                intent.setClass(PSImageActivity.this, PreVeiwActivity.class);
                startActivityForResult(intent, 10086);
            }
        }

    };
    /**
     * Wrapper layers of the text overlays, each holding a TxtTouchView at child 0. updateTextItem
     * searches them by tag, share toggles their editability, and deleteviewonclick removes from
     * this list.
     */
    private List<RelativeLayout> textLayouts = new ArrayList<RelativeLayout>();
    /**
     * Wrapper layers of the sticker overlays from onNameChanged, each holding an ImageTouchView at
     * child 0; they are handled like textLayouts.
     */
    private List<RelativeLayout> imageLayouts = new ArrayList<RelativeLayout>();

    /**
     * Reads this package's own PackageInfo and returns its versionName for the version label.
     * NameNotFoundException is passed on to the caller.
     */
    public String getVersionName() throws NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

        String versionName = packInfo.versionName;
        ApplicationInfo appInfo = packInfo.applicationInfo;
        String theClass = appInfo.className;
        String theName = appInfo.name;
        return versionName;
    }

    /**
     * Stretches bm to exactly newWidth by newHeight without keeping its aspect ratio. For example,
     * 400x300 to 200x200 gives scale factors 0.5 and about 0.667.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // The float casts are needed, since int division would give 0 for any shrink, e.g. 200 /
        // 400.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // Passing filter = true smooths the result with bilinear sampling while the matrix applies
        // the scale.
        Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);

        return newbmp;
    }

    /**
     * Path of the current photo file. While it is empty, onItemUpdated opens the photo source
     * dialog instead of applying a template.
     */
    private String imagePath = null;
    /**
     * The main photo view in canvasLayout, created anew for each photo; share toggles its
     * editability.
     */
    ImageTouchView touchView;

    /**
     * Delegates to BitmapLoader2 and returns the saved path. It is called only from worker threads
     * so that file I/O stays off the main thread.
     */
    public String saveBitmap(Bitmap b) throws IOException {
        return BitmapLoader2.saveBitmap(this, b);
    }

    /**
     * A null tag means new text: a TxtTouchView is tagged with the current time, wrapped in a
     * full-size layer and added to editLayout and textLayouts. Any other tag updates the text and
     * frame color of each stored view whose tag equals it. nItem.color is a color resource id that
     * ContextCompat resolves.
     */
    private void updateTextItem(TextItem nItem) {
        if (nItem.tag == null) {
            TxtTouchView imtv = new TxtTouchView(this);
            imtv.setControlLocation(2);
            imtv.setFrameColor(ContextCompat.getColor(this, nItem.color));
            imtv.setImageResource(R.mipmap.add_photo, nItem.Txt);
            imtv.setDeleteViewOnclick(this);
            // Later edits are matched with equals, so a tag handed back in a TextItem has to
            // compare equal to this Long for the update branch to find the view.
            imtv.setTag(System.currentTimeMillis());
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
            RelativeLayout.LayoutParams mLayoutParams_Children = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mLayoutParams_Children.addRule(RelativeLayout.ALIGN_RIGHT);
            RelativeLayout.LayoutParams mLayoutParams_Children2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams_Children2.addRule(RelativeLayout.CENTER_IN_PARENT);
            imtv.setLayoutParams(mLayoutParams_Children2);
            int width = editLayout.getWidth();
            int height = editLayout.getHeight();
            // The view was just created and has not been laid out, so getWidth and getHeight
            // return 0 here. The position is then the center of editLayout, e.g. (540, 750) for a
            // 1080x1500 layout.
            int bmpw = imtv.getWidth() / 2;
            int bmph = imtv.getHeight() / 2;
            float x_pos = width / 2 - bmpw;
            float y_pos = height / 2 - bmph;
            imtv.setX(x_pos);
            imtv.setY(y_pos);
            // Each overlay gets its own wrapper that fills editLayout, so it can be removed as a
            // unit by taking the parent of its view.
            RelativeLayout parent = new RelativeLayout(this);
            parent.setLayoutParams(mLayoutParams);

            parent.addView(imtv, mLayoutParams_Children);
            editLayout.addView(parent);
            textLayouts.add(parent);
        } else {
            // The loop does not stop at the first match, so every wrapper whose view carries an
            // equal tag is updated.
            for (RelativeLayout parentLayout : textLayouts) {
                TxtTouchView tv = (TxtTouchView) parentLayout.getChildAt(0);
                if (tv.getTag().equals(nItem.tag)) {
                    tv.setImageResource(R.mipmap.add_photo, nItem.Txt);
                    tv.setFrameColor(ContextCompat.getColor(this, nItem.color));
                    tv.invalidate();
                }
            }
        }

    }

    /**
     * Shows a bottom dialog that cannot be dismissed, so the user has to choose camera or gallery.
     * Callers pass 9 and 10, which match the branches of onActivityResult.
     */
    private void showImageSourceDialog(final int cameraRequestCode, final int pickRequestCode) {

        new BottomDialogBuilder(this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem(getString(R.string.select_from_camera), BottomDialogBuilder.ButtonColor.Blue,
                        new BottomDialogBuilder.ButtonClickListener() {
                            @Override
                            public void onClick(int index) {
                                // Below Android M, permissions are granted at install time, so
                                // only M and later check CAMERA. A missing permission shows a
                                // toast and returns without requesting it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean hasPermission = PermissionHelper.hasPermissions(PSImageActivity.this,
                                            Manifest.permission.CAMERA);
                                    if (!hasPermission) {
                                        ToastUtil.show(PSImageActivity.this, "请开启照相机权限", Toast.LENGTH_LONG);
                                        return;
                                    }
                                }
                                startCamera(cameraRequestCode);
                            }
                        })
                .addItem(getString(R.string.select_from_picture), BottomDialogBuilder.ButtonColor.Blue,
                        new BottomDialogBuilder.ButtonClickListener() {

                            @Override
                            public void onClick(int index) {
                                pickImage(pickRequestCode);
                            }
                        })
                .show();
    }

    /**
     * Draws v at its current size into a new ARGB_8888 bitmap. Bitmap.createBitmap throws for a
     * zero width or height, so v has to be laid out first. draw() paints the view's present state
     * at once, without waiting for a layout pass.
     */
    private Bitmap captureView(View v) {
        if (v == null)
            return null;
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    /**
     * Scales both bitmaps through scaleBitmapF to the background's own size, then draws the
     * foreground over the background with SRC_IN. The output has the background's size and
     * transparent pixels wherever the mask is transparent.
     */
    private Bitmap mergeBitmaps(Bitmap bkg, Bitmap fg) {
        Bitmap nBitmap = scaleBitmapF(bkg, bkg.getWidth(), bkg.getHeight());
        Bitmap nBitmapfg = scaleBitmapF(fg, nBitmap.getWidth(), nBitmap.getHeight());
        int prew = nBitmap.getWidth();
        int preh = nBitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB_8888 keeps the alpha channel that the masked-out area needs.
        Bitmap output = Bitmap.createBitmap(nBitmap.getWidth(), nBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(nBitmap, 0, 0, paint);
        // Keep only the parts of the foreground that overlap the background's opaque pixels
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // prew and preh were taken from nBitmap itself, so left and top are always 0 and the
        // foreground is drawn at the origin.
        int left = (nBitmap.getWidth() - prew) / 2;
        int top = (nBitmap.getHeight() - preh) / 2;
        // With SRC_IN each result pixel is the foreground color times the background's alpha.
        // Inside the mask the photo replaces the mask colors fully, and outside it everything
        // stays transparent.
        canvas.drawBitmap(nBitmapfg, left, top, paint);

        return output;
    }

    /**
     * Called through loadHandler once the bitmap returned for request 11 has been saved. It loads
     * the file, picks the default mask a_1 or the template's mask, merges, and adds touchView to
     * canvasLayout unwrapped. If the template lookup throws, the exception is printed and
     * touchView is still added without a bitmap.
     */
    private void showImagePath(String path) {
        canvasLayout.removeAllViews();
        imagePath = path;
        touchView = new ImageTouchView(this);
        touchView.setDeleteViewOnclick(PSImageActivity.this);
        currentBitmap = BitmapUtil.loadBitmap(imagePath);
        if (currentTemplate == null) {
            FinalBitmap fb = FinalBitmap.create(this);
            // FinalBitmap loads the default template's full image into backgroundImageView; the
            // local mask below is what shapes the photo.
            fb.display(backgroundImageView, "http://cdn.example/ps_zh_image/a_1.png");
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }

            // The default mask, copied by drawableToBitmap so that it can later be recycled on its
            // own.
            backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, R.mipmap.a_1));
            currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight());
            currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);
            touchView.setImageBitamp(currentBitmap);

        } else {
            FinalBitmap fb = FinalBitmap.create(this);
            fb.display(backgroundImageView, currentTemplate.bigimage);
            try {

                // The template names its mask resource by string. getField throws
                // NoSuchFieldException unless the name equals an R.mipmap field exactly, and that
                // lands in the catch below. For a static field, getInt ignores its argument.
                Field field = R.mipmap.class.getField(currentTemplate.empteyimage);
                int resourceId = field.getInt(field
                        .getName());

                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, resourceId));
                currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                        backgroundBitmap.getHeight());
                currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);
                touchView.setImageBitamp(currentBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        canvasLayout.addView(touchView);

    }

    /**
     * A BitmapDrawable's backing bitmap is copied, so the caller may recycle it. Other drawables are
     * rendered, using 100 px for any axis without an intrinsic size. Running out of memory returns
     * null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        try {
            if (drawable instanceof BitmapDrawable) {
                // copy(..., false) returns an immutable ARGB_8888 bitmap. That is enough here,
                // since mergeBitmaps only reads the mask.
                return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            } else {
                final int width = drawable.getIntrinsicWidth();
                final int height = drawable.getIntrinsicHeight();

                // A drawable with no intrinsic size, which reports -1, becomes for example a
                // 100x100 bitmap filled by its draw().
                final Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 100,
                        height > 0 ? height : 100, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        } catch (OutOfMemoryError e) {

            return null;
        }

    }

    /**
     * Scales bit while keeping its aspect ratio so that it covers width x height: one side matches
     * the target and the other overflows. Example: 400x200 into 300x300 has ratio 2.0, not below
     * 1.0, so it becomes 600x300; 200x400 has ratio 0.5 and becomes 300x600. filter = false
     * samples nearest pixels.
     */
    private Bitmap scaleBitmapF(Bitmap bit, float width, float height) {
        float f_w_h = (float) bit.getWidth() / (float) bit.getHeight();
        float w_h = width / height;
        if (f_w_h < w_h) {
            return Bitmap.createScaledBitmap(bit, (int) width,
                    (int) (width / bit.getWidth() * bit.getHeight()), false);
        } else {
            return Bitmap.createScaledBitmap(bit, (int) (height / bit.getHeight() * bit.getWidth()),
                    (int) height, false);
        }
    }

    /**
     * Writes "<versionName> for android" into textview_version; a NameNotFoundException is only
     * printed.
     */
    private void setVersionText() {
        @SuppressWarnings("unused")
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.gdtviewtag);
        TextView versionTextView = (TextView) findViewById(R.id.textview_version);
        try {

            versionTextView.setText(getVersionName() + " for android");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tabs and pages side by side: four fixed tab names with four fixed fragments, then one
     * SubjectFragment per emoji row, given the row's _id and tab name. Every fragment gets this
     * activity as listener. It also wires the pager, the tab strip and the source and share
     * buttons.
     */
    private void initViews() {
        ContentValues value = new ContentValues();
        value.put("Name", "模板");
        tabNames.add(value);

        value = new ContentValues();
        value.put("Name", "边框");
        tabNames.add(value);

        value = new ContentValues();
        value.put("Name", "画中");
        tabNames.add(value);

        value = new ContentValues();
        value.put("Name", "画中画");
        tabNames.add(value);

        fragments = new ArrayList<>();
        contentPager = (MyViewpage) findViewById(R.id.pager);
        PsStickerFragment psStickerFragment = new PsStickerFragment();
        psStickerFragment.setListener(this);
        EmojiFragment bqFragment = new EmojiFragment();
        bqFragment.setListener(this);
        fragments.add(psStickerFragment);
        fragments.add(bqFragment);
        SmallStickerFragment sYbFragment = new SmallStickerFragment();
        sYbFragment.setListener(this);
        fragments.add(sYbFragment);
        AhStickerFragment photoFrameFragment = new AhStickerFragment();
        photoFrameFragment.setListener(this);
        fragments.add(photoFrameFragment);

        // The rows are copied into a list before the cursor is closed, so emojiData stays usable
        // after close().
        Cursor dataCursor = getContentResolver().query(EmojiUri.CONTENT_URI, null, null, null, null);
        if (dataCursor != null && dataCursor.getCount() != 0) {
            DatabaseHelper dh = DatabaseHelper.getInstance(this);
            emojiData = dh.cursorToList(dataCursor);
        }
        if (dataCursor != null) {
            dataCursor.close();
        }

        if (emojiData != null && emojiData.size() != 0) {
            for (ContentValues item : emojiData) {
                SubjectFragment s = new SubjectFragment();
                s.setSubjectId(item.getAsInteger("_id"));
                s.setListener(this);
                fragments.add(s);

                ContentValues value2 = new ContentValues();
                value2.put("Name", item.getAsString("Name"));
                tabNames.add(value2);
            }
        }

        templateListView = (HorizontalListView) findViewById(R.id.list_template);
        tabAdapter = new TabAdapter();
        tabAdapter.setContext(this);
        tabAdapter.setData(tabNames);
        templateListView.setAdapter(tabAdapter);
        templateListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tab position is used as the pager index, which holds because tabNames and
                // fragments were filled in the same order.
                contentPager.setCurrentItem(position);
                tabAdapter.setSelectedIndex(position);
                tabAdapter.notifyDataSetChanged();
            }
        });

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setCurrentItem(0);
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        if (ConfigHelper.getInstance(this).getBoolean("gdtviewtag"))
            this.adLayout = (RelativeLayout) findViewById(R.id.gdtviewtag);
    }

    /**
     * Needs mounted external storage. The capture always goes to the fixed file imgcache/test.png,
     * which is deleted first so that request 9 can treat "file exists" as a finished capture.
     */
    protected void startCamera(int code) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sdcard_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath()
                + "/NPCPanda/imgcache");
        if (!dir.exists() && !dir.isDirectory()) {

            dir.mkdirs();
        }
        String fstr = dir.getPath()
                + "/test.png";
        cameraFile = new File(fstr);
        if (cameraFile.exists()) {

            cameraFile.delete();
        }
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; the user then
        // gets a toast and nothing starts.
        if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentFromCapture, code);
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intentFromCapture, code);
            }
        } else {
            Toast.makeText(this, R.string.no_camera_app, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("InlinedApi")
    protected void pickImage(int code) {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, code);
    }

    /**
     * Turns a picked Uri into a file path. For a provider cursor it reads the DATA column; when
     * the provider returns no cursor it treats the Uri's path as a file path. Failures show a
     * centered toast and return "", which callers test with DisplayUtil.isEmpty.
     */
    protected String getRealPath(Uri uri) {
        String file_path = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // An empty cursor makes moveToFirst false, and a missing column gives index -1; both
            // yield null and so the failure branch below.
            file_path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;

            cursor.close();

            // The literal text "null" is treated the same as a missing value.
            if (file_path == null || file_path.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.get_path_failed, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return "";
            }

            File file = new File(file_path);

            return file.getAbsolutePath();
        } else {
            File file = new File(uri.getPath());

            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.get_path_failed, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return "";
            }

            return file.getAbsolutePath();

        }
    }

    @Override
    public void deleteviewonclick(View v) {
        Log.i("aa", "<<<<<<<<<<<");
        ViewParent vp = v.getParent();
        View parent = (View) vp;
        try {
            editLayout.removeView(parent);
            if (textLayouts.contains(parent))
                textLayouts.remove(parent);
            if (imageLayouts.contains(parent))
                imageLayouts.remove(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNameChanged(String name) {
        Log.i("aa", "======onresitemonclicklistenler======" + name);
        FinalBitmap fb = FinalBitmap.create(this);
        Bitmap item = fb.getBitmapFromMemoryCache(name);
        ImageTouchView imtv = new ImageTouchView(this);
        imtv.setControlLocation(2);
        imtv.setImageBitamp(item);
        imtv.setDeleteViewOnclick(this);
        imtv.setOnClickListener(null);
        imtv.setFrameColor(ContextCompat.getColor(this, R.color.text_color1));
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams mLayoutParams_Children = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams_Children.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams mLayoutParams_Children2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams_Children2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imtv.setLayoutParams(mLayoutParams_Children2);
        int width = editLayout.getWidth();
        int height = editLayout.getHeight();
        // As in updateTextItem, the new view has no size yet, so the position reduces to the
        // center of editLayout.
        int bmpw = imtv.getWidth() / 2;
        int bmph = imtv.getHeight() / 2;
        float x_pos = width / 2 - bmpw;
        float y_pos = height / 2 - bmph;
        imtv.setX(x_pos);
        imtv.setY(y_pos);
        RelativeLayout parent = new RelativeLayout(this);
        parent.setLayoutParams(mLayoutParams);

        parent.addView(imtv, mLayoutParams_Children);
        editLayout.addView(parent);
        imageLayouts.add(parent);
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemUpdated(ImageItem item) {
        Log.i("aa", "=============" + imagePath);
        currentTemplate = item;
        if (DisplayUtil.isEmpty(imagePath)) {

            showImageSourceDialog(9, 10);
        } else {

            if (item != null) {
                // The canvas is cleared before the reflective lookup, so a mask name that is not
                // found leaves the canvas empty.
                canvasLayout.removeAllViews();
                FinalBitmap fb = FinalBitmap.create(this);
                fb.display(backgroundImageView, item.bigimage);

                try {
                    Field field = R.mipmap.class.getField(item.empteyimage);
                    int resourceId = field.getInt(field
                            .getName());
                    currentBitmap = imageHelper.loadBitmap(imagePath);
                    touchView = new ImageTouchView(this);
                    touchView.setDeleteViewOnclick(PSImageActivity.this);
                    canvasLayout.addView(touchView);
                    backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, resourceId));
                    currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                            backgroundBitmap.getHeight());
                    currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);
                    touchView.setImageBitamp(currentBitmap);
                } catch (Exception e) {
                    Log.i("aa", "=============" + e.toString());
                }

            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onInfo(String path) {
        Log.i("aa", "======onlickitemfileimage======" + path);
        if (DisplayUtil.isEmpty(path)) {
            backgroundView.setBackground(null);

        } else {

            try {
                FinalBitmap fb = FinalBitmap.create(this);
                fb.display(backgroundView, path);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9) {
            // A cancelled capture leaves no file, because startCamera deleted it beforehand, so
            // the existence check stands in for a resultCode test.
            if (cameraFile != null && cameraFile.exists()) {

                imagePath = cameraFile.getAbsolutePath();
                canvasLayout.removeAllViews();
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                currentBitmap = imageHelper.loadBitmap(imagePath);
                Log.i("aa", imagePath + "<<<<<<");

                touchView = new ImageTouchView(this);

                touchView.setOnClickListener(null);
                // The main photo is shown with its controls hidden and no click listener.
                touchView.setControlVisible(false);

                if (currentTemplate == null) {
                    FinalBitmap fb = FinalBitmap.create(this);
                    fb.display(backgroundImageView, "http://cdn.example/ps_zh_image/a_1.png");

                    backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, R.mipmap.a_1));
                    currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                            backgroundBitmap.getHeight());
                    currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);
                    touchView.setImageBitamp(currentBitmap);
                } else {
                    FinalBitmap fb = FinalBitmap.create(this);
                    fb.display(backgroundImageView, currentTemplate.bigimage);
                    try {

                        Field field = R.mipmap.class.getField(currentTemplate.empteyimage);
                        int resourceId = field.getInt(field.getName());
                        if (backgroundBitmap != null) {
                            backgroundBitmap.recycle();
                            backgroundBitmap = null;
                        }
                        backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, resourceId));
                        currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                                backgroundBitmap.getHeight());
                        currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);
                        touchView.setImageBitamp(currentBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                canvasLayout.addView(wrapInLayout(canvasLayout, touchView));
                // The blur is built from a fresh full load of the original photo, not from the
                // masked bitmap.
                bitmapProcessor = new BlurHelper(imageHelper.loadBitmap(imagePath));
                captureLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
                bottomLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
                bottomLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
            }
        } else if (requestCode == 10) {
            // Branch 10 handles a gallery pick; the Uri is resolved to a path first.
            if (data != null) {
                Uri imageUri = data.getData();

                if (imageUri != null) {
                    String tmp = getRealPath(imageUri);
                    // An empty result means getRealPath has already shown its toast, so nothing
                    // else changes.
                    if (!DisplayUtil.isEmpty(tmp)) {
                        canvasLayout.removeAllViews();
                        imagePath = tmp;
                        if (currentBitmap != null) {
                            currentBitmap.recycle();
                            currentBitmap = null;
                        }
                        currentBitmap = imageHelper.loadBitmap(tmp);
                        if (currentTemplate == null) {
                            FinalBitmap fb = FinalBitmap.create(this);
                            fb.display(backgroundImageView, "http://cdn.example/ps_zh_image/a_1.png");

                            if (backgroundBitmap != null) {
                                backgroundBitmap.recycle();
                                backgroundBitmap = null;
                            }
                            backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, R.mipmap.a_1));
                            currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                                    backgroundBitmap.getHeight());
                            currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);

                            touchView = new ImageTouchView(this);
                            touchView.setOnClickListener(null);
                            touchView.setControlVisible(false);
                            touchView.setImageBitamp(currentBitmap);
                        } else {
                            FinalBitmap fb = FinalBitmap.create(this);
                            fb.display(backgroundImageView, currentTemplate.bigimage);
                            try {
                                Field field = R.mipmap.class.getField(currentTemplate.empteyimage);
                                int resourceId = field.getInt(field.getName());
                                if (backgroundBitmap != null) {
                                    backgroundBitmap.recycle();
                                    backgroundBitmap = null;
                                }
                                backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(this, resourceId));
                                currentBitmap = scaleBitmap(currentBitmap, backgroundBitmap.getWidth(),
                                        backgroundBitmap.getHeight());
                                currentBitmap = mergeBitmaps(backgroundBitmap, currentBitmap);

                                touchView = new ImageTouchView(this);
                                touchView.setOnClickListener(null);
                                touchView.setControlVisible(false);
                                touchView.setImageBitamp(currentBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        canvasLayout.addView(wrapInLayout(canvasLayout, touchView));
                        bitmapProcessor = new BlurHelper(imageHelper.loadBitmap(tmp));
                        captureLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));

                        bottomLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
                    }

                }
            }
        } else if (requestCode == 11) {
            // Branch 11 takes a Bitmap from the "data" extra. A null data or missing extra throws
            // and is printed by the outer catch. Saving runs on a worker thread, and then
            // loadHandler calls showImagePath on the main thread.
            try {
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                currentBitmap = (Bitmap) data.getExtras().getParcelable("data");
                new Thread() {
                    @Override
                    public void run() {
                        String path;
                        try {
                            path = saveBitmap(currentBitmap);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = path;
                            loadHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // The blurred backgrounds come from the returned bitmap right away, without
                // waiting for the save.
                bitmapProcessor = new BlurHelper(currentBitmap);
                captureLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
                bottomLayout.setBackground(new BitmapDrawable(bitmapProcessor.blur(20)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 12) {
            // Branch 12 receives the TextItem from the text editor under "intent_value". A
            // cancelled editor usually returns no data, and the exception that follows is printed.
            try {
                Serializable s = data.getSerializableExtra("intent_value");
                TextItem tItem = (TextItem) s;

                updateTextItem(tItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10086) {
            // resultCode 1 from the emoji list or the preview rebuilds every tab and page from
            // scratch, in the same order as initViews, so that tab indexes still match pager
            // pages.
            if (resultCode == 1) {
                // 清空原来的emoji fragment 类型
                fragments.clear();
                tabNames.clear();
                ContentValues value = new ContentValues();
                value.put("Name", "模板");
                tabNames.add(value);

                value = new ContentValues();
                value.put("Name", "边框");
                tabNames.add(value);

                value = new ContentValues();
                value.put("Name", "画中");
                tabNames.add(value);

                value = new ContentValues();
                value.put("Name", "画中画");
                tabNames.add(value);
                PsStickerFragment psStickerFragment = new PsStickerFragment();
                psStickerFragment.setListener(this);
                EmojiFragment bqFragment = new EmojiFragment();
                bqFragment.setListener(this);
                fragments.add(psStickerFragment);
                fragments.add(bqFragment);
                SmallStickerFragment sYbFragment = new SmallStickerFragment();
                sYbFragment.setListener(this);
                fragments.add(sYbFragment);
                AhStickerFragment photoFrameFragment = new AhStickerFragment();
                photoFrameFragment.setListener(this);
                fragments.add(photoFrameFragment);

                // 新的emoji fragment

                Cursor dataCursor = getContentResolver().query(EmojiUri.CONTENT_URI, null, null, null, null);
                DatabaseHelper dh = DatabaseHelper.getInstance(this);
                emojiData = dh.cursorToList(dataCursor);

                if (emojiData != null && emojiData.size() != 0) {
                    for (ContentValues item : emojiData) {
                        SubjectFragment s = new SubjectFragment();
                        s.setSubjectId(item.getAsInteger("_id"));
                        s.setListener(this);
                        fragments.add(s);

                        ContentValues value2 = new ContentValues();
                        value2.put("Name", item.getAsString("Name"));
                        tabNames.add(value2);
                    }
                }
                // Both adapters are updated together so that the pager and the tab strip show the
                // same number of entries.
                pagerAdapter.setFragments(fragments);
                pagerAdapter.notifyDataSetChanged();

                tabAdapter.setData(tabNames);
                tabAdapter.notifyDataSetChanged();

            }
        }

        // Called last so that FragmentActivity still gets every result, including those for
        // requests its fragments started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts view, with centered WRAP_CONTENT params, inside a new RelativeLayout that fills its
     * parent, so the photo sits centered in canvasLayout.
     */
    private RelativeLayout wrapInLayout(RelativeLayout layout, ImageTouchView view) {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lParams3);

        RelativeLayout ntl = new RelativeLayout(this);
        ntl.setLayoutParams(lParams);
        ntl.addView(view);
        return ntl;

    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_us:
                intent.setClass(this, EditTextActivity.class);
                startActivityForResult(intent, 12);
            break;

            case R.id.btn_py:
                intent.setClass(this, EmojeListActivity.class);
                startActivityForResult(intent, 10086);
                break;
            case R.id.btn_sp:
                showImageSourceDialog(9, 10);
                break;
            case R.id.iv_share:
                // The main photo and every overlay are made non-editable before captureLayout is
                // drawn, then set editable again straight after. The captured bitmap therefore
                // shows them in their non-editable state.
                if (touchView != null)
                    touchView.setEditable(false);
                for (RelativeLayout txtLayout : textLayouts) {
                    TxtTouchView txtTouchView = (TxtTouchView) txtLayout.getChildAt(0);
                    txtTouchView.setEditable(false);
                }
                for (RelativeLayout txtLayout : imageLayouts) {
                    ImageTouchView imageTouchView = (ImageTouchView) txtLayout.getChildAt(0);
                    imageTouchView.setEditable(false);
                }
                final Bitmap bitmap = captureView(captureLayout);
                // Editing is back on once the image is captured.
                if (touchView != null)
                    touchView.setEditable(true);
                for (RelativeLayout txtLayout : textLayouts)
                    ((TxtTouchView) txtLayout.getChildAt(0)).setEditable(true);
                for (RelativeLayout txtLayout : imageLayouts)
                    ((ImageTouchView) txtLayout.getChildAt(0)).setEditable(true);

                // The captured bitmap is written off the main thread; resultHandler then opens the
                // preview with the saved path.
                new Thread() {
                    @Override
                    public void run() {
                        String path;
                        try {
                            path = saveBitmap(bitmap);

                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = path;
                            resultHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        setContentView(R.layout.pslayout);
        captureLayout = (RelativeLayout) findViewById(R.id.capture);
        bottomLayout = (LinearLayout) findViewById(R.id.lay_middle);
        canvasLayout = (RelativeLayout) findViewById(R.id.pic_display_zone);
        editLayout = (RelativeLayout) findViewById(R.id.edit);
        backgroundImageView = (ImageView) findViewById(R.id.img_back);
        backgroundView = findViewById(R.id.back);
        findViewById(R.id.btn_us).setOnClickListener(this);
        findViewById(R.id.btn_py).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        Field field;
        try {
            // Looks up drawable "n_1" by name; any failure is swallowed and leaves
            // backgroundBitmap null until a photo path sets it.
            field = R.drawable.class.getField("n_1");
            int resourceId = field.getInt(field
                    .getName());

            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                    resourceId);
        } catch (Exception e) {
        }
        initViews();

        // The photo source dialog opens on every creation, recreation included, since no photo
        // state is restored.
        showImageSourceDialog(9, 10);
        TextView versionTextView = (TextView) findViewById(R.id.textview_version);
        try {

            versionTextView.setText(getVersionName() + " for android");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        refreshState();
        setVersionText();
        LinearLayout placeContainer = (LinearLayout) findViewById(R.id.place_holder_layout);
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        // Fills place_holder_layout with a native ad through NativeAdLoader.
        nativeAdLoader.showNativeAd(placeContainer, this, "YOUR_AD_PLACEMENT_ID");
    }

    @Override
    protected void onDestroy() {

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: presses at 0 ms and 2000 ms differ by 2000, which is not above 2800, so the
        // screen finishes; a press at 3000 ms would only record the new time. Returning true
        // consumes each back press, so the default finish never runs on the first one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2.8 seconds closes the screen
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2800) {
                lastBackPressTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        refreshState();
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.tip_prem_storage), R.string.title_settings_dialog,
                R.string.label_cancel, perms);
    }

    private void refreshState() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

}
