/*
 * Robolectric tests of ShareActivity, each started by share with the path of a 40x30 PNG from
 * PreVeiwActivityTest.picture under "intent_value". One test taps the QQ and WeChat buttons in a
 * sandbox where neither app is installed, then checks the log line and the toast. The other checks
 * that the catch-all button wraps an image ACTION_SEND carrying a FileProvider content Uri in a
 * chooser. FileProvider's cache is cleared before each test so the Uri is built from that test's
 * folders.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ps.npc.www.R;
import com.tencent.tauth.Tencent;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** FileProvider keeps its folders in a static map, and every test has other folders. */
    @Before
    public void forgetFileProviderFolders() {
        // sCache maps each authority to the path rules read from the context it first saw; once
        // cleared, the next getUriForFile rebuilds them from this test's application.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static ShareActivity share() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("intent_value", PreVeiwActivityTest.picture(40, 30));
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void qqAndWeChatAreNotOnThisDevice() throws IOException {
        ShareActivity activity = share();
        activity.findViewById(R.id.layout_qq_pic).performClick();
        // The QQ error callback is posted, so it is logged only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("aa")) {
            // The log is not cleared in this class, so the test only asks that at least one line
            // matches.
            refused |= item.msg.equals("onError: " + Tencent.NO_QQ);
        }
        assertTrue(refused);

        // With checkActivities(true), starting an intent that nothing installed can handle throws
        // ActivityNotFoundException, as on a device without WeChat; the toast checked next is the
        // text the activity shows in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.layout_know).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppsGetThePictureThroughTheChooser() throws IOException {
        ShareActivity activity = share();
        activity.findViewById(R.id.layout_other_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Any image type, with the picture as EXTRA_STREAM.
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ps.npc.www.fileprovider", stream.getAuthority());
    }
}
