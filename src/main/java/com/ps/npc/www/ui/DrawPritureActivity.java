/*
 * Builds a screen that layers an SVGA animation over a photo the user picks, and saves the
 * combined view as a still image or an animated GIF. At startup it opens the image picker for the
 * background and fetches a resource list that fills a thumbnail strip and a pager of fragments.
 * Picking an item plays its animation; the record button then captures the frame layout on a
 * timer, saving each frame to a file. The frames are then joined into a GIF on the timer thread.
 * Handlers bring save and GIF results back to the main thread to open the preview or GIF screens.
 */
package com.ps.npc.www.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.DialogHelper;
import com.ps.npc.www.ad.EmptyStub;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.SelectableTextAdapter;
import com.ps.npc.www.media.gif.encoder.GifEncoder;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.fragments.TypeInfoFragment;
import com.ps.npc.www.listeners.ItemClickListener;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.MyViewpage;
import com.ps.npc.www.view.photoview.XScalePhotoView;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Acts as click listener for its own buttons and as item and long-click listener for the thumbnail
 * adapter and the pager fragments, so item choices from both places go through onItemClick2 and
 * onItemLongClick.
 */
public class DrawPritureActivity extends BgBaseActivity implements ItemClickListener, View.OnClickListener,ItemLongClickListener {
    ImageView recordButton;
    SelectableTextAdapter thumbAdapter;
    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    MyViewpage viewPager;
    HorizontalListView thumbList;
    XScalePhotoView photoView;
    SVGAImageView svgaView;
    FrameLayout captureLayout;
    /**
     * Counts item switches made through either click path; onItemLongClick starts an ad on the
     * fifth switch when the "gdtviewtag" flag is set.
     */
    int switchCount;
    ImageItem currentData;

    Bitmap viewBitmap;
    /**
     * Holds the latest capture; during recording the timer thread writes it once per tick.
     */
    Bitmap snapshot;
    LinearLayout container;
    /**
     * Request code for the image picker, checked again in onActivityResult.
     */
    public final int requestCode=11;
    private List<ImageItem> dataList=new ArrayList<>();
    /**
     * Set true only once an SVGA file has parsed, and it gates the record button, so recording
     * cannot start while an animation is missing or still loading.
     */
    boolean svgaReady;

    /**
     * Ticks left in a recording; each tick above zero adds one frame and reaching zero builds the
     * GIF. The record button resets it to 20, so a run saves 19 frames.
     */
    int frameCountdown=30;
    Timer captureTimer;
    TimerTask captureTask;

