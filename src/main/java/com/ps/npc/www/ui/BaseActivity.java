package com.ps.npc.www.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ps.npc.www.listeners.ResultListener;

/**
 * Base of the screens that name their layout. onCreate runs initWindow, sets getLayoutId() as the
 * content, binds the views (the hand-kept *_ViewBinding classes), then runs setLightStatusBar,
 * initView and initData, so bound fields are set when the init hooks run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setLightStatusBar();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    /** Window flags, set before the content view. */
    public void initWindow() {
    }

    public void setLightStatusBar() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Dark status-bar icons on a light status bar. */
    public void setDefaultStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The view drawn at its current size. */
    public Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Hands the path to the listener on the main thread; callers save on a worker thread. */
    public static void handleSavedImage(final String path, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(path);
            }
        });
    }

    /** List footer shown when the last page has been loaded. */
    public View noMoreView() {
        return errorView("没有更多了");
    }

    /** List footer showing a message. */
    public View errorView(String message) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 30, 0, 30);
        textView.setText(message);
        return textView;
    }
}
