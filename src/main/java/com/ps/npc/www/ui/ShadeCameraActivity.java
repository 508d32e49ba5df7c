/*
 * Runs a square live-camera screen that applies GPU filters to the preview and plays an SVGA
 * animation, chosen from a horizontal list, on top of it. The list is first filled from a disk
 * cache and then refreshed from the network; either path selects the first entry as currentItem
 * and starts its animation. Taking a shot grabs the camera frame and a bitmap of the animation
 * view, scales the overlay to the frame, composites the two and reports use of the current item. A
 * background thread then saves the result, and messageHandler opens the preview screen with the
 * saved path. filterIndex, currentItem, items and the overlay bitmaps are fields shared between
 * the UI callbacks, the GL thread and the save thread.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.permission.PermissionHelper;

import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ImageSaver;
import com.jyx.view.SpaceItemDecoration;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.NewsListAdapter;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.listeners.ItemClickListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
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

/**
 * Receives list taps through onItemClick2 and permission results through PermissionHelper, and
 * publishes the live instance in the static field instance.
 */
public class ShadeCameraActivity extends Activity implements ItemClickListener, PermissionHelper.PermissionCallback{

	@SuppressLint("AppCompatCustomView")
	public static class MyButtons extends Button
	{
		protected MyButtons()
		{
			super(null);
		}

		/**
		 * Filter config string that filterClickListener hands to the camera view when this button
		 * is clicked.
		 */
		public String filterConfig;
	}

	private CameraRecordGLSurfaceView cameraView;

	private String currentFilterConfig;

