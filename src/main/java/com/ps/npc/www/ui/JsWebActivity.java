/*
 * Shows a web page under a title bar. The title comes from the keyView1 extra (empty if absent)
 * and the page address from keyView2, with a fixed rules page as fallback. JavaScript is enabled
 * before the page loads.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ps.npc.www.R;

public class JsWebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        String key1 = getIntent().hasExtra("keyView1") ? getIntent().getStringExtra("keyView1") : "";
        ((TextView) findViewById(R.id.title_t1)).setText(key1);
        findViewById(R.id.back_bt).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        String link = getIntent().hasExtra("keyView2") ?
                getIntent().getStringExtra("keyView2") :
                "http://web.example/web/kuying_user_rule.html";
        webView.loadUrl(link);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_js_web;
    }

    @Override
    public void setLightStatusBar() {
        // Makes status bar icons dark for use on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        switch (v.getId()) {
            case R.id.back_bt: {
                finish();
            }
        }

    }
}
