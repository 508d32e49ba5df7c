/*
 * Runs an Android editing screen: a photo from the camera or a gallery picker is loaded on a
 * worker thread, searched for faces, and turned into movable image overlays on a shared container,
 * with text and drawn pictures stacked as further overlays. Work off the UI thread reaches the
 * screen only through the three Handler fields, which dismiss the progress dialog and add overlays
 * or open follow-up screens. Face detection fills faces and faceCount, and cropFace and
 * applyFaceResult read them later, so detection must come first. A pager of EmojiFragment pages
 * and a matching list, both built from one cached JSON list, supply more images through onToggle.
 * Saving captures the container and hands the picture to BitmapLoader2.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jyx.uitl.BitmapUtil;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.ToastUtil;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.panda.npc.egpullhair.util.Constants;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.NameListAdapter;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.BitmapBinarizer;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.PhotoItem;
import com.ps.npc.www.model.ResponseModel;
import com.ps.npc.www.model.TextItem;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.listeners.ToggleListener;
import com.ps.npc.www.view.ImageTouchView;
import com.ps.npc.www.view.MyViewpage;
import com.ps.npc.www.view.ProgressDialog;
import com.ps.npc.www.view.TxtTouchView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lib.common.permission.PermissionHelper;

import net.tsz.afinal.FinalBitmap;

/**
 * Acts as the click, delete, permission and toggle listener for its own views and fragments.
 * Results of the screens it starts all return through onActivityResult, keyed by request code.
 */
