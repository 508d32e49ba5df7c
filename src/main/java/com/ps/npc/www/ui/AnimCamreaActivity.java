/*
 * Runs a square camera preview with CGE filters and lets the user pick an SVGA animation to play
 * over it, then saves the photo with that animation frame drawn on top. Animation categories come
 * from a GET request, and setupPager builds one TypeResultFragment per category. A long click in a
 * fragment reaches onItemLongClick, which plays the animation and remembers the item. On capture,
 * the overlay view is drawn to a bitmap, scaled to the photo size and layered over the photo. A
 * background thread then saves it and posts the path to handler, which opens the preview screen.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import lib.json.core.JsonUtil;

import lib.common.permission.PermissionHelper;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.SelectableTextAdapter;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.EmptyStub;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.fragments.TypeResultFragment;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class AnimCamreaActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, ItemLongClickListener {

    private String filterName;
    /**
     * Points at the live activity from onCreate until its onDestroy; onDestroy clears it only if
     * it still points at that same activity, so a newer instance stays set.
     */
    public static AnimCamreaActivity instance;
    private CameraRecordGLSurfaceView cameraView;
    SVGAImageView svgaView;
    ImageView flashButton;
    LinearLayout bottomLayout;
    HorizontalListView thumbList;
    SelectableTextAdapter thumbAdapter;

    /**
     * Draws subBmp over mainBmp, both at the top-left corner, on a new ARGB_8888 bitmap whose
     * width comes from mainBmp and height from subBmp, and returns null when mainBmp is null. In
     * the capture path both inputs share one size, because the overlay is first scaled to the
     * photo, e.g. 720x720 over 720x720.
     */
    public static Bitmap overlayBitmap(Bitmap mainBmp, Bitmap subBmp) {
        if (null == mainBmp) {
            return null;
        }

        int mainWidth = mainBmp.getWidth();
        int mainHeight = mainBmp.getHeight();
        int subWidth = subBmp.getWidth();
        int subHeight = subBmp.getHeight();
        Log.i("aa", subWidth + "=========" + subHeight);

        Bitmap newBitmap = Bitmap.createBitmap(mainWidth, subHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(mainBmp, 0, 0, null);
        canvas.drawBitmap(subBmp, 0, 0, null);

        canvas.save();
        canvas.restore();

        return newBitmap;
    }


    /**
     * Button carrying a CGE filter config string that filterClickListener reads on click.
     */
    @SuppressLint("AppCompatCustomView")
    public static class MyButtons extends Button {
        protected MyButtons() {
            super(null);
        }

        public String filterConfig;
    }

    /**
     * Item whose animation was last shown by a long click; at capture its id is sent to reportUse.
     */
    ImageItem currentItem;
    private List<ImageItem> items = new ArrayList<>();

    MyViewpage viewPager;

    /**
     * Long clicks counted toward the ad trigger in onItemLongClick.
     */
    int adCounter;
    /**
     * Fills the thumbnail strip and builds one TypeResultFragment per category, passing the
     * category id as "path" and its position as "index". This activity is each fragment's
     * listener, so long clicks come back to onItemLongClick. Thumbnail i and page i refer to the
     * same category, which the strip's click handler relies on. Any exception is printed and
     * swallowed.
     */
    private void setupPager(List<ImageItem> types) {
        try {
            thumbAdapter.setData(types);
            thumbAdapter.notifyDataSetChanged();
            fragments = new ArrayList<Fragment>();
            for (int i = 0; i < types.size(); i++) {
                TypeResultFragment fragment = new TypeResultFragment();
                fragment.setListener(this);
                Bundle bundle = new Bundle();
                bundle.putString("path", types.get(i).id);
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEmpty() {
    }


    private void initContent() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        new EmptyStub();
    }

    /**
     * Pager adapter and its fragment list, rebuilt on every setupPager call.
     */
    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Binds the pager and thumbnail strip, starts the strip empty, then asks for categories.
     * loadTypes replies asynchronously, so the strip and pager only get content in setupPager.
     */
    private void initBottom() {
        viewPager = (MyViewpage) findViewById(R.id.viewPager);
        thumbList = (HorizontalListView) findViewById(R.id.thumbList);

        items.clear();
        thumbAdapter = new SelectableTextAdapter();
        thumbAdapter.setContext(this);
        thumbAdapter.setData(items);

        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        // A thumbnail tap moves the pager to the same position and highlights that thumbnail.
        thumbList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewPager.setCurrentItem(i);
                thumbAdapter.setSelectedPosition(i);
            }
        });
        loadTypes();
    }

    /**
     * GETs the category list. On success the body is parsed as ListResponse and its data list goes
     * to setupPager. Network errors and failures show their message as a toast, and parse errors
     * are only printed.
     */
    private void loadTypes() {
        HttpMannanger.getSafeHttp(this, "http://api.example/dongman/getType.php", new HttpCallBack() {
            @Override
            public void onBackListenerSafeNetError(Object msg) {

                ToastShowUtil.toast(AnimCamreaActivity.this, msg.toString());
            }

            @Override
            public void onBackListenerFailer(Object msg) {
                ToastShowUtil.toast(AnimCamreaActivity.this, msg.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object msg) {
                LogUtil.LogInfo("jzj", msg.toString() + "===========");
                try {
                    ListResponse typeData = JsonUtil.parseObject(msg.toString(), ListResponse.class);
                    List<ImageItem> types = typeData.data;
                    setupPager(types);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initList() {
        initBottom();
    }


    /**
     * For a MyButtons view, applies its filterConfig to the camera and records it in filterName;
     * any other view type would fail the cast.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyButtons btn = (MyButtons) v;
            cameraView.setFilterWithConfig(btn.filterConfig);
            filterName = btn.filterConfig;
        }
    };

    /**
     * Index of the current custom native filter, advanced by customFilterClicked and by the custom
     * filter button.
     */
    int filterIndex = 0;

    /**
     * POSTs the resource id as "ResId" to record a use. All three callbacks are empty, so the
     * outcome is ignored and the capture continues regardless.
     */
    public void reportUse(String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("ResId", resId);
        HttpMannanger.getSafeFromPost(this, "http://api.example/dongman/adduse.php", params, new HttpCallBack() {
            @Override
            public void onBackListenerSafeNetError(Object msg) {
            }

            @Override
            public void onBackListenerFailer(Object msg) {
            }

            @Override
            public void onBackListenerSuceesse(Object msg) {
            }
        });
    }

    /**
     * Bitmap last made by captureView, kept so the next capture can recycle it before allocating
     * another.
     */
    Bitmap cachedBitmap;
    /**
     * Latest composite photo; the save thread recycles it after writing.
     */
    Bitmap resultBitmap;

    /**
     * Renders the view into a new bitmap of its current size and returns null for a null view. The
     * previous capture is recycled first, so a bitmap returned earlier must not be used after the
     * next call.
     */
    public Bitmap captureView(View sender) {
        if (sender == null)
            return null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        cachedBitmap = Bitmap.createBitmap(sender.getWidth(), sender.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cachedBitmap);
        sender.draw(canvas);
        return cachedBitmap;
    }

    /**
     * Scales by separate x and y factors so the output matches the requested size, with bitmap
     * filtering on; e.g. a 360x360 overlay scaled to 720x720 uses factors 2.0 and 2.0.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Loads an SVGA animation from the given URL and plays it in svgaView once parsed; an empty
     * string does nothing. Parsing completes asynchronously and a parse error is only logged. A
     * malformed URL is caught by the outer handler and logged.
     */
    public void showSvga(String svga) {
        Log.i("dd", "====showDrawIngSvgaViewAnim===" + svgaUrl);
        if (TextUtils.isEmpty(svga)) {
            return;
        }
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(svga), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    Log.i("dd", "===onComplete====");
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                }
            });
            // Playback callbacks are registered but take no action.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {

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
        }
    }

    /**
     * Default animation URL, used in this class only in the log line of showSvga.
     */
    public String svgaUrl = "http://svga.example/xxx_小鹿.svga";

    /**
     * Cycles to the next CGE custom filter and installs it through queueEvent, which runs the
     * creation and setNativeFilter on the GL thread. Because ++filterIndex runs before the modulo,
     * with 5 filters an index of 4 wraps to 0.
     */
    public void customFilterClicked(View sender) {
        filterIndex = ++filterIndex % CGENativeLibrary.cgeGetCustomFilterNum();
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                long filterAddr = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                cameraView.getRecorder().setNativeFilter(filterAddr);
            }
        });
    }

    /**
     * Applies one fixed CGE filter config string to the preview.
     */
    public void dynamicFilterClicked(View sender) {
        cameraView.setFilterWithConfig("#unpack @dynamic mf 10 0");
    }


    /**
     * Sets up the layout and the camera view and wires every control. It loads the animation lists
     * last, after cameraView and the other views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏深色图标
        setContentView(R.layout.activity_camrea_do_anim_layout);
        initEmpty();
        try {
            // Installs a 128 MiB (1024 * 1024 * 128 bytes) HTTP response cache for platform URL
            // connections in the external cache folder. A failure is printed, and the screen works
            // without it.
            HttpResponseCache.install(new File(getExternalCacheDir().getPath(), "svgaCache"), 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cameraParent);
        Log.i("aa", screenWidth + "============" + frameLayout.getWidth());
        // Sets the camera frame's height to the screen width so the preview area is square,
        // matching the 720x720 recording and picture sizes set below; weight gets the same pixel
        // value.
        LinearLayout.LayoutParams lLp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        lLp.height = screenWidth;
        lLp.weight = screenWidth;
        frameLayout.setLayoutParams(lLp);
        svgaView = (SVGAImageView) findViewById(R.id.svgaImageView);
        ImageView captureButton = (ImageView) findViewById(R.id.takePhotoButton);
        flashButton = (ImageView) findViewById(R.id.flashButton);
        cameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);

        SeekBar facebeauty = (SeekBar) findViewById(R.id.seekBar_facebeauty);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeShot hands back the filtered photo. The overlay view is then captured,
                // scaled to the photo's size and drawn on top, and a null photo is ignored.
                cameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(final Bitmap bmp) {
                        if (bmp != null) {
                            Log.i("aa", bmp.getHeight() + "====" + bmp.getWidth());
                            resultBitmap = captureView(svgaView);
                            resultBitmap = scaleBitmap(resultBitmap, bmp.getWidth(), bmp.getHeight());
                            resultBitmap = overlayBitmap(bmp, resultBitmap);
                            final Bitmap toSave = resultBitmap;
                            try {
                                // Reports use of the animation chosen last; a failure here is
                                // printed and does not stop the save.
                                if (currentItem != null) {
                                    reportUse(currentItem.id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Saves on a separate thread so the file write stays off the callback
                            // thread. The saved path goes to handler with what 2, which opens the
                            // preview. On an IOException no message is sent, and the bitmap is
                            // recycled either way.
                            new Thread() {
                                public void run() {
                                    try {
                                        ImageSaver s = new ImageSaver();
                                        final String path = s.saveBitmap(AnimCamreaActivity.this, "shaep", toSave);
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = path;
                                        handler.sendMessage(msg);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        toSave.recycle();
                                    }
                                }
                            }.start();

                        }
                    }
                });
            }
        });

        facebeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps seek progress to filter intensity by dividing by 100, so progress 50 gives
                // 0.5.
                float ff = (float) i / (float) 100;
                Log.i("aa", ff + "=================");
                cameraView.setFilterIntensity(ff);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        instance = this;


        ImageView switchCameraButton = (ImageView) findViewById(R.id.switchCameraButton);

        // After switching, the flash control is shown only while the back camera is active.
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.switchCamera();
                if (cameraView.isCameraBackForward()) {
                    flashButton.setVisibility(View.VISIBLE);
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }
        });

        // Cycles through five flash modes, applying the current one before advancing, so the first
        // tap sets auto. With flash at 4, red-eye is applied and the index wraps to 0.
        flashButton.setOnClickListener(new View.OnClickListener() {
            int flash = 0;
            String[] flashModes = new String[]{
                    Camera.Parameters.FLASH_MODE_AUTO,
                    Camera.Parameters.FLASH_MODE_ON,
                    Camera.Parameters.FLASH_MODE_OFF,
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_RED_EYE,
            };

            @Override
            public void onClick(View v) {
                cameraView.setFlashLightMode(flashModes[flash]);
                flash = ++flash % flashModes.length;
            }
        });

        // Recording and picture sizes are square to match the square preview frame, and the view
        // is layered as a media overlay rather than on top of the window.
        cameraView.presetRecordingSize(720, 720);
        cameraView.setPictureSize(720, 720, true);
        cameraView.setZOrderOnTop(false);
        cameraView.setZOrderMediaOverlay(true);

        cameraView.presetCameraForward(false);

        cameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
                Log.i("libCGE_java", "view onCreate");
            }
        });

        // Same cycling as customFilterClicked, bound to the custom filter button.
        findViewById(R.id.btnCustomFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = ++filterIndex % CGENativeLibrary.cgeGetCustomFilterNum();
                cameraView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        long filterAddr = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                        cameraView.getRecorder().setNativeFilter(filterAddr);
                    }
                });
            }
        });

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A touch down focuses at the tap point, given as fractions of the view size; a tap at x
        // 360 on a 720-wide view gives 0.5. Returning true consumes every touch event on the view.
        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    final float focusX = event.getX() / cameraView.getWidth();
                    final float focusY = event.getY() / cameraView.getHeight();

                    cameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", focusX, focusY));
                            } else {

                                Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                // When focusing at a point fails, the camera falls back to
                                // continuous video focus.
                                cameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }
                return true;
            }
        });
        findViewById(R.id.btnTakeAnim).setVisibility(View.GONE);
        initList();
        initContent();
    }

    /**
     * Created on the activity's thread, so the save thread can start the preview through it.
     * Message what 2 carries the saved file path, which is sent as the "intent_value" extra with
     * request code 10086.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.setClass(AnimCamreaActivity.this, PreVeiwActivity.class);
                intent.putExtra("intent_value", msg.obj.toString());
                startActivityForResult(intent, 10086);
            }
        }
    };

    /**
     * On denial, shows a dialog with the permission tip, passing the permissions the system will
     * no longer prompt for.
     */
    @Override
    public void onPermissionsDenied(int deniedPermissions, List<String> notPromptPermissions) {
        initEmpty();
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.permission_tip), R.string.permission, R.string.default_positive, notPromptPermissions);
    }

    /**
     * Clears the static instance only if it still points here, then stops the shared camera
     * instance and releases the GL view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        CameraInstance.getInstance().stopCamera();
        Log.i("libCGE_java", "activity onPause...");
        cameraView.release(null);
    }

    /**
     * Pause and resume are forwarded to the GL view, as GLSurfaceView requires of its host.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    public void onPermissionsGranted(int deniedPermissions, List<String> notPromptPermissions) {

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Plays the long-clicked item's animation and keeps that item as currentItem for the next
     * capture. The ad loads only when the "gdtviewtag" config flag is set and the count is exactly
     * 5, after which the count restarts at 0.
     */
    @Override
    public void onItemLongClick(ImageItem item) {
        showSvga(item.respath);
        currentItem = item;
        adCounter++;
        if (ConfigHelper.getInstance(this).getBoolean("gdtviewtag") && adCounter == 5) {
            AdManager.getInstance().initAd(this);
            adCounter = 0;
        }
    }
}
