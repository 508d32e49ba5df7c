/*
 * Shows one picture, lets the user run pixel filters over it, and saves or shares whatever the
 * image view currently displays. onCreate loads the picture into the bitmap field, either from a
 * file path or from a byte array. A tap in the filter strip reaches onSelect, which runs a
 * FilterTask on that field off the main thread and puts the result only into the view. Each save
 * or share button first draws the view into a new bitmap on the main thread. A worker thread then
 * writes it as a JPEG to the cache directory and ends in a result intent, a dialog posted through
 * the handler, a share intent or a Tencent SDK share. The bitmap field is locked both by the save
 * methods and by onDestroy, which recycles it.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.adapter.FilterAdapter;
import com.ps.npc.www.filter.BitmapFilter;
import com.ps.npc.www.filter.ContrastFilter;
import com.ps.npc.www.filter.EditableBitmap;
import com.ps.npc.www.filter.EmbossFilter;
import com.ps.npc.www.filter.GrayFilter;
import com.ps.npc.www.filter.InvertFilter;
import com.ps.npc.www.filter.NoOpBitmapFilter;
import com.ps.npc.www.filter.ScaleFilter;
import com.ps.npc.www.filter.SepiaFilter;
import com.ps.npc.www.filter.SketchFilter;
import com.ps.npc.www.filter.ToneFilter;
import com.ps.npc.www.noise.GrainFilter;
import com.ps.npc.www.noise.NoiseField;
import com.ps.npc.www.listeners.SelectListener;
import com.ps.npc.www.model.FilterItem;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.BitmapLoader;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.ad.MainThreadPoster;
import com.ps.npc.www.view.ProgressDialog;
import com.qq.e.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The activity is its own click listener for every button and the adapter's SelectListener, so all
 * user input arrives in onClick and onSelect.
 */