public class SigneImageActivity extends FragmentActivity implements View.OnClickListener, OnDeleteViewClickListener, PermissionHelper.PermissionCallback ,
        ToggleListener{
    private FragmentPageAdapter pagerAdapter;
    private MyViewpage viewPager;

    private RelativeLayout container;
    private ImageView imageView;

    /**
     * Replaced only by a non-null ChildInfo returned for request 999 with result code 1.
     */
    ChildInfo info;

    /**
     * Last mark picture loaded from a returned file path. Requests 10087 and 20 show it in
     * imageView and recycle the old one on replace. Requests 105 and 106 add it as an overlay and
     * queue the old one in recycledBitmaps.
     */
    Bitmap markBitmap;


    /**
     * Time in milliseconds of the last back press that did not close the screen.
     */
    public long lastBackPressTime;

    /**
     * Camera output file. It is kept across recreation through onSaveInstanceState so that the
     * result for request 9 can still find it.
     */
    File photoFile;
    /**
     * Written by the loading thread in loadFromUri, and replaced by the widened copy when
     * detectFaces pads an odd width. onDestroy recycles it.
     */
    Bitmap sourceBitmap;

    /**
     * The image the cropped face is laid over
     */
    Bitmap originalBitmap;

    /**
     * The number of faces we have found
     */
    int faceCount;
    /**
     * The width of the image
     */
    private int width;

    /**
     * The height of the image
     */
    private int height;

    /**
     * The face detector itself
     */
    private FaceDetector faceDetector;

    /**
     * The faces the face detector has found
     */
    private FaceDetector.Face[] faces;


    /**
     * Bitmap the next bitmapHandler message with what 1 adds as an overlay. It is set by
     * showBitmap or by applyFaceResult, and applyFaceResult recycles the previous value first.
     */
    private Bitmap currentBitmap;

    /**
     * A new dialog is created by each showProgress call. Each handler dismisses it when one is
     * set.
     */
    ProgressDialog progressDialog;

    /**
     * Opens a follow-up screen with the message object's text as an extra. what 1 opens
     * PreVeiwActivity under "intent_value" with request 10086. what 2 opens MosaicViewActivity
     * under "intentkey_value" with request 10087, whose result onActivityResult loads as the new
     * mark. Other values start nothing.
     */
    private Handler launchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    intent.setClass(SigneImageActivity.this, PreVeiwActivity.class);
                    intent.putExtra("intent_value", msg.obj.toString());
                    startActivityForResult(intent, 10086);
                    break;
                case 2:
                    intent.setClass(SigneImageActivity.this, MosaicViewActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, 10087);
                    break;

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Wrapper layouts added by addImageView. Saving walks them to toggle editing, and the crop
     * button and request 10087 remove them all from the container.
     */
    private List<RelativeLayout> imageLayouts = new ArrayList<>();
    private List<RelativeLayout> txtLayouts = new ArrayList<>();

    String[] permissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Receives the sourceBitmap from detectFaces on the loading thread when at least one face was
     * found. It asks on the UI thread whether to cut out the face.
     */
    private Handler saveHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            final Bitmap bitmap = (Bitmap) msg.obj;

            showSaveDialog(bitmap);
            super.handleMessage(msg);
        }
    };


    /**
     * The number of faces we will try and find
     */
    private int maxFaces = 5;


    ListView listView;


    private final int dialogDelay = 20;


    /**
     * Only items whose tag is null get a view. The new view is tagged with the current time and
     * added straight to the container, not to txtLayouts.
     */
    private void addTxtView(TextItem info) {
        if (info.tag == null) {
            final TxtTouchView view = new TxtTouchView(this);
            view.setControlLocation(2);
            view.setFrameColor(ContextCompat.getColor(this, info.color));
            view.setImageResource(R.drawable.photo_fish_pin, info.Txt);
            view.setDeleteViewOnclick(this);
            view.setTag(System.currentTimeMillis());
            container.addView(view);
        }
    }


    /**
     * what 1 adds currentBitmap as a centered overlay, and what 2 shows the no-face toast. Both
     * first close the progress dialog. Posting here moves the work from the loading thread to the
     * thread the handler was built on.
     */
    private Handler bitmapHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    addImageView(currentBitmap);
                    break;
                case 2:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.show(getBaseContext(), R.string.msg_detect_not_found, Toast.LENGTH_LONG);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * A queue of bitmaps we've used that are no longer needed
     */
    private LinkedList<Bitmap> recycledBitmaps = new LinkedList<Bitmap>();
    /**
     * The distance between the eyes
     */
    float eyesDistance;

    /**
     * Yes crops the detected face and lays it over the photo through cropFace. No adds the whole
     * photo as an overlay through showBitmap. Both paths end in a bitmapHandler message.
     */
    private void showSaveDialog(final Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.msg_select_image_from_camera));
        builder.setMessage(getString(R.string.add_has_facce_msg));
        builder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress();
                updateProgress(10);
                cropFace(bitmap);
            }
        });
        builder.setNegativeButton(getText(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showBitmap(bitmap);
            }
        });
        builder.show();
    }


    /**
     * Convert a view to a bitmap.
     * You are responsible for recycling the bitmap eventually when you are done with it.
     */
    private Bitmap captureView(View v) {

        // A null view gives null. A view with zero width or height makes Bitmap.createBitmap
        // throw.
        if (v == null) {
            return null;
        }

        // The capture has the view's current laid-out size and everything it draws, including
        // overlay children.
        Bitmap dest = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        v.draw(canvas);

        return dest;
    }


    /**
     * Composite the src image under the mask image using porter-duff xfer
     */
    private Bitmap overlayBitmap(Bitmap src, Bitmap mask) {

        // scale images to fit
        src = scaleToFit(src, src.getWidth(), src.getHeight());
        // scaleToFit covers the target box, so the mask ends at least as large as src in both
        // directions, matching the aspect ratio of src. Scaling src to its own size returns a
        // same-size copy.
        mask = scaleToFit(mask, src.getWidth(), src.getHeight());

        // get width and height
        int w = src.getWidth();
        // w and h are read from the already scaled src, so the mask offsets below work out to 0
        // and the mask is drawn from the top-left corner.
        int h = src.getHeight();

        // create an offscreen bitmap and canvas
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // src is drawn first, and then the mask is drawn with SRC_IN. The result keeps the mask's
        // pixels only where src is opaque and is transparent elsewhere.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(result);

        // render the bitmap on the canvas
        imageCanvas.drawBitmap(src, 0.0f, 0.0f, paint);

        // set the xfer
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // render the mask bitmap on the canvas
        imageCanvas.drawBitmap(mask, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, paint);
        return result;
    }

    /**
     * Do the work of detecting faces, and launch the dialog as required
     */
    private void detectFaces(Bitmap sourceBitmap) {
        /**
         * Set the width and height properties
         */
        this.width = sourceBitmap.getWidth();

        // The width and height fields must match the bitmap passed to findFaces, because the
        // FaceDetector below is built from them.
        this.height = sourceBitmap.getHeight();

        /**
         * For an odd width, scale to the next even width.
         */
        if (this.width % 2 != 0) {
            // Android's FaceDetector only accepts images of even width, so an odd width is widened
            // by one pixel, e.g. 641x480 becomes 642x480, and the copy is kept in the sourceBitmap
            // field and used from here on.
            this.sourceBitmap = sourceBitmap = scaleBitmap(sourceBitmap, this.width + 1, this.height);
            this.width = sourceBitmap.getWidth();
            this.height = sourceBitmap.getHeight();
        }
        // cropFace later lays its crop over this bitmap, so it must be the same image the face
        // positions refer to.
        this.originalBitmap = sourceBitmap;
        /**
         * Create the face detector
         */
        this.faces = new FaceDetector.Face[this.maxFaces];
        // At most maxFaces (5) faces are reported. A new detector is built on each call because
        // the image size can change.
        this.faceDetector = new FaceDetector(this.width, this.height, this.maxFaces);
        /**
         * Find the faces
         */
        this.faceCount = this.faceDetector.findFaces(sourceBitmap, this.faces);

        // With no face the photo is added whole, without a dialog. Otherwise the dialog is posted
        // to the UI thread, because this method runs on the loading thread.
        if (this.faceCount == 0) {
            showBitmap(sourceBitmap);
            return;
        }
        Message msg = new Message();
        msg.obj = sourceBitmap;
        msg.what = 1;
        saveHandler.sendMessage(msg);


    }


    /**
     * Scales src so that it covers the dstWidth by dstHeight box while keeping its aspect ratio.
     * The side whose ratio is tighter matches the box and the other side runs over. Example:
     * 400x300 into 200x200 takes the else branch, giving height 200 and width 200/300*400 = 266.
     */
    private Bitmap scaleToFit(Bitmap src, float dstWidth, float dstHeight) {

        // A narrower source than the box matches the width, and an equal or wider one matches the
        // height.
        if ((float) src.getWidth() / (float) src.getHeight() < dstWidth / dstHeight) {

            return Bitmap.createScaledBitmap(src, (int) dstWidth, (int) ((dstWidth / (float) src.getWidth()) * src.getHeight()), false);

        } else {

            return Bitmap.createScaledBitmap(src, (int) ((dstHeight / (float) src.getHeight()) * src.getWidth()), (int) dstHeight, false);
        }
    }

    /**
     * Stretches the face crop to the full photo size, optionally turns it into black and white,
     * masks it with the photo, and posts the result to bitmapHandler to become an overlay.
     */
    private void applyFaceResult(Bitmap originalBitmap, Bitmap mask) {
        // Recycling the old result before reassigning keeps only one derived bitmap alive in
        // currentBitmap.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            this.currentBitmap = null;
        }
        // The crop is stretched on each axis separately to the photo's exact size. Example: an
        // 80x80 crop on a 642x480 photo scales by 8.025 and 6.0.
        currentBitmap = this.resizeBitmap(mask, originalBitmap.getWidth(),
                originalBitmap.getHeight());

        //二值化
        if (ConfigHelper.getInstance(this).getBoolean("FaceFlag")) {
            // Binarizing happens only when the stored "FaceFlag" setting is true, and it runs
            // before masking.
            currentBitmap = BitmapBinarizer.binarize(currentBitmap);
        }

        currentBitmap = this.overlayBitmap(originalBitmap, currentBitmap);

        Message msg = new Message();
        msg.obj = currentBitmap;
        msg.what = 1;
        bitmapHandler.sendMessage(msg);
    }

    /**
     * The list and the pager are built from the same list, so a list position is also a page
     * index.
     */
    private void initListView(List<PhotoItem> data) {

        listView = (ListView) findViewById(R.id.listview);
        final NameListAdapter adapter = new NameListAdapter();
        adapter.setContext(this);
        adapter.setData(data);
        listView.setAdapter(adapter);

        // A click moves the pager to the same index, scrolls the list to it, and marks it as
        // selected in the adapter, which is then redrawn.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
                listView.setSelection(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * One EmojiFragment is made per PhotoItem. Each gets the activity as its callback, so its
     * image choices come back through onToggle.
     */
    private void initViewPager(List<PhotoItem> data) {

        viewPager = (MyViewpage) findViewById(R.id.micro_class_pager);
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());


        // The item is given both directly and as the "obj_" argument in the bundle.
        for (PhotoItem photoItem : data) {
            EmojiFragment f1 = new EmojiFragment();
            f1.setCallback(this);
            f1.setItem(photoItem);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_", photoItem);
            f1.setArguments(bundle);
            fragments.add(f1);
        }

        // setFragments must run before setAdapter, because getCount reads the list as soon as the
        // pager asks for it.
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so the pager keeps every page's fragment
        // instead of destroying far pages.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Serves pages from a list given by setFragments. It holds the list given there, so later
     * changes to the activity's fragments list show here.
     */
    public class FragmentPageAdapter extends FragmentStatePagerAdapter {
        // 描述FragmentPage页面数据

        List<Fragment> fragments;

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page has the same fixed title.
            return "最新表情";
        }


        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }
    }


    private void initStub() {

    }


    /**
     * Adds the bitmap unchanged as an overlay by posting what 1 to bitmapHandler. It can be called
     * from the loading thread, as detectFaces does.
     */
    private void showBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
        Message msg = new Message();
        msg.obj = currentBitmap;
        msg.what = 1;
        bitmapHandler.sendMessage(msg);
    }

    /**
     * Wraps the overlay in a new RelativeLayout that fills its parent, so that deleting or
     * clearing removes the wrapper with the view inside. The view is added with clp, which fills
     * the wrapper and centers it.
     */
    private RelativeLayout wrapCentered(RelativeLayout layout, ImageTouchView view) {
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        clp.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        view.setLayoutParams(lp);

        int containW = layout.getWidth();

        int containH = layout.getHeight();

        int offsetW = view.getWidth() / 2;

        int offsetH = view.getHeight() / 2;


        // X and Y are set to the container's center minus half the view's size. Example: a
        // 1080x1600 container and a 200x100 view give x = 440 and y = 750.
        view.setX(containW / 2 - offsetW);
        view.setY(containH / 2 - offsetH);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(plp);

        rl.addView(view, clp);
        return rl;
    }

    /**
     * Null bitmaps are ignored. Any exception while building the view is printed, and no wrapper
     * is added.
     */
    private void addImageView(Bitmap bitmap) {

        if (bitmap != null) {
            try {
                final ImageTouchView view = new ImageTouchView(this);
                view.setControlLocation(2);
                view.setImageBitamp(bitmap);
                view.setDeleteViewOnclick(this);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ImageTouchView) v).setEnabled(true);
                    }
                });
                view.setFrameColor(ContextCompat.getColor(this, R.color.snow_white));

                // container is passed only as the source of the size for centering, and the
                // returned wrapper is what goes into the container.
                RelativeLayout layout = wrapCentered(container, view);
                container.addView(layout);
                Log.i("aa", container.getChildCount() + "<<<<<abscontentview.getChildCount()");
                // Tracking the wrapper lets saving, clearing and deleting find the overlay again.
                // The view is the wrapper's child at index 0.
                imageLayouts.add(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows progress on the UI thread, then loads and detects on a new thread. Results come back
     * through saveHandler or bitmapHandler.
     */
    private void loadFromUri(final Uri imageUri) {
        showProgress();
        updateProgress(10);
        new Thread() {
            @Override
            public void run() {
                //加载图片
                BitmapLoader2 loader = new BitmapLoader2();
                sourceBitmap = loader.loadBitmap(SigneImageActivity.this, imageUri);
                //检测人脸
                detectFaces(sourceBitmap);
            }
        }.start();
    }


    /**
     * Crop the picture based on the midpoint between the eyes.
     */
    private void cropFace(Bitmap srcBitmap) {

        // Loops over every found face but cuts only the first one, i == 0. eyesDistance ends with
        // the last face's value.
        for (int i = 0; i < faceCount; i++) {

            /**
             * Crop bitmap based on eye position
             *
             */

            FaceDetector.Face f = faces[i];


            PointF eyeMP = new PointF();
            f.getMidPoint(eyeMP);
            eyesDistance = f.eyesDistance();
            updateProgress(50);
            // cropFace runs on the UI thread from the dialog button, so the crop, resize and mask
            // all happen there.
            if (i == 0) {
                // The crop is a square of side 2*eyesDistance, left at midpoint.x - eyesDistance
                // and top at midpoint.y - eyesDistance/2. Example: midpoint (200,150) and distance
                // 40 give x=160, y=130, 80x80. Past the left or top edge the square is moved
                // inside the source; past the right or bottom edge it is cut at the edge.
                int cropX = Math.max(0, (int) (eyeMP.x - eyesDistance));
                int cropY = Math.max(0, (int) (eyeMP.y - (eyesDistance / 2)));
                int cropW = Math.max(1, Math.min((int) (eyesDistance * 2), srcBitmap.getWidth() - cropX));
                int cropH = Math.max(1, Math.min((int) (eyesDistance * 2), srcBitmap.getHeight() - cropY));
                Bitmap croppedBitmap = Bitmap.createBitmap(srcBitmap, cropX, cropY, cropW, cropH);

                //添加在原图当中
                applyFaceResult(originalBitmap, croppedBitmap);
            }

        }

    }


    /**
     * The dialog is widened to the full display width after show(). Its window attributes are
     * changed and then set back on the window.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        progressDialog.show();

        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = progressDialog.getWindow()
                .getAttributes();
        lp.width = mDisplay.getWidth();// 设置宽度
        progressDialog.getWindow().setAttributes(lp);//设置生效
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Creates NPCPanda, NPCPanda/img and NPCPanda/output_audio under the app's external cache
     * folder, and returns the last. mkdirs does nothing for folders that already exist.
     */
    public File createCacheDirs() {

        new File(getExternalCacheDir().getPath() + "/NPCPanda").mkdirs();

        new File(getExternalCacheDir().getPath() + "/NPCPanda/img").mkdirs();

        new File(getExternalCacheDir().getPath() + "/NPCPanda/img").mkdirs();

        File file = new File(getExternalCacheDir().getPath() + "/NPCPanda/output_audio");

        file.mkdirs();

        return file;

    }

    /**
     * Reads the cached JSON named by Constants.LOCAL_DATA_NAME and parses it with fastjson into
     * ResponseModel. Its J_data list feeds both the pager and the list.
     */
    public void loadData() {
        try {
            String data = ImageSaver.readCache(SigneImageActivity.this, Constants.LOCAL_DATA_NAME);
            ResponseModel response = com.alibaba.fastjson.JSON.parseObject(data, ResponseModel.class);
            // Any failure while reading, parsing or building is printed and skipped. Any step
            // after the failing one is then not run, and the screen still opens.
            initViewPager(response.J_data);
            initListView(response.J_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放Bitmap
     */
    public Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        // Scales each axis on its own to newWidth by newHeight, so the aspect ratio can change.
        // The Matrix form of createBitmap applies filtering.
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbmp;
    }

    /**
     * Called on a worker thread from onClick. The resource value (1 or 2) and launchHandler are
     * passed on to BitmapLoader2.save.
     */
    public void saveCapture(Bitmap bmp, int resource) {
        BitmapLoader2.save(this, bmp, resource, launchHandler);
    }

    /**
     * Needs mounted external storage, or a toast is shown and nothing starts. The photo always
     * goes to the fixed file NPCPanda/imgcache/test.jpg.
     */
    protected void takePhoto() {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.please_check_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        File pandaDir = new File(Environment.getExternalStorageDirectory().getPath() + "/NPCPanda/imgcache/");
        if (!pandaDir.exists() && !pandaDir.isDirectory()) {
            pandaDir.mkdirs();
        }
        String path = pandaDir.getPath() + "/test.jpg";
        photoFile = new File(path);
        // An old test.jpg is deleted first, so that onActivityResult's exists() check only passes
        // for a photo the camera has just written.
        if (photoFile.exists()) {
            photoFile.delete();
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        photoFile));
                startActivityForResult(takePictureIntent, 9);
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, 9);
            }
        } else {
            Toast.makeText(this, R.string.msg_no_camare, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The delete control's view sits inside a wrapper, so its parent is the layout that is removed
     * from the container and dropped from imageLayouts.
     */
    @Override
    public void deleteviewonclick(View context) {
        RelativeLayout layout = (RelativeLayout) context.getParent();
        container.removeView(layout);
        try {
            if (imageLayouts.contains(layout)) {
                imageLayouts.remove(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // txtLayouts is checked for the clicked view itself. Each removal is wrapped on its own,
        // so a failure in one does not skip the other.
        try {
            if (txtLayouts.contains(context)) {
                txtLayouts.remove(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Gets the bitmap a fragment chose from FinalBitmap's memory cache by key. On a cache miss the
     * bitmap is null, and addImageView adds nothing.
     */
    @Override
    public void onToggle(String key, boolean zip) {
        Log.i("aa", key + "======image");

        FinalBitmap fb = FinalBitmap.create(this);

        Bitmap bitmap1 = fb.getBitmapFromMemoryCache(key);
        addImageView(bitmap1);
    }


    /**
     * Same per-axis scaling as resizeBitmap, but takes double targets. detectFaces uses it to
     * widen an odd-width photo by one pixel.
     */
    public Bitmap scaleBitmap(Bitmap bitMap, double newWidth, double newHeight) {

        //获取这个图片的宽和高
        float width = bitMap.getWidth();

        float height = bitMap.getHeight();
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        //计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bitMap, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 9 is the camera. The photo is loaded only on RESULT_OK and only if the camera
        // actually wrote the file.
        if (requestCode == 9) {
            if (photoFile != null && resultCode == RESULT_OK) {
                if (photoFile.exists()) {
                    loadFromUri(Uri.fromFile(photoFile));
                }
            }
        } else if (requestCode == 11) {
            // Request 11 reads a Bitmap from the "data" extra and adds it straight to the
            // container without a wrapper, so it is not in imageLayouts. A null intent or extra is
            // caught by the try.
            try {
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                ImageTouchView view = new ImageTouchView(this);
                view.setControlLocation(2);
                view.setImageBitamp(bitmap);
                view.setDeleteViewOnclick(this);
                view.setFrameColor(getResources().getColor(com.tdpanda.npclib.www.R.color.colorPrimaryDark));
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 12) {
            // Request 12 reads a TextItem from "intentkey_value" and hands it to addTxtView.
            try {
                TextItem filter = (TextItem) data.getSerializableExtra("intentkey_value");
                addTxtView(filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10087) {
            // After a 10087 result, the picture from "intentkey_mark" becomes the background
            // image, every tracked overlay is removed, and the temporary file is deleted after
            // loading.
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_mark");
                //选中图片
                if (markBitmap != null) {
                    markBitmap.recycle();
                    markBitmap = null;
                }
                markBitmap = BitmapUtil.loadBitmap(filePath);
                imageView.setImageBitmap(markBitmap);

                try {
                    for (RelativeLayout view : imageLayouts) {
                        container.removeView(view);

                    }
                    for (RelativeLayout view : txtLayouts) {
                        container.removeView(view);
                    }
                    imageLayouts.clear();
                    txtLayouts.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_mark");
                //选中图片
                if (markBitmap != null) {
                    // A mark still shown by an earlier overlay is queued rather than recycled,
                    // since recycling would break that overlay's drawing. onDestroy recycles the
                    // queue.
                    recycledBitmaps.add(markBitmap);
                    markBitmap = null;
                }

                markBitmap = BitmapUtil.loadBitmap(filePath);
                addImageView(markBitmap);
                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == 106) {
            // EditTextActivity hands its text picture back under "intent_value" (its OK button puts a
            // TextItem there instead, which adds no picture).
            if (resultCode == RESULT_OK && data.getStringExtra("intent_value") != null) {
                String filePath = data.getStringExtra("intent_value");
                //选中图片
                if (markBitmap != null) {
                    recycledBitmaps.add(markBitmap);
                    markBitmap = null;
                }

                markBitmap = BitmapUtil.loadBitmap(filePath);
                addImageView(markBitmap);
                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == 20) {
            // Request 20 shows the picture at "intentkey_value" as the background and deletes the
            // file, but keeps the existing overlays.
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_value");
                //选中图片
                if (markBitmap != null) {
                    markBitmap.recycle();
                    markBitmap = null;
                }
                markBitmap = BitmapUtil.loadBitmap(filePath);
                imageView.setImageBitmap(markBitmap);
                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == 999) {
            // Request 999 checks for the literal result code 1, not RESULT_OK.
            if (resultCode == 1) {
                ChildInfo info = (ChildInfo) data.getSerializableExtra("name");
                if (info != null) {
                    this.info = info;
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Request 100 is the single-image picker. Only the first selected Image's uri is
            // loaded.
            ArrayList<Image> mResults = data.getParcelableArrayListExtra(
                    "select_result");
            loadFromUri(mResults.get(0).uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each button id maps to one action. Unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnSave_plus:
                // The overlays are made non-editable before the capture, so the saved picture is
                // drawn in that state. Each wrapper's child at index 0 is cast to its overlay
                // type.
                for (RelativeLayout view : imageLayouts) {
                    ImageTouchView view1 = (ImageTouchView) view.getChildAt(0);
                    view1.setEditable(false);
                }
                for (RelativeLayout view : txtLayouts) {
                    TxtTouchView view1 = (TxtTouchView) view.getChildAt(0);
                    view1.setEditable(false);
                }
                // The capture is drawn on the UI thread and saved on a worker thread, and any
                // follow-up reaches the UI through launchHandler.
                final Bitmap capture1 = captureView(container);
                // Editing is back on once the board is captured.
                for (RelativeLayout view : imageLayouts)
                    ((ImageTouchView) view.getChildAt(0)).setEditable(true);
                for (RelativeLayout view : txtLayouts)
                    ((TxtTouchView) view.getChildAt(0)).setEditable(true);
                new Thread() {
                    @Override
                    public void run() {
                        saveCapture(capture1, 1);
                        super.run();
                    }
                }.start();
                break;
            case R.id.btnSave_plus_2:
                for (RelativeLayout view : imageLayouts) {
                    ImageTouchView view1 = (ImageTouchView) view.getChildAt(0);
                    view1.setEditable(false);
                }
                for (RelativeLayout view : txtLayouts) {
                    TxtTouchView view1 = (TxtTouchView) view.getChildAt(0);
                    view1.setEditable(false);
                }
                final Bitmap capture2 = captureView(container);
                // Editing is back on once the board is captured.
                for (RelativeLayout view : imageLayouts)
                    ((ImageTouchView) view.getChildAt(0)).setEditable(true);
                for (RelativeLayout view : txtLayouts)
                    ((TxtTouchView) view.getChildAt(0)).setEditable(true);
                new Thread() {
                    @Override
                    public void run() {
                        saveCapture(capture2, 2);
                        super.run();
                    }
                }.start();
                break;
            case R.id.btImgCamera:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    // From Android M on, the camera opens only if the CAMERA permission is already
                    // granted. Otherwise a tip is shown and nothing is requested here.
                    if (!PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
                        ToastUtil.show(SigneImageActivity.this, getString(R.string.permission_tip), Toast.LENGTH_LONG);
                        return;
                    }
                    takePhoto();
                } else {
                    takePhoto();
                }
                break;
            case R.id.btImgPhoto:
                // Opens the picker for one image without a camera tile. The result returns as
                // request 100.
                ImagePicker.create().showCamera(false).count(1).single().start(this, 100);
                break;
            case R.id.btImgCrop:
                // Clears only the tracked overlays. The background imageView and untracked views
                // added for requests 11 and 12 stay.
                for (RelativeLayout view : imageLayouts) {
                    container.removeView(view);
                }
                for (RelativeLayout view : txtLayouts) {
                    container.removeView(view);
                }
                imageLayouts.clear();
                txtLayouts.clear();
                break;
            case R.id.btnCancel_plus:
                finish();
                break;
            case R.id.btImgNote:
                intent.setClass(SigneImageActivity.this, DrawTxtActivity.class);
                startActivityForResult(intent, 105);
                break;
            case R.id.btImgVideo:
                intent.setClass(SigneImageActivity.this, EditTextActivity.class);
                startActivityForResult(intent, 106);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the camera file path so that a recreated activity can still handle the request 9
     * result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores photoFile before anything else, so that a pending camera result can find the
        // photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // DatabaseHelper is set up and the cache folders are made before the layout is set.
        // createCacheDirs' returned file is not kept.
        DatabaseHelper.init(this);
        initStub();
        createCacheDirs();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // set the layout

        setContentView(R.layout.activity_sign_t);
        // The video button is shown and wired only when the "mp4flag" setting is true, and is made
        // invisible otherwise.
        if (ConfigHelper.getInstance(this).getBoolean("mp4flag")) {
            findViewById(R.id.btImgVideo).setVisibility(View.VISIBLE);
            findViewById(R.id.btImgVideo).setOnClickListener(this);
        } else {
            findViewById(R.id.btImgVideo).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.btImgCamera).setOnClickListener(this);
        findViewById(R.id.btImgPhoto).setOnClickListener(this);
        findViewById(R.id.btImgVideo).setOnClickListener(this);
        findViewById(R.id.btnSave_plus_2).setOnClickListener(this);
        findViewById(R.id.btImgNote).setOnClickListener(this);
        findViewById(R.id.btImgCrop).setOnClickListener(this);
        findViewById(R.id.btnSave_plus).setOnClickListener(this);
        findViewById(R.id.btnCancel_plus).setOnClickListener(this);

        // container and imageView must be found before any result or click can add overlays or set
        // the background.
        container = (RelativeLayout) findViewById(R.id.abscontentview);

        imageView = (ImageView) findViewById(R.id.image);

        // The pager and list are filled from the cache, and then the ad manager is started for
        // this activity.
        loadData();
        AdManager.getInstance().initAd(this);
    }

    /**
     * Recycles the loaded photo and every bitmap queued in recycledBitmaps. Any failure while
     * recycling the queue is printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        try {
            for (Bitmap b : recycledBitmaps) {
                b.recycle();
            }
            recycledBitmaps.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current_time = System.currentTimeMillis();
            // A back press more than 2800 ms after the last stored press only records the time. A
            // second press within 2800 ms closes the screen. Example: presses at 10000 and 12000
            // ms close it, while presses at 10000 and 13500 ms only store the new time.
            if (current_time - lastBackPressTime > 2800) {
                lastBackPressTime = current_time;
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {

    }
}
