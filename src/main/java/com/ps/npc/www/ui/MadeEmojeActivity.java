/*
 * Builds a picture from a background photo plus movable image and text overlays, then snapshots it
 * for further screens. The background comes from the camera or the gallery. It is shown in
 * photoView and, blurred, as canvasLayout's background. Stickers chosen from category pages,
 * cropped bitmaps and edited text are added to canvasLayout and tracked in overlayLayouts and
 * textOverlays, and every path that swaps the picture empties both lists. Categories are drawn
 * from a cached JSON reply first and then from the network; a header page and a header strip entry
 * keep pager and strip indexes aligned. Snapshot buttons hand the canvas bitmap to
 * BitmapLoader2.save with messageHandler, whose cases open the preview, mosaic or filter screens.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.TagAdapter;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.EmojiListResponse;
import com.ps.npc.www.model.TextItem;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.dialog.BottomDialogBuilder;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.fragments.EmojiFragment2;
import com.ps.npc.www.fragments.HeaderFragment;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.listeners.ItemUpdateListener;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.ImageTouchView;
import com.ps.npc.www.view.MyViewpage;
import com.ps.npc.www.view.TxtTouchView;
import com.ps.npc.www.view.photoview.ScalePhotoView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;
import com.tdpanda.npclib.www.R;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.common.permission.PermissionHelper;
import net.tsz.afinal.FinalBitmap;

/**
 * 创建表情界面
 */

