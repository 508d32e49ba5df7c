/*
 * Runs ActivityTextAdapter with one EditItem inside a bare host activity, taps the row's edit
 * control and checks that the adapter asks for a result with request code 200. The
 * SvgaEditTextActivity built from that intent shows the old text. After Save, it returns RESULT_OK
 * with the item carrying the new text under "intent_value".
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ActivityTextAdapter;
import com.ps.npc.www.model.EditItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SvgaEditTextActivityTest {

    @Test
    public void aTextRowOpensTheEditorWhichReturnsTheItemWithTheNewText() {
        EditItem item = new EditItem();
        item.text = "Old";
        item.size = 30;
        // A plain Activity is enough as host, since its shadow records the startActivityForResult
        // call.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTextAdapter adapter = new ActivityTextAdapter(null);
        adapter.setNewData(new ArrayList<>(Collections.singletonList(item)));
        adapter.setActivity(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Layout runs on the paused main looper, so without this the row would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).findViewById(R.id.attach_edit_content).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        SvgaEditTextActivity editor = Robolectric.buildActivity(SvgaEditTextActivity.class, started.intent).setup().get();
        EditText text = editor.findViewById(R.id.edittext);
        assertEquals("Old", text.getText().toString());
        text.setText("New");
        editor.findViewById(R.id.Save).performClick();
        // Lets any work the Save click posts run before the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The item comes back as a Serializable extra under the same key.
        assertEquals("New", ((EditItem) shadowOf(editor).getResultIntent().getSerializableExtra("intent_value")).text);
    }
}
