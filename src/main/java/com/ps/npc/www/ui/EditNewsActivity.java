/*
 * Builds a shareable news-style page from a title and a body image. Tapping the title opens a text
 * dialog. Tapping the image offers camera or gallery, and the results come back through
 * onActivityResult under request codes 9 and 10. Sharing, from a button or the menu, draws the
 * content layout into a bitmap, saves it on a worker thread, and passes the saved path through the
 * main-thread handler to PreVeiwActivity. The camera target file is kept in imageFile, which is
 * written to the saved state and restored in onCreate so the capture result can still be found if
 * the activity is recreated.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jyx.baseactivity.BaseSwipeBackActivity;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.dialog.BottomDialogBuilder;

import lib.common.permission.PermissionHelper;

import java.io.File;
import java.io.IOException;

public class EditNewsActivity extends BaseSwipeBackActivity implements View.OnClickListener{
	/**
	 * The view whose drawing becomes the shared image; it is looked up in onCreate, so sharing
	 * before onCreate finishes would capture null.
	 */
	private RelativeLayout contentLayout;
	TextView titleTextView;
	ImageView imageView;

    /**
     * Created as a field during construction on the main thread, so handleMessage runs there and
     * may start an activity. Both share paths send what 2 with the saved file path in obj.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==2){
                //分享
                Intent intent = new Intent();
                intent.putExtra("intent_value", msg.obj.toString());
                intent.setClass(EditNewsActivity.this, PreVeiwActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Shows a bottom sheet with two items, built with both cancel options set to false. The first
     * item leads to openCamera and the second to openGallery.
     */
    private void showImageSourceDialog() {
        BottomDialogBuilder dialogBuilder = new BottomDialogBuilder(this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        dialogBuilder.addItem(getString(R.string.btn_take_photo), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // On Android 6 and above the camera permission is only checked, never
                        // requested. Without it the user gets a long toast and the camera is not
                        // opened.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                            boolean cameraPermission=PermissionHelper.hasPermissions(EditNewsActivity.this,Manifest.permission.CAMERA);
                            if(!cameraPermission) {
                                ToastUtil.show(EditNewsActivity.this, getString(R.string.camera_no_permission), Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        openCamera();
                    }
                })
                .addItem(getString(R.string.btn_choose_from_album), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                       openGallery();
                    }
                })
                .show();

    }

    /**
     * Renders v at its current size into a new ARGB_8888 bitmap, at 4 bytes per pixel, so a
     * 1080x1500 view takes 6,480,000 bytes. A null view gives null. A view not yet laid out has
     * width or height 0, and createBitmap throws for that.
     */
    private Bitmap createViewBitmap(View v){
        if(v==null){
            return null;
        }
        Bitmap bmp=Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }
    /**
     * The dialog is shown first and its window width is set afterwards, so the full-screen width
     * replaces the width the dialog picked. The tapped TextView and a fixed hint are handed to the
     * dialog as its target.
     */
    private void showTitleInputDialog(TextView textView){
        EditTextDialog textDialog = new EditTextDialog(EditNewsActivity.this,R.style.lable_edit_dialog);
        textDialog.show();
        textDialog.setTarget(textView,"请输入新闻标题，不超过35个字符");
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = textDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        textDialog.getWindow().setAttributes(p);     //设置生效
    }
	/**
	 * Sends taps on the body image and the title to this activity's onClick, which decides by view
	 * id.
	 */
	private void bindViews() {
        imageView = findViewById(R.id.img_body);
        imageView.setOnClickListener(this);
        titleTextView = findViewById(R.id.txt_news_title);
        titleTextView.setOnClickListener(this);
	}

    /**
     * Called from the share worker threads, so the disk write stays off the main thread. An
     * IOException goes to the caller, which only prints it.
     */
    public String saveBitmap(Bitmap bitmap) throws IOException {
        String outPath =BitmapLoader2.saveBitmap(this,bitmap);
        return outPath;
    }

    /**
     * Where the camera is told to write. It must be set before the camera starts, because the
     * camera result carries no data and is found by checking this file.
     */
    File imageFile;
	/**
	 * Request codes that onActivityResult uses to tell a camera result (9) from a gallery result
	 * (10).
	 */
	final static int REQUEST_CAMERA_CAPTURE_CODE = 9;
    final static int REQUEST_PICK_GALLERY_CODE = 10;
    protected void openCamera(){
        // Stops with a toast unless external storage is mounted, since the capture file lives
        // under AppConstants.appDir.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(this,R.string.sdcard_cannot_use, Toast.LENGTH_SHORT).show();
            return;
        }
        //先保存原图
        File file=new File(AppConstants.appDir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }
        // Names the file by the current millisecond, such as <appDir>/<millis>.jpg, so each
        // capture gets a new file.
        String filename = file.getPath()+ "/" + System.currentTimeMillis()+".jpg";
        imageFile = new File(filename);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app can handle image capture, and the user gets the no-camera
        // toast instead.
        if(intent.resolveActivity(getPackageManager()) !=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",imageFile));
                startActivityForResult(intent,REQUEST_CAMERA_CAPTURE_CODE);
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(intent, REQUEST_CAMERA_CAPTURE_CODE);
            }
        }else{
            Toast.makeText(this, R.string.device_no_camera, Toast.LENGTH_SHORT).show();
        }
    }
    protected void openGallery(){
        Intent intent=null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }else{
            intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent,REQUEST_PICK_GALLERY_CODE);
    }
    /**
     * Turns a picked URI into a file path by reading the MediaStore DATA column. If the resolver
     * returns no cursor, the URI path is used as a file path. A missing path or file shows a
     * centred toast and loads nothing.
     */
    protected void loadPickedImage(Uri uri) {
        //处理图片路径地址
        String []proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContentResolver().query(uri,proj, null, null, null);
        if(actualimagecursor!=null){
            int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
            // An empty cursor or a missing DATA column gives a null path instead of an exception.
            String img_path = (actualimagecursor.moveToFirst() && columnIndex >= 0) ? actualimagecursor.getString(columnIndex) : null;
            actualimagecursor.close();
            // The literal text "null" is treated the same as a missing path.
            if (img_path == null || img_path.equals("null")){
                Toast toast = Toast.makeText(this, R.string.image_notfound, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            File file =new File(img_path);
            Log.i("aa","=data.getData()=="+file.getAbsolutePath());
            Glide.with(this).load(file).into(imageView);
        }else{
            // Without a cursor the path part of the URI is used as is, which only finds a real
            // file for file-style URIs.
            File file=new File(uri.getPath());
            if(!file.exists()){
                Toast toast = Toast.makeText(this, R.string.image_notfound, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            Log.i("aa","=data.getData()=="+file.getAbsolutePath());
            Glide.with(this).load(file).into(imageView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("aa",requestCode+"===requestCode=resultCode=="+resultCode);
        switch (requestCode){
            case REQUEST_CAMERA_CAPTURE_CODE:
                // The image is loaded only if the capture succeeded and the file the camera was
                // told to write exists. A cancelled capture leaves the image view unchanged.
                if(resultCode==RESULT_OK && imageFile!=null && imageFile.exists()) {
                    Log.i("aa","==="+imageFile.getAbsolutePath());
                    Glide.with(this).load(imageFile).into(imageView);
                }
                break;
            case REQUEST_PICK_GALLERY_CODE:
                // -1 is the value of RESULT_OK.
                if(resultCode==-1){
                    Uri uri = data.getData();
                    if(uri!=null) {
                        Log.i("aa","=data.getData()==");
                        loadPickedImage(uri);
                    }else{
                        Log.i("aa","=null==");
                    }
                }
                break;
        }
    }


    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            // The bitmap is drawn here on the main thread, because view drawing belongs there.
            // Only the file save runs on the new thread, and the path is posted back through the
            // handler to open the preview.
            case R.id.share_news:
                Bitmap bmp=createViewBitmap(contentLayout);
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            String filePathString= saveBitmap(bmp);
                            Message msg=new Message();
                            msg.what=2;
                            msg.obj=filePathString;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case R.id.img_body:
                showImageSourceDialog();
                break;
            case R.id.txt_news_title:
                Log.i("aa",v.getTag()+"<<<<<<<<v.gettag");
                // The title view is passed on so the input dialog can write the entered title into
                // it.
                showTitleInputDialog((TextView)v);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// FULLSCREEN is set before setContentView so the layout is made for the full-screen
		// window. imageFile is restored before any result can arrive, so a camera capture made
		// before recreation is still found.
		super.onCreate(savedInstanceState);
		initSwipeBack();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_editnews);
		if(savedInstanceState!=null && savedInstanceState.getString("imageFile")!=null){
			imageFile=new File(savedInstanceState.getString("imageFile"));
		}
		contentLayout=findViewById(R.id.layout_content);
		bindViews();

        // Ads are set up only when the stored flag gdtviewtag is true.
        if(ConfigHelper.getInstance(this).getBoolean("gdtviewtag")){
            AdManager.getInstance().initAd(this);
        }
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file path under the key that onCreate reads back.
		if(imageFile!=null){
			outState.putString("imageFile", imageFile.getAbsolutePath());
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
        // The same capture, save and preview path as the share_news button. The menu item still
        // falls through to super's return value.
        case R.id.share_menu:
            Bitmap bmp=createViewBitmap(contentLayout);
            new Thread(){
                @Override
                public void run() {
                    try {
                        String filePathString= saveBitmap(bmp);
                        Message msg=new Message();
                        msg.what=2;
                        msg.obj=filePathString;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            break;
        default:
            break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}



}