public class MadeEmojeActivity extends FragmentActivity implements  View.OnClickListener,
        ItemUpdateListener, OnDeleteViewClickListener, PermissionHelper.PermissionCallback,
        ItemLongClickListener {

    private MyViewpage viewPager;
    /**
     * The view that receives every overlay, gets the blurred background and is captured by
     * captureView for the three snapshot buttons.
     */
    private RelativeLayout canvasLayout;
    private ScalePhotoView photoView;
    private HorizontalListView emojiList;
    private TagAdapter emojiAdapter;
    private FragmentListAdapter pagerAdapter;
    /**
     * The same list object is handed to FragmentListAdapter in onCreate and then mutated in place
     * before notifyDataSetChanged, so it must not be reassigned after the adapter exists.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Set from the request-20 result and deleted from disk in onDestroy.
     */
    String tempImagePath;
    /**
     * Time of the last back press that did not finish the activity; read by onKeyDown.
     */
    public long lastBackPressTime;
    private AlertDialog.Builder exitDialogBuilder;
    /**
     * Target file for the camera app's output. It is kept across recreation through
     * onSaveInstanceState and onCreate so the REQUEST_CAMERA result can still locate the photo.
     */
    File cameraFile;
    /**
     * Recycled and cleared in onDestroy when non-null.
     */
    Bitmap pendingBitmap;
    Bitmap scratchBitmap;
    /**
     * Wraps the most recently loaded background; each setBackgroundImage call replaces it.
     */
    BlurHelper backgroundHolder;
    /**
     * Created with the no-argument Handler constructor during field setup, so it binds to the
     * looper of the thread building the activity. The launches below therefore run there even when
     * a message is sent from a save thread. Each case forwards msg.obj as a string extra, and a
     * message without obj fails on toString.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                // Case 1 opens the preview screen, 2 the mosaic screen, 3 the filter screen;
                // numerically these match the modes 1, 2 and 3 passed by the preview, colouring
                // and type buttons.
                case 1:
                    intent.setClass(MadeEmojeActivity.this, PreVeiwActivity.class);
                    intent.putExtra("intent_value", msg.obj.toString());
                    startActivityForResult(intent, REQUEST_PREVIEW);
                    break;
                case 2:
                    intent.setClass(MadeEmojeActivity.this, MosaicViewActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, REQUEST_MOSAIC);
                    break;
                case 3:
                    intent.setClass(MadeEmojeActivity.this, ImageFilterActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, REQUEST_FILTER);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private final int maxCount=20;
    private List<RelativeLayout> overlayLayouts = new ArrayList<RelativeLayout>(); // 图片贴纸的外层布局
    /**
     * Text overlays are added straight to canvasLayout, unlike image overlays, which sit inside a
     * wrapper RelativeLayout.
     */
    private List<TxtTouchView> textOverlays = new ArrayList<>();
    String[] permissions = new String[] {Manifest.permission.CAMERA};
    private List<RelativeLayout> layoutList = new ArrayList<>();
    /**
     * Writes to the log under tag "aa" with a fixed run of equals signs before the message.
     */
    private void logMessage(String msg){
        Log.i("aa", "=============="+msg);
    }
    BitmapLoader2 imageProcessor = new BitmapLoader2();

    /**
     * Serves both as the base of the request URL in fetchEmojiList and as the key under which
     * ImageSaver stores and finds the cached reply.
     */
    String resourceUrl = "http://app.example/OldCode/get_en_res_table.php";
    /**
     * A null tag means a new text overlay; otherwise every tracked text view whose tag equals the
     * item's tag gets the new text and colour. If none matches, nothing changes.
     */
    private void addOrUpdateTextOverlay(TextItem txtItem) {
        if(txtItem.tag==null){
            TxtTouchView custom = new TxtTouchView(MadeEmojeActivity.this);
            custom.setControlLocation(2);
            // txtItem.color is a colour resource id, resolved against this activity's theme.
            int textColor = ContextCompat.getColor(MadeEmojeActivity.this, txtItem.color);
            custom.setFrameColor(textColor);
            custom.setImageResource(R.mipmap.btn_item_delete, txtItem.Txt);
            custom.setDeleteViewOnclick(MadeEmojeActivity.this);
            // The creation time in milliseconds, boxed to a Long, identifies this view. A later
            // update matches only if the item carries an equal Long, since Long.equals rejects
            // other types.
            custom.setTag(System.currentTimeMillis());
            canvasLayout.addView(custom);
            textOverlays.add(custom);
        }else{
            for(TxtTouchView view : textOverlays){
                Object tagInst = view.getTag();
                if(tagInst.equals(txtItem.tag)){
                    view.setImageResource(R.mipmap.btn_item_delete, txtItem.Txt);
                    int textColor = ContextCompat.getColor(this, txtItem.color);
                    view.setFrameColor(textColor);
                    view.invalidate();
                }
            }
        }
    }
    /**
     * Loads the image, blurs it with argument 20 through BlurHelper and sets the result as the
     * canvas background. This runs on the calling thread, unlike the Glide load in
     * setImageFromPath.
     */
    @SuppressLint("NewApi")
    private void setBackgroundImage(String imagePath) {
        Bitmap fullBitmap = imageProcessor.loadBitmap(imagePath);
        backgroundHolder = new BlurHelper(fullBitmap);
        Bitmap blurred = backgroundHolder.blur(20);
        BitmapDrawable bgDrawable = new BitmapDrawable(blurred);
        canvasLayout.setBackground(bgDrawable);
    }

    /**
     * Bottom sheet offering camera or gallery. It cannot be dismissed by cancel or an outside
     * touch, so the user has to pick one. It is shown on start-up and by btn_addTXT.
     */
    private void showImageSourceDialog() {
        BottomDialogBuilder.ButtonColor blueColor = BottomDialogBuilder.ButtonColor.Blue;

        BottomDialogBuilder dialogBuilder = new BottomDialogBuilder(this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        dialogBuilder.addItem(getString(R.string.title_picImagePick_0), blueColor, new BottomDialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Below Android M, runtime permission checks do not apply, so the camera opens
                // directly. On M and later a missing CAMERA grant only shows a toast, and no
                // request is made here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionHelper.hasPermissions(MadeEmojeActivity.this, Manifest.permission.CAMERA)) {
                        ToastUtil.show(MadeEmojeActivity.this,
                                MadeEmojeActivity.this.getString(R.string.permission_cameradenied), 1);
                        return;
                    }
                }
                openCamera();
            }
        });

        dialogBuilder.addItem(getString(R.string.title_picImagePick_1), blueColor, new BottomDialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(int which) {
                openGallery();
            }
        });

        dialogBuilder.show();
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of its laid-out size. A 1080
     * x 1440 canvas needs 4 bytes per pixel, so 6,220,800 bytes. A view not yet laid out has width
     * or height 0, and Bitmap.createBitmap throws for that.
     */
    private Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap captured = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captured);
        view.draw(canvas);
        return captured;
    }

    /**
     * Fills pages and strip from a stored reply, if one exists, so categories show before the
     * network answers. fetchEmojiList runs whether or not a cache was found or accepted.
     */
    private void loadCachedEmojis() {
        if (ImageSaver.hasCache(this, this.resourceUrl)) {
            String json = ImageSaver.readCache(this, this.resourceUrl);
            EmojiListResponse response = JSON.parseObject(json, EmojiListResponse.class);
            if (response.J_return) {
                // The header page goes first so pager index 0 is the header; the category pages
                // follow in reply order.
                HeaderFragment headerFragment = new HeaderFragment();
                headerFragment.setListener(this);
                this.fragments.add(headerFragment);

                for (ChildInfo item : response.J_data) {
                    EmojiFragment2 emojiFrag = EmojiFragment2.newInstance(item);
                    emojiFrag.setListener(this);
                    this.fragments.add(emojiFrag);
                }

                // The header entry is inserted at index 0 only after the pages are built. Strip
                // position i then names pager page i: with three categories, the strip holds
                // header plus three and the pager holds header plus three pages.
                ChildInfo headerItem = new ChildInfo();
                headerItem.Name = getString(R.string.title_0);
                headerItem.end = "1";
                response.J_data.add(0, headerItem);

                this.emojiAdapter.setData(response.J_data);
                this.emojiAdapter.notifyDataSetChanged();
                this.pagerAdapter.notifyDataSetChanged();
            }
        }
        fetchEmojiList();
    }

    /**
     * Glide fills photoView asynchronously while the blurred background is set at once. Overlays
     * belong to the previous picture, so every one is taken off the canvas and both lists are
     * emptied.
     */
    private void setImageFromPath(String path) {
        Glide.with(this).load(path).into(this.photoView);
        setBackgroundImage(path);

        try {
            for (RelativeLayout layout : this.overlayLayouts) {
                this.canvasLayout.removeView(layout);
            }
            for (TxtTouchView txtView : this.textOverlays) {
                this.canvasLayout.removeView(txtView);
            }
            this.overlayLayouts.clear();
            this.textOverlays.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new builder is made on each call. Because the dialog is not cancelable, only the confirm
     * button (finish) or the cancel button closes it.
     */
    private void showExitDialog() {
        this.exitDialogBuilder = new AlertDialog.Builder(this);
        this.exitDialogBuilder.setCancelable(false);
        this.exitDialogBuilder.setTitle(R.string.tis);
        this.exitDialogBuilder.setMessage(R.string.msg_exitsubject);
        this.exitDialogBuilder.setPositiveButton(R.string.qd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MadeEmojeActivity.this.finish();
            }
        });
        this.exitDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        this.exitDialogBuilder.show();
    }

    /**
     * Ensures the external cache directory exists; the result of mkdirs is not checked, so the
     * File is returned even if creation failed.
     */
    public File getImageDirectory() {
        File dir = new File(App.externalCachePath(this));
        dir.mkdirs();
        return dir;
    }

    /**
     * Requests one page of up to 100 categories for this app. For a package named p, the URL is
     * resourceUrl followed by ?_package=p&size=100&page=0. Both failure callbacks show the
     * callback's result as a toast.
     */
    public void fetchEmojiList() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(this.resourceUrl);
        urlBuilder.append("?_package=");
        urlBuilder.append(getApplication().getPackageName());
        urlBuilder.append("&size=");
        urlBuilder.append(100);
        urlBuilder.append("&page=0");
        String url = urlBuilder.toString();

        HttpMannanger.getSafeHttp(this, url, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object result) {
                ToastShowUtil.toast(MadeEmojeActivity.this, result.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object result) {
                ToastShowUtil.toast(MadeEmojeActivity.this, result.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object result) {
                try {
                    EmojiListResponse response = JSON.parseObject(result.toString(), EmojiListResponse.class);
                    // Only an accepted reply is cached and shown. A reply with J_return false
                    // leaves the cache and current pages untouched and shows msg_coli01.
                    if (response.J_return) {
                        ChildInfo headerInfo = new ChildInfo();
                        // Stores the raw reply text under resourceUrl so the next launch's
                        // loadCachedEmojis shows it before the network answers.
                        ImageSaver.saveCache(MadeEmojeActivity.this, result.toString(), MadeEmojeActivity.this.resourceUrl);

                        // The answer replaces the pages a cached list put up.
                        MadeEmojeActivity.this.fragments.clear();
                        HeaderFragment headerFrag = new HeaderFragment();
                        headerFrag.setListener(MadeEmojeActivity.this);
                        MadeEmojeActivity.this.fragments.add(headerFrag);

                        for (ChildInfo item : response.J_data) {
                            EmojiFragment2 emojiFrag = EmojiFragment2.newInstance(item);
                            emojiFrag.setListener(MadeEmojeActivity.this);
                            MadeEmojeActivity.this.fragments.add(emojiFrag);
                        }

                        headerInfo.Name = MadeEmojeActivity.this.getString(R.string.title_0);
                        headerInfo.end = "1";
                        // Same header insertion as in loadCachedEmojis, keeping strip and pager
                        // indexes equal.
                        response.J_data.add(0, headerInfo);

                        MadeEmojeActivity.this.emojiAdapter.setData(response.J_data);
                        MadeEmojeActivity.this.emojiAdapter.notifyDataSetChanged();
                        MadeEmojeActivity.this.pagerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(MadeEmojeActivity.this, R.string.msg_coli01, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(MadeEmojeActivity.this, R.string.msg_coli, 2000);
                }
            }
        });
    }

    /**
     * Called from the worker threads started in onClick; it passes messageHandler along with the
     * bitmap and mode.
     */
    public void saveBitmapWithMode(Bitmap bitmap, int mode) {
        BitmapLoader2.save(this, bitmap, mode, messageHandler);
    }

    /**
     * Returns early with err_sdcard when external storage is not mounted. It also shows err_cam
     * when no app handles the capture intent. The photo is requested into AppConstants.appDir
     * under a millisecond-based name such as 1234567890123.jpg.
     */
    protected void openCamera() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.err_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }

        File picDir = new File(AppConstants.appDir);
        if (!picDir.exists() && !picDir.isDirectory()) {
            picDir.mkdirs();
        }

        String timeStamp = System.currentTimeMillis() + ".jpg";
        String fullPath = picDir.getPath() + "/" + timeStamp;
        this.cameraFile = new File(fullPath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            if (sdkVersion >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".fileprovider" and must equal the
                // provider authority declared for this app.
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Uri photoUri = Uri.fromFile(this.cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            Toast.makeText(this, R.string.err_cam, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before KitKat, a generic content request for any image type is used; from KitKat on, a pick
     * from the external image store is used. Both return under REQUEST_GALLERY.
     */
    protected void openGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Turns a picked Uri into a file path through the DATA column. When the resolver returns no
     * cursor, the Uri's own path is treated as a file. A missing row, a missing column, a null
     * path or the literal text "null" all lead to the centred err_file toast.
     */
    protected void loadImageFromUri(Uri uri) {
        String columnPath = MediaStore.Images.ImageColumns.DATA;
        String[] projection = { columnPath };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        boolean isValid = true;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnPath);
            // columnIndex is -1 when the provider lacks the DATA column, and moveToFirst fails on
            // an empty result; both give a null path instead of an exception.
            String path = (cursor.moveToFirst() && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (path == null || path.equals("null")) {
                isValid = false;
            } else {
                new File(path);
            }
            if (isValid) {
                setImageFromPath(path);
            } else {
                Toast toast = Toast.makeText(this, R.string.err_file, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.err_file, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                setImageFromPath(uri.getPath());
            }
        }
    }

    /**
     * The parent of the tapped delete control is taken off the canvas and dropped from whichever
     * overlay list holds it.
     */
    @Override
    public void deleteviewonclick(View v) {
        View parentView = (View)v.getParent();
        this.canvasLayout.removeView(parentView);
        try {
            if (this.overlayLayouts.contains(parentView)) {
                this.overlayLayouts.remove(parentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.textOverlays.contains(parentView)) {
                this.textOverlays.remove(parentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a sticker page item as an image overlay using the bitmap FinalBitmap holds in memory
     * for item.bigimage. It is wrapped in its own RelativeLayout so that deleteviewonclick and the
     * snapshot loops can reach it through the wrapper.
     */
    @Override
    public void onItemUpdated(ImageItem item) {
        String imagePath = item.bigimage;
        Log.i("aa", imagePath + "===imagepath==");
        FinalBitmap finalBitmap = FinalBitmap.create(this);
        Bitmap bitmap = finalBitmap.getBitmapFromMemoryCache(imagePath);

        ImageTouchView touchView = new ImageTouchView(this);
        touchView.setControlLocation(2);
        touchView.setImageBitamp(bitmap);
        touchView.setDeleteViewOnclick(this);
        touchView.setOnClickListener(null);
        int decorColor = ContextCompat.getColor(this, R.color.night);
        touchView.setFrameColor(decorColor);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams touchParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        touchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchView.setLayoutParams(touchParams);

        // The touch view has not been measured yet, so getWidth and getHeight return 0 and the
        // offsets are 0. On a 1080 x 1440 canvas the view's corner goes to x 540, y 720.
        int centerX = this.canvasLayout.getWidth();
        int centerY = this.canvasLayout.getHeight();
        int xOffset = touchView.getWidth() / 2;
        int yOffset = touchView.getHeight() / 2;
        touchView.setX(centerX / 2 - xOffset);
        touchView.setY(centerY / 2 - yOffset);

        RelativeLayout rootWrapper = new RelativeLayout(this);
        rootWrapper.setLayoutParams(rootLayoutParams);
        rootWrapper.addView(touchView, contentParams);
        this.canvasLayout.addView(rootWrapper);
        Log.i("aa", this.canvasLayout.getChildCount() + "<<<<<abscontentview.getChildCount()");
        // The wrapper, not the touch view, is tracked, and its child 0 is the ImageTouchView that
        // onClick casts.
        this.overlayLayouts.add(rootWrapper);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result code is not checked. The photo is used when the file exists, since
        // openCamera only names the file and does not create it.
        if (requestCode == REQUEST_CAMERA) {
            if (this.cameraFile != null && this.cameraFile.exists()) {
                setImageFromPath(this.cameraFile.getPath());
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    loadImageFromUri(imageUri);
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            // A null data intent or missing extras raise here and are swallowed by the catch, so
            // no overlay is added.
            try {
                Bundle extras = data.getExtras();
                Bitmap bitmap = (Bitmap)extras.getParcelable("data");

                // Builds the same wrapper-and-centring structure as onItemUpdated, with a
                // different frame colour.
                ImageTouchView touchView = new ImageTouchView(this);
                touchView.setControlLocation(2);
                touchView.setImageBitamp(bitmap);
                touchView.setDeleteViewOnclick(this);
                int decorColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
                touchView.setFrameColor(decorColor);

                RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                contentParams.addRule(RelativeLayout.ALIGN_RIGHT);
                RelativeLayout.LayoutParams touchParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                touchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                touchView.setLayoutParams(touchParams);

                int centerX = this.canvasLayout.getWidth();
                int centerY = this.canvasLayout.getHeight();
                int xOffset = touchView.getWidth() / 2;
                int yOffset = touchView.getHeight() / 2;
                touchView.setX(centerX / 2 - xOffset);
                touchView.setY(centerY / 2 - yOffset);

                RelativeLayout rootWrapper = new RelativeLayout(this);
                rootWrapper.setLayoutParams(rootLayoutParams);
                rootWrapper.addView(touchView, contentParams);
                this.canvasLayout.addView(rootWrapper);
                Log.i("aa", this.canvasLayout.getChildCount() + "<<<<<abscontentview.getChildCount()");
                this.overlayLayouts.add(rootWrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_EDITTXT) {
            // 处理文本编辑结果
            try {
                // The edited TextItem is added as a new text overlay or applied to the existing
                // one with the same tag.
                TextItem textItem = (TextItem) data.getSerializableExtra("intentkey_value");
                addOrUpdateTextOverlay(textItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_FILTER || requestCode == REQUEST_MOSAIC) {
            // 处理滤镜或马赛克效果返回
            if (resultCode == RESULT_OK) {
                String markPath = data.getStringExtra("intentkey_mark");
                Log.i("aa", markPath + "============");
                Glide.with(this).load(markPath).into(this.photoView);

                try {
                    for (RelativeLayout layout : this.overlayLayouts) {
                        this.canvasLayout.removeView(layout);
                    }
                    for (TxtTouchView txtView : this.textOverlays) {
                        this.canvasLayout.removeView(txtView);
                    }
                    this.overlayLayouts.clear();
                    this.textOverlays.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 20){
            // 处理临时图片路径
            if (resultCode == RESULT_OK) {
                // The returned path is remembered so onDestroy can delete that file.
                tempImagePath = data.getStringExtra("intentkey_value");
                Glide.with(this).load(tempImagePath).into(this.photoView);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes shared by the launch sites and onActivityResult; they must stay distinct from
     * each other and from the literals 15 and 20 used elsewhere.
     */
    private static final int REQUEST_MOSAIC = 10087;
    private static final int REQUEST_EDITTXT = 12;
    private static final int REQUEST_CAMERA = 9;
    private static final int REQUEST_GALLERY = 10;
    private static final int REQUEST_CROP = 11;
    private static final int REQUEST_PREVIEW = 10086;
    private static final int REQUEST_FILTER = 10088;

    /**
     * The colouring, preview and type buttons share one sequence. Editing is turned off on every
     * overlay, the canvas is captured on the UI thread, editing is turned back on, and a new
     * thread saves the snapshot with mode 2, 1 or 3.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.btn_selectemoje:
                intent.setClass(MadeEmojeActivity.this, EmojeListActivity.class);
                startActivityForResult(intent, 15);
                break;
            case R.id.btn_close:
                showExitDialog();
                break;
            case R.id.btn_couloring:
                for(RelativeLayout overlay : this.overlayLayouts) {
                    // Relies on each wrapper in overlayLayouts having its ImageTouchView at child
                    // index 0, as built in onItemUpdated and the crop branch.
                    ImageTouchView imgView = (ImageTouchView)overlay.getChildAt(0);
                    imgView.setEditable(false);
                }
                for(TxtTouchView txtView : this.textOverlays) {
                    txtView.setEditable(false);
                }
                // Each save thread owns its snapshot and recycles it once written, so a second
                // tap can't recycle a snapshot that is still being saved.
                final Bitmap colorShot = captureView(this.canvasLayout);
                // Editing is back on once the snapshot is taken.
                for(RelativeLayout overlay : this.overlayLayouts)
                    ((ImageTouchView)overlay.getChildAt(0)).setEditable(true);
                for(TxtTouchView txtView : this.textOverlays)
                    txtView.setEditable(true);
                new Thread(){
                    @Override
                    public void run() {
                        saveBitmapWithMode(colorShot, 2);
                        colorShot.recycle();
                        super.run();
                    }
                }.start();
                break;

            case R.id.btn_addTXT:
                // Despite the button id, this opens the camera-or-gallery sheet for a new
                // background.
                showImageSourceDialog();
                break;
            case R.id.btn_preview:
                for(RelativeLayout overlay : this.overlayLayouts) {
                    ImageTouchView imgView = (ImageTouchView)overlay.getChildAt(0);
                    imgView.setEditable(false);
                }
                for(TxtTouchView txtView : this.textOverlays) {
                    txtView.setEditable(false);
                }
                final Bitmap previewShot = captureView(this.canvasLayout);
                // Editing is back on once the snapshot is taken.
                for(RelativeLayout overlay : this.overlayLayouts)
                    ((ImageTouchView)overlay.getChildAt(0)).setEditable(true);
                for(TxtTouchView txtView : this.textOverlays)
                    txtView.setEditable(true);
                new Thread(){
                    @Override
                    public void run() {
                        saveBitmapWithMode(previewShot, 1);
                        previewShot.recycle();
                        super.run();
                    }
                }.start();
                break;
            case R.id.btn_makeType:
                for(RelativeLayout overlay : this.overlayLayouts) {
                    ImageTouchView imgView = (ImageTouchView)overlay.getChildAt(0);
                    imgView.setEditable(false);
                }
                for(TxtTouchView txtView : this.textOverlays) {
                    txtView.setEditable(false);
                }
                final Bitmap typeShot = captureView(this.canvasLayout);
                // Editing is back on once the snapshot is taken.
                for(RelativeLayout overlay : this.overlayLayouts)
                    ((ImageTouchView)overlay.getChildAt(0)).setEditable(true);
                for(TxtTouchView txtView : this.textOverlays)
                    txtView.setEditable(true);
                new Thread(){
                    @Override
                    public void run() {
                        saveBitmapWithMode(typeShot, 3);
                        typeShot.recycle();
                        super.run();
                    }
                }.start();
                break;
            // Removes every overlay from the canvas and empties both lists; the background picture
            // stays.
            case R.id.btn_clear:
                for(RelativeLayout overlay : this.overlayLayouts) {
                    this.canvasLayout.removeView(overlay);
                }
                for(TxtTouchView txtView : this.textOverlays) {
                    this.canvasLayout.removeView(txtView);
                }
                this.overlayLayouts.clear();
                this.textOverlays.clear();
                break;
        }
    }

    /**
     * For the sctj menu item, the ContentValues stored as the action view's tag name the rows to
     * delete. Rows are deleted from one table by image_url and from the other by Name. The same
     * object is then removed from the strip's data, and selection resets to position 0.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.sctj){
            View actionView = item.getActionView();
            ContentValues values = (ContentValues) actionView.getTag();
            DatabaseHelper.getInstance(this).deleteRow("db_table_name_typesubject","image_url",values.getAsString("image_url"));
            DatabaseHelper.getInstance(this).deleteRow("db_table_name_subject", "Name", values.getAsString("Name"));
            this.emojiAdapter.getData().remove(values);
            this.emojiAdapter.setSelectedPosition(0);
            this.emojiList.setSelection(0);
            this.emojiAdapter.notifyDataSetChanged();
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Keeps the pending camera file path so a result arriving after recreation still finds the
     * photo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cameraFile before anything else so a REQUEST_CAMERA result delivered after
        // recreation can use it.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // Initialised before any getInstance call, including the context-menu deletions.
        DatabaseHelper.init(this);
        getImageDirectory();
        init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The window flags and soft-input mode are set before the layout is inflated.
        setContentView(R.layout.activity_madeemoje);
        this.viewPager= (MyViewpage)findViewById(R.id.viewPager);
        // Must exist before pagerAdapter is built at the adapter line below, which keeps this same
        // list.
        fragments=new ArrayList<Fragment>();
        findViewById(R.id.btn_selectemoje).setOnClickListener(this);
        findViewById(R.id.btn_couloring).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_addTXT).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_makeType).setOnClickListener(this);

        this.canvasLayout = (RelativeLayout)findViewById(R.id.contentview2);
        photoView= (ScalePhotoView)findViewById(R.id.scalephoto);
        photoView.enableScale();
        emojiList = (HorizontalListView)findViewById(R.id.hlist);

        // Starts empty, so no pages are added here; loadCachedEmojis and fetchEmojiList fill strip
        // and pager later.
        List<ChildInfo> dataItemList = new ArrayList<ChildInfo>();
        for(ChildInfo item:dataItemList){
            fragments.add(EmojiFragment2.newInstance(item));
        }
        emojiAdapter = new TagAdapter();
        emojiAdapter.setContext(MadeEmojeActivity.this);
        emojiAdapter.setData(dataItemList);
        emojiList.setAdapter(emojiAdapter);
        emojiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A strip tap moves the pager to the same index, which holds only because both
                // sides carry the header at position 0.
                viewPager.setCurrentItem(position);
                emojiAdapter.setSelectedPosition(position);
                emojiAdapter.notifyDataSetChanged();
            }
        });
        pagerAdapter= new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Runs after both adapters exist, since it notifies them; then the background picker opens
        // straight away.
        loadCachedEmojis();
        showImageSourceDialog();
        AdManager.getInstance().initAd(this);
    }



    /**
     * Frees any held bitmaps and deletes the temporary image from the request-20 result, if one
     * was recorded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pendingBitmap!=null){
            pendingBitmap.recycle();
            pendingBitmap=null;
        }
        if(scratchBitmap!=null){
            scratchBitmap.recycle();
            scratchBitmap=null;
        }

        if(!TextUtils.isEmpty(tempImagePath)){
            File file = new File(tempImagePath);
            if(file.exists()){
                file.delete();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 2.8 秒内连按两次返回键才退出
            long now = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press only records the time. A second
            // press within 2800 ms finishes the activity: presses at 10,000 and 12,500 ms give a
            // gap of 2,500, which is ≤ 2,800.
            if (now - this.lastBackPressTime <= 2800L) {
                finish();
            }else{
                lastBackPressTime = now;
            }
            // Returning true consumes every back press, so the default back handling never runs
            // and only the double press finishes.
            return true;
        }
        // Every other key is passed on to super.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Only logs the long-pressed item's large image path.
     */
    @Override
    public void onItemLongClick(ImageItem imageItem) {
        logMessage(imageItem.bigimage);

    }


    /**
     * No action runs here; the camera entry checks the permission each time it is tapped.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Calls init, then shows a dialog with settings and cancel buttons for the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被拒绝，处理逻辑
        init();
        PermissionHelper.showPermissionDeniedDialog(MadeEmojeActivity.this,
                getString(R.string.msg_loact_premision), R.string.settings, R.string.cancel, perms);
    }

    /**
     * Empty body, so the calls from onCreate and onPermissionsDenied have no effect.
     */
    private void init() {
    }
}
