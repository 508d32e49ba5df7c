/*
 * Main menu screen. Each tile in activity_mainex starts a feature activity through one shared
 * onClick switch. The add tile opens a multi-select image picker, and a result with more than one
 * image goes on to ImageTempLate_GridActivity. On create, the screen requests runtime permissions,
 * wires the tiles, starts AdManager when the "gdtviewtag" config flag is true, and prefetches the
 * data at AppConstants.emojiUrl into the ImageSaver cache. The signature tile opens only once that
 * cache exists. Leaving with back takes two presses within 2800 ms.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import lib.common.permission.PermissionHelper;
import lib.json.core.JsonUtil;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.ToastUtil;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.dialog.BottomDialogBuilder;
import com.ps.npc.www.model.ResponseModel;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class MuenActivity extends BgBaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {

    LinearLayout adContainer;

    int clickCount = 0;

    /**
     * Time in milliseconds of the last back press that did not finish the activity. It starts at
     * 0, so the first press only records a time.
     */
    public long lastBackPressTime;

    /**
     * Makes sure a denied permission request is repeated at most once per activity instance.
     */
    private boolean permissionsRetried;

    /**
     * Runtime permission requests only exist from M onward. Request code 11 tags this batch in the
     * PermissionCallback methods.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                            Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA)
                    .request();
        }
    }

    /**
     * The raw response string is cached under the URL before it is parsed, so the cache that
     * layout_qianming checks exists even if parsing throws. Both failure callbacks do nothing, so
     * after a failure the cache stays missing and the next signature tap fetches again.
     */
    private void fetchSafeData() {
        HttpMannanger.getSafeHttp(MuenActivity.this, AppConstants.emojiUrl, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse (Object obj) {
                try {
                    ImageSaver.saveCache(MuenActivity.this, obj.toString(), AppConstants.emojiUrl);
                    ResponseModel object = JsonUtil.parseObject(obj.toString(), ResponseModel.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onBackListenerFailer (Object obj) {

            }

            @Override
            public void onBackListenerSafeNetError (Object obj) {

            }
        });
    }

    @SuppressLint("InlinedApi")
    public void setupWindow() {
        // requestWindowFeature must come before setContentView or the platform throws, which is
        // why onCreate calls this method first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the image picker started from the layout_add tile.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 从相册的返回
            ArrayList selectResult = data.getParcelableArrayListExtra("select_result");
            // For example, picking one image shows the tip_6 toast, while picking 2 to 9 images
            // opens the grid screen with the whole list.
            if (selectResult.size() > 1) {
                Intent intent = new Intent();
                intent.setClass(this, ImageTempLate_GridActivity.class);
                intent.putParcelableArrayListExtra("intent_value", selectResult);
                startActivity(intent);
            } else {
                ToastUtil.show(this, getString(R.string.tip_6), Toast.LENGTH_LONG);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick (View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_add:
                // Gallery-only picker, without the camera option, allowing up to 9 images. The
                // result returns to onActivityResult with request code 1.
                ImagePicker.create().showCamera(false).count(9).multi().start(this, 1);
                break;
            case R.id.layout_shebao:
                intent.setClass(MuenActivity.this, ShadeImageListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_paizhao:
                intent.setClass(MuenActivity.this, ShadeCameraActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_back:
                this.finish();
                break;
            case R.id.layout_tunji:
                intent.setClass(MuenActivity.this, ImagePakageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_chat:
                intent.setClass(MuenActivity.this, EmojeListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_exhibition:
                // The dialog cannot be dismissed by cancel or by an outside tap; each of its two
                // items opens a different activity.
                BottomDialogBuilder builder = new BottomDialogBuilder(MuenActivity.this).create().setCancelable(false).setCanceledOnTouchOutside(false);
                builder.addItem("头条新闻", BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick (int button) {
                        Intent intent = new Intent();
                        intent.setClass(MuenActivity.this, JRTTImageActivity.class);
                        startActivity(intent);
                    }
                }).addItem("中央新闻", BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick (int button) {
                        Intent intent = new Intent();
                        intent.setClass(MuenActivity.this, EditNewsActivity.class);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.layout_drawself:

                intent.setClass(MuenActivity.this, DrawSelfActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_hdbc:
                intent.setClass(MuenActivity.this, MadeEmojeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_sanry:
                intent.setClass(MuenActivity.this, PSImageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_qianming:
                // Without cached data, the user gets the tip_5 toast and a new fetch starts; the
                // signature screen opens on a later tap once the cache is filled.
                if (!ImageSaver.hasCache(MuenActivity.this, AppConstants.emojiUrl)) {
                    ToastUtil.show(this, getString(R.string.tip_5), Toast.LENGTH_LONG);
                    fetchSafeData();
                } else {
                    intent.setClass(MuenActivity.this, SigneImageActivity.class);
                    startActivity(intent);
                }
                break;
            // This tile and layout_sbchat both open ChatActivity.
            case R.id.layout_chatclose:
                intent.setClass(MuenActivity.this, ChatActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_sbchat:
                intent.setClass(MuenActivity.this, ChatActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_mainex);
        requestPermissions();
        findViewById(2131296431);
        findViewById(R.id.layout_shebao).setOnClickListener(this);
        findViewById(R.id.layout_paizhao).setOnClickListener(this);
        findViewById(R.id.layout_add).setOnClickListener(this);
        findViewById(R.id.layout_sanry).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.layout_tunji).setOnClickListener(this);
        findViewById(R.id.layout_chat).setOnClickListener(this);
        findViewById(R.id.layout_exhibition).setOnClickListener(this);
        findViewById(R.id.layout_hdbc).setOnClickListener(this);
        findViewById(R.id.layout_sbchat).setOnClickListener(this);
        findViewById(R.id.layout_qianming).setOnClickListener(this);
        findViewById(R.id.layout_chatclose).setOnClickListener(this);
        findViewById(R.id.layout_drawself).setOnClickListener(this);
        adContainer = (LinearLayout) findViewById(R.id.adcontainer);
        // Ads start only when the "gdtviewtag" config flag is true.
        boolean isShow = ConfigHelper.getInstance(this).getBoolean("gdtviewtag");
        if (isShow) {
            AdManager.getInstance().initAd(this);
        }
        // The prefetch runs on every create, whether or not the cache already exists.
        fetchSafeData();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Example: a first press at t = 10000 stores 10000. A press at 12000 is 2000 ms later,
        // which is not above 2800, so the activity finishes. A press at 13000 instead is 3000 ms
        // later, so it only stores the new time. Returning true consumes the back key so the
        // default handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2800) {
                lastBackPressTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The first denial asks again once. The denied-permission dialog is shown on every denial,
        // including the first, alongside that retry.
        if (!permissionsRetried) {
            permissionsRetried = true;
            requestPermissions();
        }
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.needpermession), R.string.hint, R.string.sussec, perms);
    }
}
