/*
 * Lets the user pick a picture by camera or gallery, edit a title TextView, and export the whole
 * scrolled layout as an image. Tapping the image opens a bottom dialog. Its choices start the
 * camera (request 9, which writes to photoFile) or the gallery (request 10), and onActivityResult
 * loads the result into imageView with Glide. openCamera and the result callback share photoFile,
 * which is saved in the instance state so a recreated activity can still find the shot. The create
 * button and the action_new menu item both draw the ScrollView to a bitmap, save it on a worker
 * thread and pass the path through messageHandler to PreVeiwActivity.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import lib.common.permission.PermissionHelper;

import com.bumptech.glide.Glide;
import com.jyx.baseactivity.BaseSwipeBackActivity;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.dialog.BottomDialogBuilder;

import java.io.File;
import java.util.List;

public class JRTTImageActivity extends BaseSwipeBackActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    /**
     * Target of every Glide load in this screen; tapping it opens the image source dialog.
     */
    ImageView        imageView;
    TextView         titleView;
    /**
     * Destination of the pending camera shot: set in openCamera before request 9 starts, read in
     * onActivityResult, and restored in onCreate from the "photoFile" key.
     */
    File             photoFile;
    private ScrollView scrollView;

    /**
     * Created during construction on the main thread, so it handles messages there; worker threads
     * post what 2 with the saved path in obj to reach the UI thread.
     */
    private Handler messageHandler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 2:
                    Intent intent = new Intent();
                    // The preview screen receives the saved image path in the intent_value extra;
                    // its result returns as request 10086, which onActivityResult has no case for.
                    intent.putExtra("intent_value", msg.obj.toString());
                    intent.setClass(JRTTImageActivity.this, PreVeiwActivity.class);
                    startActivityForResult(intent, 10086);
                    break;

            }
        }
    };

    private void showImageSourceDialog() {
        // Cancel and outside-touch dismissal are both turned off, so the dialog offers only its
        // two items.
        new BottomDialogBuilder(this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem(getString(R.string.take_photo), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // 相机权限检查
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On Android 6.0 and up this only checks the camera permission and
                            // shows a toast when it is missing; it never requests it.
                            if (PermissionHelper.hasPermissions(JRTTImageActivity.this, Manifest.permission.CAMERA)) {
                                openCamera();
                            } else {
                                ToastUtil.show(JRTTImageActivity.this, "请开启照相机权限", Toast.LENGTH_LONG);
                            }
                        } else {
                            // Before Android 6.0 permissions are granted at install, so the camera
                            // opens directly.
                            openCamera();
                        }
                    }
                })
                .addItem(getString(R.string.select_from_album), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        openGallery();
                    }
                })
                .show();
    }

    private void showTitleInputDialog(final TextView t) {

        EditTextDialog dialog = new EditTextDialog(this, R.style.ios_dialog);
        // The dialog is shown first so its window exists; then its width is stretched to the full
        // display width.
        dialog.show();
        dialog.setTarget(t, "请输入新闻标题，不超过35个字符");

        Display              display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p       = dialog.getWindow().getAttributes();  //获取对话框当前的参值
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Renders the full content, not just the visible part: the height is the sum of the children's
     * heights, e.g. one 2400 px child in a 1080 px wide view gives a 1080×2400 bitmap. Needs a
     * laid-out view, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha and a new bitmap starts black, so children are painted white
            // first; the white background stays on them afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private void initViews() {

        imageView =  findViewById(R.id.finalimage);
        imageView.setOnClickListener(this);
        titleView =  findViewById(R.id.message);

        titleView.setOnClickListener(this);
        // Ads are set up only when the gdtviewtag config flag is true.
        if (ConfigHelper.getInstance(JRTTImageActivity.this).getBoolean("gdtviewtag")) {
            AdManager.getInstance().initAd(this);
        }

    }

    /**
     * Both export paths call this from a worker thread, not the UI thread.
     */
    public String saveBitmapToFile(Bitmap bmp) {
        return BitmapLoader2.saveBitmap(this, bmp);
    }

    protected void openCamera() {
        // Needs mounted external storage; the shot goes to AppConstants.appDir as <current
        // millis>.jpg, so each capture gets a new file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File saveDir = new File(AppConstants.appDir);
            if (!saveDir.exists() && !saveDir.isDirectory()) {
                saveDir.mkdirs();
            }
            String filename = saveDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
            photoFile = new File(filename);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // A null result means no app can handle the capture intent, and the taking_canceled
            // toast is shown instead.
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 通过FileProvider创建一个content类型的Uri
                    Uri imageUri = FileProvider.getUriForFile(JRTTImageActivity.this, getPackageName() + ".fileprovider", photoFile);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 9);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 9);
                }

            } else {
                Toast.makeText(this, R.string.taking_canceled, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.error_no_sdcard, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openGallery() {
        Intent intent;

        // Before KitKat a generic image content picker is used; later versions pick straight from
        // the media store. Both return as request 10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 10);

    }

    /**
     * Resolves the picked URI to a file path through the media store DATA column, then loads that
     * file. If the provider returns no cursor, the URI's own path is used as a file path.
     */
    protected void loadImageFromUri(Uri data) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor   cursor         = getContentResolver().query(data, filePathColumn, null, null, null);

        if (cursor != null) {
            int    columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // columnIndex is -1 when the provider lacks the DATA column, and moveToFirst is false
            // on an empty result; either case gives a null path.
            String picPath     = (cursor.moveToFirst() && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
            cursor.close();
            // The literal string "null" is treated the same as a missing path, and the error toast
            // is shown centred.
            if (picPath == null || picPath.equals("null")) {
                final Toast toast = Toast.makeText(this, R.string.error_open_photo_album, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            File file = new File(picPath);
            Log.i("aa", "=data.getData()==" + file.getAbsolutePath());
            Glide.with(this).load(file).into(imageView);


        } else {
            File file = new File(data.getPath());
            // Only paths that exist on disk are loaded; otherwise the same centred error toast
            // appears.
            if (!file.exists()) {

                final Toast toast = Toast.makeText(this, R.string.error_open_photo_album, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            Log.i("aa", "=data.getData()==" + file.getAbsolutePath());
            Glide.with(this).load(file).into(imageView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Survives recreation while the camera app is in front; onCreate reads back the same
            // key.
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("aa", requestCode + "===requestCode=resultCode==" + resultCode);
        switch (requestCode) {
            case 9:
                // The camera writes straight into photoFile, so the result intent carries nothing
                // and the file's existence is the only check.
                if (resultCode == RESULT_OK) {
                    // photoFile is kept in the saved instance state, so it survives the activity
                    // being recreated while the camera app is open.
                    if (photoFile != null && photoFile.exists()) {
                        Log.i("aa", "===" + photoFile.getAbsolutePath());
                        Glide.with(this).load(photoFile).into(imageView);
                    }
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // The picked item arrives as the intent's data URI; a null URI is only logged.
                    Uri data1 = data.getData();
                    if (data1 != null) {
                        Log.i("aa", "=data.getData()==");
                        loadImageFromUri(data1);
                    } else {
                        Log.i("aa", "=null==");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296379: {
                finish();
                break;
            }
            case R.id.finalimage: {
                showImageSourceDialog();
                break;
            }
            case R.id.message: {
                Log.i("aa", v.getTag() + "<<<<<<<<v.gettag");
                showTitleInputDialog((TextView) v);
                break;
            }
            // The bitmap is drawn on the UI thread because views must be drawn there. Only the
            // file write moves to a new thread, and the path comes back through messageHandler as
            // what 2.
            case R.id.btn_create: {
                final Bitmap bitmap = captureScrollView(scrollView);
                new Thread() {
                    @Override
                    public void run() {
                        String path = saveBitmapToFile(bitmap);
                        android.os.Message msg = new android.os.Message();
                        msg.what = 2;
                        msg.obj = path;
                        messageHandler.sendMessage(msg);
                    }
                }.start();

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoFile is restored before any other setup so that a camera result delivered after
        // recreation can find it.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        initSwipeBack();
        reset();
        // Fullscreen is set before setContentView so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.yyp_activity_mad_create);

        try {
            // getSupportActionBar can return null when the theme has no action bar; the catch logs
            // that exception.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // scrollView must be assigned here before either export path calls captureScrollView.
        scrollView = (ScrollView)findViewById(R.id.main_scrollview);
        initViews();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_new:
                // Same capture, save and preview sequence as the btn_create tap.
                final Bitmap bitmap = captureScrollView(scrollView);
                new Thread() {
                    @Override
                    public void run() {
                        String path = saveBitmapToFile(bitmap);
                        android.os.Message msg = new android.os.Message();
                        msg.what = 2;
                        msg.obj = path;
                        messageHandler.sendMessage(msg);
                    }
                }.start();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the permission helper's dialog listing the denied permissions.
        reset();
        PermissionHelper.showPermissionDeniedDialog(this, "需要打开必要的权限", R.string.refused, R.string.ok, perms);
    }

    /**
     * Empty body; it is called from onCreate and onPermissionsDenied.
     */
    private void reset() {

    }
}