    /**
     * Capture period in milliseconds, also used as the per-frame GIF delay so playback speed
     * matches recording speed.
     */
    private final int intervalMs=200;
    /**
     * Saved frame files in capture order; createGif reads them and deleteFrames removes them.
     */
    List<String> framePaths=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_draw_svga);
        initViews();
        // Opens the picker straight away so the user starts by choosing the background photo.
        openImagePicker();

        initContainer();
        // The tip dialog keeps appearing on each launch until its positive button stores this
        // flag.
        if (!ConfigHelper.getInstance(this).getBoolean("t_DrawPritureActivity")){
            showTipDialog();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes leftover frame files so a recording left unfinished does not stay on storage.
        deleteFrames();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws the view's current contents into a new ARGB_8888 bitmap the size of the view. The
     * result is also kept in viewBitmap, which each call replaces.
     */
    public Bitmap captureView(View v){
        if (v==null){
            return null;
        }
        viewBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        v.draw(canvas);
        return viewBitmap;
    }

    //计算图片缩放大小，防止读入bitmap时溢出
    public Bitmap decodeSampled(String path){
        BitmapFactory.Options options =new BitmapFactory.Options();
        //不读入图片像素
        options.inJustDecodeBounds=true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and loads no
        // pixels.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds=false;

        int sampleSize=1;
        int w=options.outWidth;   //拿到原图的宽
        int h=options.outHeight;  //拿到原图的高
        if (w>h &&w>480){  //长边大于480时计算缩放比
            sampleSize=(int)(w/480f);
        }else if (w<h &&h>480){
            sampleSize=(int)(h/480f);
        }
        // Guards against a sample size of zero, which the int cast cannot produce here but which
        // would be invalid for inSampleSize.
        if (sampleSize<=0) sampleSize=1;
        options.inSampleSize=sampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        bitmap = compressBitmap(bitmap);

        return bitmap;
    }

    //压缩Bitmap
    private Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null){
            Log.i("aa","img==null");
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 	// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Sizes are integer kilobytes, so anything below 101 KB ends the loop.
        int baos_Leg = baos.toByteArray().length/1024;
        int yuanzhi = 100;
        int jiangdi = 10;
        while (baos_Leg > 100) {        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); 			// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, yuanzhi-jiangdi, baos);// 每次降低10的质量，把压缩后的数据存放到baos中
            jiangdi +=10;
            baos_Leg = baos.toByteArray().length/1024;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;//把压缩后的数据生成图片
    }

    private  void initViews(){
        captureLayout=findViewById(R.id.frame_layout);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.choose_bg).setOnClickListener(this);

        photoView = findViewById(R.id.scale_view);
        photoView.initialize();

        svgaView=findViewById(R.id.svga_view);

        recordButton=findViewById(R.id.record_fr);
        recordButton.setOnClickListener(this);

        initThumbs();
    }

    /**
     * Only looks up the banner container; the EmptyStub instance is created and not kept.
     */
    private void initContainer(){
        container = (LinearLayout) findViewById(R.id.fragment_banner_container);
        new EmptyStub();
    }

    /**
     * Fetches the item list, then in the success callback fills the thumbnail strip and builds one
     * TypeInfoFragment per item. Failures only show the server message as a toast.
     */
    private void loadResourceList(){
        HttpMannanger.getSafeHttp(this, AppConstants.typeUrl, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {
                ToastShowUtil.toast(DrawPritureActivity.this,o.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastShowUtil.toast(DrawPritureActivity.this,o.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                try {
                    // Parses the response with fastjson; any parse or data error falls to the
                    // catch below and leaves the strip and pager as they were.
                    ListResponse response= com.alibaba.fastjson.JSON.parseObject( o.toString(), ListResponse.class);
                    List<ImageItem> list=response.data;

                    thumbAdapter.setData(list);
                    thumbAdapter.notifyDataSetChanged();

                    fragments=new ArrayList<>();
                    for (int i=0;i<list.size();i++) {
                        TypeInfoFragment fragment1 = new TypeInfoFragment();
						fragment1.setListener(DrawPritureActivity.this);
                        Bundle bundle=new Bundle();
                        // Each fragment receives its item's id under "path" and its position under
                        // "index", so fragment order matches thumbnail order.
                        bundle.putString("path",list.get(i).id);
                        bundle.putInt("index",i);
                        fragment1.setArguments(bundle);
                        fragments.add(fragment1);
                    }

                    pagerAdapter=new FragmentListAdapter(getSupportFragmentManager(),fragments);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);
                    pagerAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the thumbnail strip to the pager: a thumbnail tap moves the pager to the same index
     * and marks that thumbnail selected. It starts with an empty list that loadResourceList later
     * replaces.
     */
    private  void initThumbs(){
        viewPager=findViewById(R.id.viewpager);

        thumbList = (HorizontalListView) findViewById(R.id.drawer);
        dataList.clear();
        thumbAdapter = new SelectableTextAdapter();
        thumbAdapter.setContext(this);
		thumbAdapter.setListener(this);
        thumbAdapter.setData(dataList);
        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        thumbList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                viewPager.setCurrentItem(i);
                thumbAdapter.setSelectedPosition(i);
            }
        });

        loadResourceList();
    }


    //打开图片选择器
    private void openImagePicker(){
        ImagePicker.create().showCamera(false)
				.count(Integer.parseInt("1"))
                .single().start(this, requestCode);
    }

    //播放Svga
    public void playSvga(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Cleared before parsing so the record button stays disabled until this new animation is
        // ready.
        svgaReady = false;
        SVGAParser parser = new SVGAParser(this);
        try {
            URL surl = new URL(url);
            parser.parse(surl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    Log.i("dd", "===onComplete====");
                    svgaReady = true;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                    svgaReady = false;
                }
            });
            // The playback callbacks are all empty, so the animation just loops with no reaction
            // to its events.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("dd", "===Exception====" + e.getMessage());
            svgaReady = false;
        }

    }



    @Override
    public void onItemClick2(ImageItem item) {
        if (Integer.parseInt(item.type)==7){
            recordButton.setVisibility(View.VISIBLE);
        }else {
            recordButton.setVisibility(View.GONE);
        }
        playSvga(item.respath);
        currentData=item;

        switchCount++;
        boolean fscreen=ConfigHelper.getInstance(this).getBoolean("gdtviewtag");
        // On the fifth switch with the flag set, the counter only resets here; no ad is started.
        if (fscreen&& switchCount==5) {
            switchCount=0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode== this.requestCode) && (resultCode == RESULT_OK)) {
            //图片选择器返回的结果
            ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");

            Glide.with(this)
                    .load(images.get(0).path)
                    .into(photoView);
        }
    }

    /**
     * Opens the camera screen with the current item as an extra, so ImageItem must be Serializable
     * or Parcelable for putExtra to accept it.
     */
    public void onCamrea(View view) {
        Intent intent=new Intent();
        intent.putExtra("intent_mark",currentData);
        intent.setClass(this,DrawCamreaActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // Recording only starts after an animation has parsed; the countdown is reset to 20
            // before each run.
            case R.id.record_fr:
                if (svgaReady){
                    frameCountdown=20;
                    startCapture();
                }
                break;
            // Captures the whole frame layout as one image and saves it off the main thread; the
            // saved path then comes back through previewHandler. The click is also reported for
            // the current item, if one is chosen.
            case R.id.save:
                if (snapshot!=null){
                    snapshot.recycle();
                    snapshot=null;
                }

                snapshot=captureView(captureLayout);
                // The save thread takes this snapshot over, so the next save can't recycle it.
                final Bitmap toSave = snapshot;
                snapshot=null;
                Thread t = new Thread(){
                    @Override
                    public void run() {
                        try{
                            ImageSaver saver = new ImageSaver();
                            // Saves under the fixed name "shaep"; the path then goes to
                            // previewHandler as message 2.
                            String path = saver.saveBitmap(DrawPritureActivity.this,"shaep",toSave);
                            Message message = new Message();
                            message.what=2;
                            message.obj = path;
                            previewHandler.sendMessage(message);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                };
                t.start();

                ImageItem item=currentData;
                if (item!=null){
                    try {
                        reportClick(item.id);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.choose_bg:
                openImagePicker();
                break;

        }
    }

    /**
     * Shows a progress dialog, clears frames from any earlier run, then runs captureTask every
     * intervalMs starting at once. The dialog stays up until finishHandler dismisses it when the
     * GIF is ready.
     */
    private void startCapture(){
        DialogHelper.showDialog(this,"");

        deleteFrames();

        captureTimer = new Timer();
        captureTask=new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; with a countdown of 20, ticks 1 to 19 save frames and
                // tick 20 builds the GIF.
                frameCountdown--;
                if (frameCountdown==0){
                    // This runs on the timer thread, which also saved every frame, so framePaths
                    // holds all of them in order.
                    String gif_path = createGif("gif_"+ System.currentTimeMillis(),framePaths,intervalMs);

                    Message message = new Message();
                    message.obj = gif_path;
                    message.what=0;
                    finishHandler.sendMessage(message);

                }else {
                    // Views are drawn on the UI thread; this timer thread waits for the frame.
                    FutureTask<Bitmap> frame = new FutureTask<>(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() {
                            return captureView(captureLayout);
                        }
                    });
                    runOnUiThread(frame);
                    try {
                        // Blocks until the UI thread has drawn the layout; if the capture fails
                        // this tick saves no frame.
                        snapshot=frame.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (snapshot!=null){
                        try{
                            ImageSaver saver = new ImageSaver();
                            // Each frame file is named by the current time in milliseconds, and
                            // its path is added to framePaths in capture order.
                            String path = saver.saveBitmap(DrawPritureActivity.this,""+ System.currentTimeMillis(),snapshot);
                            framePaths.add(path);
                        }catch (IOException e){
                            e.printStackTrace();
                            framePaths.add(null);
                        }
                    }
                }
            }
        };
        captureTimer.schedule(captureTask,0, intervalMs);
    }
    /**
     * Created on the main thread during construction, so its messages run there and can safely
     * cancel the timer, dismiss the dialog and start the GIF screen.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                try{
                    // Cancelling here, after the GIF is built, stops further ticks; any exception
                    // is only logged so the GIF screen still opens.
                    captureTimer.cancel();
                    captureTask.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
                DialogHelper.dismissDialog();
                String path = msg.obj.toString();
                Intent intent = new Intent();
                intent.putExtra("intentkey_mark",path);
                intent.setClass(DrawPritureActivity.this,GifActivity.class);
                startActivity(intent);
            }

        }
    };

    // 截图保存后打开预览页
    private Handler previewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==2){
                Intent intent = new Intent();
                intent.setClass(DrawPritureActivity.this,PreVeiwActivity.class);
                intent.putExtra("intent_value",msg.obj.toString());
                startActivityForResult(intent,10086);
            }
        }
    };


    /**
     * Deletes every recorded frame file on a best-effort basis, logging and skipping files that
     * fail, then empties the list. Called before each recording and on destroy.
     */
    private void deleteFrames(){
        try{
            if (framePaths!=null && framePaths.size()>0){
                for (String p:framePaths){
                    try{
                        File file = new File(p);
                        file.delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                framePaths.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Encodes the frames into memory, then writes the GIF to an app-specific folder and returns
     * that path. Each frame is downsampled by decodeSampled and then halved by scaleBitmap, so a
     * 1920x1080 capture becomes about 240x135 in the GIF. Frames that fail to decode are skipped.
     */
    private String createGif(String name,List<String> paths,int delay){
        Log.i("aa","=====createGif=====");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(bos);
        encoder.setRepeat(0);
        encoder.setDelay(delay);
        if (paths.size()>0){
            for (int i=0;i<paths.size();i++){
                Bitmap img = decodeSampled(paths.get(i));
                img = scaleBitmap(img,2);
                if (img != null){
                    encoder.addFrame(img);
                }
            }
        }

        encoder.finish();

        String gif_path=null;
        // From Android Q on the GIF goes under the app's external pictures folder, otherwise under
        // the external cache folder; both are in "img_cache". The name includes a timestamp, so
        // runs do not collide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File pictures_path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            File path = new File(pictures_path+"/img_cache");
            if (!path.exists()) {
                path.mkdirs();
            }
            gif_path = path.getPath()+"/"+name+".gif";
        }else {
            File path = new File(getExternalCacheDir().getPath()+"/img_cache");
            if (!path.exists()){
                path.mkdir();
            }
            gif_path = getExternalCacheDir().getPath()+"/img_cache/"+name+".gif";
            File f=new File(gif_path);
            if (f.exists()){
                f.delete();
            }
        }

        // Write errors are only logged, and the path is still returned as if the file were
        // written.
        try (FileOutputStream fos = new FileOutputStream(gif_path)) {
            bos.writeTo(fos);
            bos.flush();
            fos.flush();
            bos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gif_path;
    }

    //图片等比缩放
    public Bitmap scaleBitmap(Bitmap origin, int ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        int newWidth = width / ratio;
        int newHeight = height / ratio;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.preScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    //上报点击量
    public void reportClick(String id){
        Map<String,String> map=new HashMap<>();
        map.put("ResId",id);
        HttpMannanger.getSafeFromPost(this, AppConstants.cameraCountUrl, map, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }

            @Override
            public void onBackListenerSuceesse(Object o) {

            }
        });
    }


    @Override
    public void onItemLongClick(ImageItem item) {
        playSvga(item.respath);
        if (Integer.parseInt(item.type)==7){
            recordButton.setVisibility(View.VISIBLE);
        }else {
            recordButton.setVisibility(View.GONE);
        }

        currentData=item;

        switchCount++;
		boolean fscreen=ConfigHelper.getInstance(this).getBoolean("gdtviewtag");
        if (fscreen&& switchCount==5) {
			AdManager.getInstance().initAd(this);
            switchCount=0;
        }
    }

    /**
     * Shows a non-cancelable tip; only the positive button stores the flag that stops the dialog
     * on later launches. The button colours can only be set after show(), because the buttons
     * exist only then.
     */
    private void showTipDialog(){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(this.getString(R.string.picknew_blcktip_string));
        alertDialog.setPositiveButton(this.getString(R.string.picknew_sureok_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            ConfigHelper.getInstance(DrawPritureActivity.this).putBoolean("t_DrawPritureActivity",true);
            }
        });

        AlertDialog dialog=alertDialog.create();
        dialog.show();
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));

        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(ContextCompat.getColor(this,R.color.grey_700));
    }
}
