/*
 * Previews an image file whose path arrives in the "intentkey_mark" extra, shows a native ad
 * beneath it, and offers saving to the public DCIM folder or sharing. initView reads the path and
 * ends the activity when it is empty, so the save and share paths all work from a non-empty
 * filePath. Saving moves the file, asks the media scanner to index it, then closes the screen. The
 * share methods hand the file to fixed components of an external messaging app through a content
 * or file URI.
 */
package com.ps.npc.www.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.NativeAdLoader;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.PictrueUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;

public class GifActivity extends BaseActivity implements  View.OnClickListener{
    @BindView(R.id.tv_contents)
    TextView titleView;
    /**
     * Looked up by id in initView rather than bound.
     */
    ImageView previewView;
     /**
      * Set once in initView; saveToGallery and the share methods assume it is non-empty.
      */
     String filePath;

    /**
     * For what == 1, shows the save toast and then the result dialog, using the file path carried
     * in obj.
     */
    private Handler handler = new Handler(){
        public void  handleMessage(Message msg) {
            if(msg.what == 1) {
                ToastUtil.show(GifActivity.this, R.string.saveok, 2000);
                String imgfile = msg.obj.toString();// 返回的文件路径
                showResultDialog(imgfile);
            }
        }
    };



    @Override
    public void initWindow() {

    }
    private void saveToGallery() {

        File file = new File(filePath);
        String folderpath = "";
        // From API 29 the file is moved into DCIM and the returned path is media-scanned.
        // Below 29 the file is moved only when DCIM has no file of that name, then
        // media-scanned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String filename = file.getName();
            // The path returned by the move, not the original one, is what gets scanned, so the
            // gallery indexes the file where it now lives.
            folderpath = PictrueUtil.moveTotherFolders(filePath,file.getName(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            MediaScannerConnection.scanFile(this, new String[]{folderpath}, null, (path, uri) -> LogUtil.LogDebug("jzj", "-> uri=" + uri));
            ToastShowUtil.toast(GifActivity.this,"保存成功");
            finish();
        }else {
            folderpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                    + "/" + file.getName();
            File tempfile = new File(folderpath);
            // If DCIM already has a file of that name, nothing is moved or scanned, yet the
            // success toast still shows.
            if (!tempfile.exists()) {
                folderpath = PictrueUtil.moveTotherFolders(filePath,file.getName(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{folderpath}, null, (path, uri) -> LogUtil.LogDebug("jzj", "-> uri=" + uri));
            }
            ToastShowUtil.toast(GifActivity.this,"保存成功");
            finish();
        }
    }
    /**
     * 转发到微信
     */
    private void shareToWeChat(File imgfile) {

        Uri uri= null;
        try{

            // From API 24 a plain file URI passed to another app is refused, so a content URI from
            // FileProvider is used; getUriForFile throws if no provider is set up with the
            // authority package name plus ".fileprovider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(this,  getPackageName()+".fileprovider", imgfile);
            }else {
                uri= Uri.fromFile(imgfile);
            }

            Intent intent = new Intent();
            // Targets one component of the external app directly; if that app is missing,
            // startActivity throws and the catch shows the not-installed toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转发到朋友圈
     */
    private void shareToMoments(File imgfile) {
        Uri uri= null;
        try{

            // Same URI choice as shareToWeChat; only the target component differs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(this,  getPackageName()+".fileprovider", imgfile);
            }else {
                uri= Uri.fromFile(imgfile);
            }

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_gif;
    }

    @Override
    public void initView() {
         // Without a path nothing can be shown or saved, so the activity ends before any view
         // setup.
         filePath = getIntent().getStringExtra("intentkey_mark");
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        titleView.setText("预览");
        previewView = (ImageView) findViewById(R.id.ps_view);
        // Glide shows the placeholder until the file at filePath has loaded.
        RequestBuilder requestOptions = Glide.with(this)
                .load(filePath).placeholder(R.mipmap.ps_default);
        requestOptions.into(previewView);
        LinearLayout adcontainer = findViewById(R.id.ad_container);
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        // The ad is placed in ad_container below the preview.
        nativeAdLoader.showNativeAd(adcontainer, this, "YOUR_NATIVE_AD_POS_ID");
    }
    /**
     * Dismissing this dialog also finishes the activity.
     */
    protected void showResultDialog(final String imgfilestr) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage(R.string.saveok)
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    /**
     * The binding wires only the save and back ids to this method; the other cases run only for
     * views that have this activity set as their click listener.
     */
    @Override
    @OnClick({R.id.tv_edit_save, R.id.ps_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ps_back:
                finish();
                break;
            case R.id.tv_cansel:
                // Shares by path through DisplayUtil rather than through a fixed target app.
                DisplayUtil.shareFile(this, filePath);
                break;
            case R.id.tv_edit_save:
                saveToGallery();
                break;
            case R.id.id_wechat:
                shareToWeChat(new File(filePath));
                break;
            case R.id.id_pyq:
                shareToMoments(new File(filePath));
                break;

        }
    }

}