public class ImageFilterActivity extends AppCompatActivity implements View.OnClickListener,SelectListener {
    /**
     * Path of the file the picture came from; it stays empty when the picture arrived as bytes.
     * saveAndReturn and onDestroy delete this file, and the Tencent shares send this path rather
     * than the newly saved copy.
     */
    private String imagePath="";
    private ImageView imageView;
    /**
     * The picture that filters start from. Each button's capture replaces it, so after a save or
     * share the next filter runs on the captured view image, which may already carry an earlier
     * filter.
     */
    private Bitmap bitmap;
    ProgressDialog progressDialog;
    FilterTask filterTask;
    BitmapLoader2 imageLoader = new BitmapLoader2();
    BlurHelper blurHelper;
    RecyclerView    recyclerView;
    /**
     * modeFive ends by sending what 1 to the handler, the same number as modeOne, though the two
     * are unrelated; modeSave is 6, so it differs from every mode.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private ScrollView scrollView;
    /**
     * Built on the main thread with the no-argument constructor, so it is bound to the main
     * looper. Its handleMessage runs there even though the save methods send from worker threads,
     * which is why the dialogs, setResult and finish go through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by saveAndReturn: hands the saved JPEG's absolute path back to the caller
                // under intentkey_mark and closes the screen.
                case modeSave:
                    Intent i = new Intent();
                    i.putExtra("intentkey_mark",msg.obj.toString());
                    setResult(RESULT_OK,i);
                    finish();
                    break;
                // Sent by the gallery branch of saveAndShare; the dialog can only be closed by its
                // button, which also closes the screen.
                case 1:
                    Log.i("aa","baoc");
                    // A save that ends after the user left has no window to show its dialog in.
                    if (isDestroyed()) break;
                    String str2 = msg.obj.toString();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ImageFilterActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.sava_success)+"\n\t"+str2);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            finish();
                        }
                    });
                    builder.show();
                    break;
            }
        }
    };

    Tencent   tencent   ;

    /**
     * Only logs the Tencent share outcome; cancel and warning are ignored, so the user sees
     * nothing either way.
     */
    IUiListener shareListener  = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.i("aa", "onComplete: "+o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("aa", "onError: "+uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * Blurs a second decode of the file at path and sets it as the scroll view's background,
     * behind the sharp image view; setBackground needs API 16, hence the NewApi suppression.
     */
    @SuppressLint("NewApi")
    private void loadImage(String path){
        blurHelper = new BlurHelper(imageLoader.loadBitmap(path));
        scrollView.setBackground(new BitmapDrawable(blurHelper.blur(20)));
    }
    /**
     * Returns exactly what the view shows at its laid-out size, including any filter result and
     * the view's own scaling and padding, not the full-resolution source. A view not yet laid out
     * has width or height 0, which createBitmap rejects with an exception.
     */
    private Bitmap captureView(View view){
        if (view == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void showBitmap(Bitmap bt){
        imageView.setImageBitmap(bt);
    }


    private void dismissProgress(){
        if (progressDialog!=null)
            progressDialog.dismiss();
    }

    /**
     * Reached from worker threads through saveAndShare, so MainThreadPoster moves the SDK call
     * onto the main thread; if initTencent never ran, nothing is shared.
     */
    private void shareToQq(final Bundle params){
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (tencent!=null){
                    tencent.shareToQQ(ImageFilterActivity.this,params,shareListener);
                }
            }
        });
       }
    /**
     * One entry per filter strip cell; an entry's index is the position that onSelect receives.
     */
    List<FilterItem>  filterList = new ArrayList<FilterItem>();

    /**
     * Names and preview images are paired by index across two resource arrays, and an entry with
     * no resource id gives 0. The TypedArray is recycled once read because it holds pooled
     * resources.
     */
    private void setupFilterList() {
        filterList.clear();
        String[] filterNames = getResources().getStringArray(R.array.filter_names);
        TypedArray previews = getResources().obtainTypedArray(R.array.filter_images);
        for (int i = 0; i < filterNames.length; i++) {
            FilterItem item = new FilterItem();
            item.imgName = filterNames[i];
            item.imgId = previews.getResourceId(i, 0);
            filterList.add(item);
        }
        previews.recycle();
            // Horizontal strip; the adapter reports taps back to this activity's onSelect.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            FilterAdapter filterAdapter = new FilterAdapter();
            filterAdapter.setActivity(ImageFilterActivity.this);
            filterAdapter.setOnImgFilterListener(ImageFilterActivity.this);
            filterAdapter.setItems(filterList);
            recyclerView.setAdapter(filterAdapter);
        }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout; all
     * buttons share onClick.
     */
    private void initViews(){
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imageView  = (ImageView) findViewById(R.id.imgview_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_filter);
        findViewById(R.id.imgview_back).setOnClickListener(this);
        findViewById(R.id.imgview_qq).setOnClickListener(this);
        findViewById(R.id.imgview_kj).setOnClickListener(this);
        findViewById(R.id.imgview_pyq).setOnClickListener(this);
        findViewById(R.id.imgview_wx).setOnClickListener(this);
        findViewById(R.id.imgview_save).setOnClickListener(this);
        findViewById(R.id.imgview_share).setOnClickListener(this);
        setupFilterList();
        LinearLayout layout=(LinearLayout) findViewById(R.id.ll);
       AdManager.getInstance().initAd(this);
    }

    /**
     * Bits OR-ed in by saveAndShare and sent as cflag: the first target sets 1 and the second sets
     * 2. Nothing shown clears them, so after both have been tapped the value is 3.
     */
    private int shareFlags = 0;

     /**
      * Fills the Tencent share parameters and hands them to shareToQq. For type 5 only the local
      * image path is sent; any other type also sends title, summary, a target link and an imageUrl
      * key. Both callers pass 5 with an empty title and summary.
      */
     private void buildShareBundle(int type,String title,String summary,String imgUrl){
        Bundle params = new Bundle();
        //分享类型
        if (type!= 5) {//只分享图片时没有标题、简述、链接
            params.putString("title", title);//标题
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.panda.npc.besthairdresser");//点击图标跳转的链接
            params.putString("summary", summary);//简述
        }
        if (type== 5){
            params.putString("imageLocalUrl", imgUrl);//图片的地址
        }else {
            params.putString("imageUrl", imgUrl);//图片的地址
        }
        params.putString(type!= 5 ?"imageUrl":"imageLocalUrl", imgUrl);//图片的地址
        params.putString("appName",getString(R.string.app_name));
        // req_type is the type argument itself; cflag is the current shareFlags, read at call
        // time.
        params.putInt("req_type",type);//分享类型
        params.putInt("cflag", shareFlags);//分享标志位

         shareToQq(params);
    }
    /**
     * Sends the file to one named share screen through an explicit component, so no chooser is
     * shown; the file goes as a file Uri in EXTRA_STREAM. If that component does not exist,
     * startActivity throws, which ends in a toast.
     */
    private void shareToWeChat(File file){
        try{
            Uri imageUri = Uri.fromFile(file);
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(shareIntent);
        }catch(Exception e){
            e.printStackTrace();
            // 该方法在后台线程中调用，提示需在主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImageFilterActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Same as shareToWeChat except for the target screen class.
     */
    private void shareToTimeline(File file){
        try{
            Uri imageUri = Uri.fromFile(file);
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(shareIntent);
        }catch(Exception e){
            e.printStackTrace();
            // 该方法在后台线程中调用，提示需在主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImageFilterActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Returns early while a dialog is showing, so several quick filter taps share one progress
     * dialog and one dismissProgress closes it. The width is set after show so that it applies to
     * the shown window, stretching the dialog to the full display width.
     */
    private void showProgress(){
        if (progressDialog!=null&&progressDialog.isShowing())
            return;
        progressDialog = new ProgressDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        progressDialog.show();
        //设置大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = progressDialog.getWindow().getAttributes();
        p.width = display.getWidth();
        progressDialog.getWindow().setAttributes(p);
    }
    /**
     * 创建Tencent对象
     */
    protected void initTencent() {
        // Creates the SDK instance once per activity; shareToQq skips sharing while it is null.
        if (tencent==null)
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }
    /**
     * Runs on a worker thread started by onClick. It writes bitmap as a JPEG at quality 100 into
     * img_cache under the external cache directory, naming it with the current milliseconds and no
     * extension. It then deletes the input file at imagePath and asks the handler to return the
     * new path.
     */
    public void saveAndReturn(Bitmap bitmap){

        File file1 = new File(getExternalCacheDir().getPath() + "/img_cache");
        if (!file1.exists()) {
            file1.mkdir();
        }
        // 文件名格式为milliseconds
        String fileName = "" + System.currentTimeMillis();
        File file = new File(file1, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // onDestroy recycles the bitmap under this same lock, so it is not freed mid-write.
            // Once it has, the screen is gone and nothing is written, returned or shared.
            synchronized (bitmap) {
                if (bitmap.isRecycled()) {
                    fos.close();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This step is reached after an I/O error too, since the catches only print, so the input
        // file is deleted and the path sent all the same.
        if (!TextUtils.isEmpty(imagePath)){
            File file2 = new File(imagePath);
            if (file2.exists()) file2.delete();
        }
        // Handed to the main-thread handler because setResult and finish belong on the main
        // thread.
        Message msg = new Message();
        msg.what = modeSave;
        msg.obj = file.getAbsolutePath();
        handler.sendMessage(msg);
    }
    /**
     * Same file write as saveAndReturn, but under a .jpg name. type selects the target: 3 and 4
     * go to WeChat, 5 goes to the gallery, and 1 and 2 go through buildShareBundle.
     */
    public void saveAndShare(Context context, Bitmap bitmap, int type){
        File file1 = new File(getExternalCacheDir().getPath() + "/img_cache");
        if (!file1.exists()) {
            file1.mkdir();
        }
        // 文件名格式为milliseconds.jpg. The media scanner takes a file as a picture only by its
        // image extension.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(file1, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // onDestroy recycles the bitmap under this same lock, so it is not freed mid-write.
            // Once it has, the screen is gone and nothing is written, returned or shared.
            synchronized (bitmap) {
                if (bitmap.isRecycled()) {
                    fos.close();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The chosen branch decides what happens to the written file; a type with no case writes
        // the file and stops.
        switch (type) {

            case modeThree:
                shareToWeChat(file);
                break;
            case modeFour:

                shareToTimeline(file);
                break;
            // The scan makes the file visible to gallery apps and its callback only logs; the
            // dialog message below is sent at once without waiting for the scan to finish.
            case modeFive:
                //通知系统扫描该文件，使其显示在相册中
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("aa", "Scanned " + path + ":");
                        Log.i("aa", "-> uri=" + uri);
                    }
                });

                Message msg = new Message();
                msg.what = 1;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
                break;
            // Both Tencent branches pass imagePath, the input file, not the JPEG just written;
            // when the picture arrived as bytes, imagePath is empty.
            case modeOne:
                shareFlags |= 1;
                buildShareBundle(5,"","",imagePath);
                break;
            case modeTwo:
                shareFlags |= 2;
                buildShareBundle(5,"","",imagePath);
                break;
        }
    }

    /**
     * On API 19 and later the status bar is made translucent; older versions get the
     * translucent-navigation flag instead. onCreate calls this before setContentView.
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Every save and share button follows one pattern. It captures the view on the main thread,
     * where drawing it is allowed, then does the file write and sharing on a new thread so the
     * compress does not block the UI. That thread reads the bitmap field at the moment it runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgview_back:
                finish();
                break;
            case R.id.imgview_save:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndReturn(bitmap);
                        super.run();
                    }
                }.start();
                break;
            case R.id.imgview_qq:

                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeOne);
                        super.run();
                    }
                }.start();
                break;
            case R.id.imgview_share:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeFive);
                        super.run();
                    }
                }.start();
                break;
            // This raw id does the same as imgview_share.
            case 2131297055:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeFive);
                        super.run();
                    }
                }.start();
                break;
            case R.id.imgview_kj:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeTwo);
                        super.run();
                    }
                }.start();
                break;
            case R.id.imgview_wx:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeThree);
                        super.run();
                    }
                }.start();
                break;
            case R.id.imgview_pyq:
                bitmap = captureView(imageView);
                new Thread(){
                    @Override
                    public void run() {
                        saveAndShare(ImageFilterActivity.this,bitmap,modeFour);
                        super.run();
                    }
                }.start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.activity_image_filter);
        initTencent();
        if (bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }
              initViews();

        // The caller passes either a file path under intentkey_value or encoded image bytes under
        // intentkey_mark, the same key the result path later goes back under. Only the path form
        // gets the blurred background. With neither extra the byte array is null and reading its
        // length throws.
        if (getIntent().hasExtra("intentkey_value")){
            imagePath = getIntent().getStringExtra("intentkey_value");
            bitmap = BitmapLoader.loadBitmap(imagePath);
            Log.i("aa", imagePath);
            showBitmap(bitmap);
            loadImage(imagePath);
        }else {
            byte[] bt = getIntent().getByteArrayExtra("intentkey_mark");
            bitmap = BitmapFactory.decodeByteArray(bt,0,bt.length);
            showBitmap(bitmap);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the FinalBitmap cache entry for imagePath and deletes that file. It then recycles
     * bitmap under the lock the save methods hold while compressing, so a write already under way
     * finishes first. Any exception here is printed, so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        FinalBitmap fb = FinalBitmap.create(this);
        fb.clearCache(imagePath);
        try {
            File file = new File(imagePath);
            file.delete();
            synchronized (bitmap) {
                bitmap.recycle();
            }
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps a strip position to a filter; each case builds a new FilterTask, which shows the
     * progress dialog, and runs it on the bitmap field. Results only go to the view, so filters do
     * not stack: GrayFilter picked after SepiaFilter gives only the GrayFilter output. Position 11
     * shows the unfiltered field again, and positions without a case do nothing. execute uses
     * AsyncTask's serial executor, so rapid taps queue and the last tap's result is shown last.
     */
    @Override
    public void onSelect(int position) {
        switch (position) {
            case 0:
                filterTask = new FilterTask(new ToneFilter());
                filterTask.execute(bitmap);
                break;
            case 1:
                filterTask = new FilterTask(new ContrastFilter());
                filterTask.execute(bitmap);
                break;
            case 2:
                filterTask = new FilterTask(new GrainFilter(new NoiseField(), 1.8f, 0.8f));
                filterTask.execute(bitmap);
                break;
            case 3:
                filterTask = new FilterTask(new SketchFilter());
                filterTask.execute(bitmap);
                break;
            case 4:
                filterTask = new FilterTask(new NoOpBitmapFilter());
                filterTask.execute(bitmap);
                break;
            case 5:
                filterTask = new FilterTask(new InvertFilter());
                filterTask.execute(bitmap);
                break;
            case 7:
                filterTask = new FilterTask(new EmbossFilter());
                filterTask.execute(bitmap);
                break;
            case 8:
                filterTask = new FilterTask(new GrayFilter());
                filterTask.execute(bitmap);
                break;
            case 9:
                filterTask = new FilterTask(new ScaleFilter(20.0f));
                filterTask.execute(bitmap);
                break;
            case 10:
                filterTask = new FilterTask(new SepiaFilter());
                filterTask.execute(bitmap);
                break;
            case 11:
                showBitmap(bitmap);
                break;


        }
    }

    /**
     * Runs one BitmapFilter over a bitmap on the AsyncTask background thread and shows the result;
     * it is an inner class because it uses the activity's view and progress methods.
     */
    public class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private BitmapFilter filter;

        /**
         * Shows the progress dialog from the constructor, so a task must be created on the main
         * thread, as onSelect does.
         */
        public FilterTask(BitmapFilter filter) {
            this.filter = filter;
            showProgress();
        }

        /**
         * Wraps the input in an EditableBitmap, lets the filter return a possibly different one,
         * commits it and returns its bitmap; with a null filter the wrapper's bitmap comes back
         * unchanged. On an exception the target bitmap is recycled and a toast is posted to the
         * main thread. Null is returned so that onPostExecute leaves the view as it was.
         */
        @Override
        public Bitmap doInBackground(Bitmap... params) {
            EditableBitmap editableBitmap = null;
            try {
                try {
                    editableBitmap = new EditableBitmap(params[0]);
                    if (filter != null) {
                        editableBitmap = filter.apply(editableBitmap);
                        editableBitmap.commit();
                    }
                    return editableBitmap.getBitmap();
                } catch (Exception e) {
                    if (editableBitmap != null && !editableBitmap.targetBitmap.isRecycled()) {
                        editableBitmap.targetBitmap.recycle();
                        editableBitmap.targetBitmap = null;
                        runOnUiThread(() -> ToastUtil.show(ImageFilterActivity.this, getString(2131755095), Toast.LENGTH_SHORT));
                    }
                    return null;
                }
            } finally {
                if (editableBitmap != null && editableBitmap.sourceBitmap.isRecycled()) {
                    editableBitmap.sourceBitmap.recycle();
                    editableBitmap.sourceBitmap = null;
                    runOnUiThread(() -> ToastUtil.show(ImageFilterActivity.this, getString(2131755095), Toast.LENGTH_SHORT));
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on the main thread; the dialog is dismissed even on failure, but only a non-null
         * result replaces the view, and the bitmap field is left untouched.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            dismissProgress();
            if (bitmap != null) {
                super.onPostExecute(bitmap);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    /**
     * what code for the return-to-caller message, kept apart from 1, the gallery dialog's code.
     */
    final static int modeSave=6;
}