	/**
	 * Casts the clicked view to MyButtons, so it must only be attached to MyButtons instances; it
	 * also records the applied config in currentFilterConfig.
	 */
	private View.OnClickListener filterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyButtons btn = (MyButtons)v;
			cameraView.setFilterWithConfig(btn.filterConfig);
			currentFilterConfig = btn.filterConfig;
		}
	};

	/**
	 * Index of the custom native filter, shared by customFilterClicked and the filterChange
	 * button, which both advance it the same way.
	 */
	int filterIndex = 0;

	public String defaultSvgaUrl = "http://svga.camera-app.example/xxx_\u5c0f\u9e7f.svga";

	SVGAImageView svgaView;

	public void customFilterClicked(View view) {
		++filterIndex;
		// Wraps the index into the range of custom filters, e.g. with 5 filters an index of 4
		// becomes 5 and then 0.
		filterIndex %= CGENativeLibrary.cgeGetCustomFilterNum();
		// Filter creation and assignment are queued to run on the view's GL thread; the runnable
		// reads filterIndex when it runs, not when it was queued.
		cameraView.queueEvent(new Runnable() {
			@Override
			public void run() {
				long filterId = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1, true);
				cameraView.getRecorder().setNativeFilter(filterId);
			}
		});
	}

	public void dynamicFilterClicked(View view) {
		// Applies a fixed config string through the same path that the filter buttons use.
		cameraView.setFilterWithConfig("#unpack @dynamic mf 10 0");
	}

	/**
	 * 接收两个Bitmap 合并后 返回
	 */
	public static Bitmap overlayBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
		// Only the base bitmap is checked; the overlay is drawn at the origin over it.
		if (bitmap1 == null) {
			return null;
		}
		int width1 = bitmap1.getWidth();
		int height1 = bitmap1.getHeight();
		int width2 = bitmap2.getWidth();
		int height2 = bitmap2.getHeight();
		Log.i("aa",width2+"========="+height2);

		// The output takes its width from bitmap1 and its height from bitmap2, so the snapshot
		// path first scales the overlay to the shot's size, e.g. a 720x720 shot gives a 720x720
		// result.
		Bitmap destinationBitmap = Bitmap.createBitmap(width1, height2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(destinationBitmap);

		canvas.drawBitmap(bitmap1, 0, 0, null);
		canvas.drawBitmap(bitmap2, 0, 0, null);

		canvas.save();
		canvas.restore();

		return destinationBitmap;
	}
	/**
	 * Last bitmap made by captureView; it is recycled on the next capture, so callers must not
	 * keep an earlier returned bitmap.
	 */
	Bitmap viewBitmap;
	public Bitmap captureView(View view) {
		if (view == null) {
			return null;
		}

		if (viewBitmap != null) {
			viewBitmap.recycle();
		}
		// Uses the view's current laid-out size; a view with zero width or height makes
		// createBitmap throw IllegalArgumentException.
		viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(viewBitmap);
		view.draw(canvas);

		return viewBitmap;
	}

	/**
	 * With isRequest set, replaces the list contents in place; in every case it then tries to make
	 * the first entry current and start its animation, and an empty or null data list is absorbed
	 * by the catch.
	 */
	private void handleResponse(ListResponse resultBean) {
		if(resultBean.isRequest) {
			items.clear();
			items.addAll(resultBean.data);

			adapter.setLoading(false);
			adapter.setData(items);
			adapter.notifyDataSetChanged();
		}

		adapter.notifyDataSetChanged();
		try{
			currentItem = resultBean.data.get(0);
			showSvgaAnimation(resultBean.data.get(0).respath);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	RecyclerView recyclerView;
	NewsListAdapter adapter;
	/**
	 * Sets up a horizontal list with 2dp spacing, backed by the shared items list. It then shows
	 * the cached list before requesting a fresh one; both can call showSvgaAnimation, so svgaView
	 * must already be assigned when this runs.
	 */
	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(DisplayUtil.dpToPx(this,2), DisplayUtil.dpToPx(this,2));
		recyclerView.addItemDecoration(dividerItemDecoration);
		adapter = new NewsListAdapter(this);
		adapter.setData(items);
		adapter.setListener(this);
		recyclerView.setAdapter(adapter);

		loadCachedList();
		requestSvgaList();
	}

	LinearLayout bannerContainer;
	private void initBanner() {
		bannerContainer = (LinearLayout)this.findViewById(R.id.bannerContainer) ;
		NativeAdLoader iNativeAdLoader=new NativeAdLoader();
		iNativeAdLoader.showNativeAd(bannerContainer,this,"YOUR_AD_PLACEMENT_ID");
	}

	ImageItem currentItem;
	/**
	 * Callbacks run on whatever thread the HTTP helper uses. Failures only toast the message. On
	 * success the JSON is parsed there and handleResponse is posted to the UI thread.
	 */
	private void requestSvgaList() {
		HttpMannanger.getSafeHttp(this,SVGA_LIST_URL, new HttpCallBack() {
			@Override
			public void onBackListenerFailer(final Object s) {
				ToastShowUtil.toast(ShadeCameraActivity.this,s.toString());
			}

			@Override
			public void onBackListenerSafeNetError(final Object s) {
				ToastShowUtil.toast(ShadeCameraActivity.this,s.toString());
			}

			@Override
			public void onBackListenerSuceesse(final Object s) {
				try{
					final ListResponse resultBean = com.alibaba.fastjson.JSON.parseObject(s.toString(), ListResponse.class);

					ShadeCameraActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleResponse(resultBean);
						}
					});
					// Only a response flagged isRequest is stored, under the list URL as its key,
					// so loadCachedList shows it on the next start.
					if(resultBean.isRequest) ImageSaver.saveCache(ShadeCameraActivity.this,s.toString(),SVGA_LIST_URL);

				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Endpoint for the animation list; also used as the cache key for its stored response.
	 */
	public static final String SVGA_LIST_URL = "http://api.camera-app.example/app/getCameraSvgaList.php";

	/**
	 * Same selection logic as handleResponse, but used only for a cached body that parses to a
	 * non-null result with isRequest set; a parse failure returns without touching the list.
	 */
	private void loadCachedList() {
		if(ImageSaver.hasCache(ShadeCameraActivity.this,SVGA_LIST_URL)) {
			String saveString = ImageSaver.readCache(ShadeCameraActivity.this,SVGA_LIST_URL);
			final ListResponse resultBean;
			try {
				resultBean = com.alibaba.fastjson.JSON.parseObject(saveString, ListResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if(resultBean != null && resultBean.isRequest){

				items.clear();
				items.addAll(resultBean.data);

				adapter.setLoading(false);
				adapter.setData(items);
				adapter.notifyDataSetChanged();

				try{
					currentItem = resultBean.data.get(0);
					showSvgaAnimation(resultBean.data.get(0).respath);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One list instance shared with the adapter; both load paths clear and refill it in place.
	 */
	private List<ImageItem> items = new ArrayList<>();
	@Override
	public void onItemClick2(ImageItem item) {
		adapter.notifyDataSetChanged();
		showSvgaAnimation(item.respath);
		currentItem = item;
	}

	public static ShadeCameraActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View decorView = getWindow().getDecorView();
		// The light status bar flag makes the status bar draw dark icons.
		int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decorView.setSystemUiVisibility(uiOptions);
		setContentView(R.layout.activity_shade_camera);
		initPermissions();

		// 设置cache
		try {
			// Installs a 128 MiB process-wide HttpURLConnection response cache in an svgaCache
			// folder under the external cache directory.
			File httpCacheDir = new File(getExternalCacheDir().getPath(), "svgaCache");
			long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
			HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (IOException e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width2 = dm.heightPixels;
		int width = dm.widthPixels;

		FrameLayout gllayout = (FrameLayout)findViewById(R.id.gllayout);

		Log.i("aa",width+"============"+gllayout.getWidth());
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gllayout.getLayoutParams();
		// Sets the preview frame's height to the screen width so the frame is square, e.g.
		// 1080x1080 on a 1080-pixel-wide screen, matching the 720x720 record and picture sizes set
		// below.
		layoutParams.height = width;
		layoutParams.weight = width;
		gllayout.setLayoutParams(layoutParams);
		svgaView = (SVGAImageView) this.findViewById(R.id.svgaImageView);
		ImageView snapshotButton = (ImageView)findViewById(R.id.snapshot);
		ImageView flashButton = (ImageView)findViewById(R.id.flash);
		this.flashButton = flashButton;
		cameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);

		cameraView.presetCameraForward(false);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar_id);
		snapshotButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
					@Override
					public void takePictureOK(final Bitmap bmp) {

						if (bmp != null) {
							Log.i("aa", bmp.getHeight() + "====" + bmp.getWidth());
							if(resultBitmap!=null) {
								resultBitmap = null;
							}
							// Captures the animation view at its on-screen size and scales it to
							// the shot, e.g. a 1080x1080 view and a 720x720 shot give factors of
							// 0.667 on each axis, before compositing it over the frame.
							resultBitmap = captureView(svgaView);
							resultBitmap = scaleBitmap(resultBitmap, bmp.getWidth(), bmp.getHeight());
							resultBitmap = overlayBitmaps(bmp, resultBitmap);
							try {
								// Reporting errors are swallowed so that saving still goes ahead.
								if(currentItem != null) {
									reportResUse(currentItem.id);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
							// The thread recycles this bitmap in finally after saving, so
							// resultBitmap then refers to a recycled bitmap.
							final Bitmap shot = resultBitmap;
							Thread saveThread = new Thread(){
								@Override
								public void run() {
									try{
										ImageSaver imageSaver = new ImageSaver();
										final String path = imageSaver.saveBitmap(ShadeCameraActivity.this,"shaep",shot);
										Message msg = new Message();
										msg.what = 2;
										msg.obj = path;
										// Message code 2 tells messageHandler on the main thread
										// to open the preview with the saved file path.
										messageHandler.sendMessage(msg);
									}catch (IOException e) {
										e.printStackTrace();
										// The failure toast is posted to the UI thread because
										// this code runs on the save thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastShowUtil.toast(ShadeCameraActivity.this,"保存失败");
											}
										});
									}finally {
										shot.recycle();
									}
								}
							};
							saveThread.start();

						}

					}
				});

			}
		});
		initRecyclerView();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Maps progress to filter intensity, e.g. progress 50 gives 0.5.
				float per = progress / 100f;
				Log.i("aa",per+"=================");
				cameraView.setFilterIntensity(per);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		instance = this;
		ImageView switchCamera = (ImageView)findViewById(R.id.switchCamera);

		switchCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraView.switchCamera();
				// After a switch, the flash button is shown only while the back camera is active.
				if(cameraView.isCameraBackForward()) {
					flashButton.setVisibility(View.VISIBLE);
				}else{
					flashButton.setVisibility(View.GONE);
				}
			}
		});


		flashButton.setOnClickListener(new View.OnClickListener() {
			// Each tap applies the current mode and then advances: the first tap sets "auto", the
			// fifth "red-eye" and the sixth "auto" again.
			String[] flashModes = {"auto", "on", "off", "torch", "red-eye"};
			int flashModeIndex = 0;
			@Override
			public void onClick(View v) {
				cameraView.setFlashLightMode(flashModes[flashModeIndex]);
				++flashModeIndex;
				flashModeIndex %= flashModes.length;
			}
		});

		cameraView.presetRecordingSize(720, 720);
		cameraView.setPictureSize(720, 720, true);
		// Media-overlay Z order keeps the GL surface behind the window's normal views, so the SVGA
		// view can draw on top of the preview.
		cameraView.setZOrderOnTop(false);
		cameraView.setZOrderMediaOverlay(true);

		cameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
			@Override
			public void createOver() {
				Log.i("jzj", "view onCreate");
			}
		});

		ImageView filterChangeButton = (ImageView)findViewById(R.id.filterChange);
		filterChangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				++filterIndex;
				filterIndex %= CGENativeLibrary.cgeGetCustomFilterNum();
				cameraView.queueEvent(new Runnable() {
					@Override
					public void run() {
						long filterId = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1, true);
						cameraView.getRecorder().setNativeFilter(filterId);
					}
				});
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cameraView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tap coordinates are normalised to 0..1 of the view, e.g. a tap at (540, 270) on
				// a 1080x1080 view focuses at (0.5, 0.25); if focusing fails, the camera falls
				// back to continuous-video focus.
				if(event.getActionMasked() == MotionEvent.ACTION_DOWN) //Tap to focus!
				{
					Log.i("jzj", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
					final float x = event.getX() / cameraView.getWidth();
					final float y = event.getY() / cameraView.getHeight();
					cameraView.focusAtPoint(x, y, new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if (success) {
								Log.e("jzj", String.format("Focus OK, pos: %g, %g", x, y));
							} else {
								Log.e("jzj", String.format("Focus failed, pos: %g, %g", x, y));
								cameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
							}
						}
					});
				}

				// Returning true consumes every touch on the preview, not only ACTION_DOWN.
				return true;
			}
		});

		findViewById(R.id.scroll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens ShadeImageActivity with the current item as an extra, and only once an
				// item has been selected.
				if(currentItem != null) {
					Intent intent=new Intent();
					intent.putExtra("intent_mark", currentItem);
					intent.setClass(ShadeCameraActivity.this,ShadeImageActivity.class);
					startActivity(intent);
				}
			}
		});

		initBanner();
	}
	Bitmap resultBitmap;
	/**
	 * Created on the main thread, so the save thread's messages are handled there and can start
	 * activities.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 2:
					android.content.Intent intent =new Intent();
					intent.setClass(ShadeCameraActivity.this,PreVeiwActivity.class);
					intent.putExtra("intent_value",msg.obj.toString());
					startActivityForResult(intent,10086);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the static reference only if it still points here, so an older instance being
		// destroyed cannot clear a newer one.
		if (instance == this) {
			instance = null;
		}
		// Stops the shared camera before releasing the GL view.
		CameraInstance.getInstance().stopCamera();
		Log.i("jzj", "activity onPause...");
		cameraView.release(null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Forwards lifecycle to the GL view so it can pause and resume its camera and render
		// thread with the activity.
		cameraView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		cameraView.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	ImageView flashButton;

	/**
	 * Ignores empty URLs. Otherwise it starts an asynchronous download and parse; on completion it
	 * replaces the view's drawable and starts playback, and parse errors are only logged.
	 */
	public void showSvgaAnimation(String svgaUrl) {
		Log.i("dd","====showDrawIngSvgaViewAnim==="+defaultSvgaUrl);

		if(TextUtils.isEmpty(svgaUrl)){
			return;
		}
		SVGAParser parser = new SVGAParser(this);
		try {
			parser.parse(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					Log.i("dd","===onComplete====");
					SVGADrawable drawable = new SVGADrawable(videoItem);
					svgaView.setImageDrawable(drawable);
					// 设置默认播放
					svgaView.startAnimation();
				}

				@Override
				public void onError() {
					Log.i("dd","===onError====");
				}
			});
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
				public void onStep(int frame, double percentage) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("dd","===Exception===="+e.getMessage());

		}
	}

	/**
	 * 缩放Bitmap
	 */
	public Bitmap scaleBitmap(Bitmap source, int width, int height) {
		// Scales each axis independently to reach the exact target size, so the aspect ratio is
		// not preserved, e.g. 1080x540 to 720x720 uses factors 0.667 and 1.333.
		int bitmapWidth = source.getWidth();
		int bitmapHeight = source.getHeight();
		// 设置宽高
		float scaleWidth = ((float) width) / bitmapWidth;
		float scaleHeight = ((float) height) / bitmapHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 设置宽高
		Bitmap resizeBitmap = Bitmap.createBitmap(source, 0, 0,bitmapWidth, bitmapHeight, matrix,true);

		return resizeBitmap;
	}

	/**
	 * Posts the resource id as form field ResId; every response and error is ignored.
	 */
	public void reportResUse(String ResId) {
		Map<String, String> map = new HashMap<>();
		map.put("ResId",ResId);
		HttpMannanger.getSafeFromPost(this, "http://api.camera-app.example/app/addCameraResUseCount.php",map, new HttpCallBack() {
			@Override
			public void onBackListenerFailer(final Object s) {
			}
			@Override
			public void onBackListenerSafeNetError(final Object s) {
			}

			@Override
			public void onBackListenerSuceesse(final Object s) {
			}
		});
	}


	private void initPermissions() {

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		initPermissions();
		// Shows the denied-permission dialog with the tip text and ok/cancel buttons for the
		// refused permissions.
		PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.permission_denied_tip), R.string.ok, R.string.cancel, perms);
	}
}
