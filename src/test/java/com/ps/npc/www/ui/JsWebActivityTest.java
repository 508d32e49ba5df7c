/*
 * Checks JsWebActivity in two ways. When started with keyView1 as the title and keyView2 as the
 * address, it must load that address with JavaScript on, show the title and finish on the back
 * button. When started with no extras while ContentServer runs, the address it loads must answer
 * 200 with a page titled User rules.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ps.npc.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class JsWebActivityTest {

    @Test
    public void loadsTheGivenAddressWithJavaScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsWebActivity.class)
                .putExtra("keyView1", "Rules").putExtra("keyView2", "http://web.example/page.html");
        JsWebActivity activity = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The WebView shadow records the URL given to it, so no page is fetched in this test.
        assertEquals("http://web.example/page.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.title_t1)).getText().toString());

        activity.findViewById(R.id.back_bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesPageIsServed() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            JsWebActivity activity = Robolectric.buildActivity(JsWebActivity.class).setup().get();
            // With no extras the activity chooses its own address, and the test fetches that
            // address over real HTTP from the running ContentServer.
            String rules = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
            HttpURLConnection page = (HttpURLConnection) new URL(rules).openConnection();
            assertEquals(200, page.getResponseCode());
            try (InputStream in = page.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>User rules</title>"));
            }
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it running for
            // later tests.
            server.stop();
        }
    }
}
