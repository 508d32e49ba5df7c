/*
 * initView hands the messages list to ChatAdapter, fills the emoticon pager from the asset names
 * and wires the three buttons to onClick. A send turns the current input into a ChatMessage,
 * appends it to that list, refreshes the adapter and clears the input. Save draws the list view
 * into a bitmap on the main thread, writes it on a worker thread and comes back to the main thread
 * through handleSavedImage before opening the preview. onActivityResult stores a picked avatar
 * path under that side's key and refreshes the rows.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ChatAdapter;
import com.ps.npc.www.adapter.EmoticonAdapter;
import com.ps.npc.www.adapter.EmoticonPagerAdapter;
import com.ps.npc.www.adapter.MediaCursorAdapter;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.model.ChatMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Composes a chat picture: a typed line (emoticons from the assets' "emoticons/" folder go into it as
 * pictures) is sent as the left or the right speaker into ChatAdapter's list; save draws the list
 * and opens it in PreVeiwActivity. ChatAdapter's avatar dialog picks a picture with request code 3
 * (right) or 4 (left); the picked file becomes that side's avatar.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EmoticonAdapter.OnEmoticonClickListener {

    ListView listView;
    EditText input;
    /**
     * The list given to the adapter in initView; onClick appends to this same list and then
     * notifies the adapter.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();
    ChatAdapter adapter = new ChatAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.chat_list);
        input = findViewById(R.id.chat_input);
        adapter.setContext(this);
        adapter.setData(messages);
        listView.setAdapter(adapter);
        findViewById(R.id.chat_left).setOnClickListener(this);
        findViewById(R.id.chat_right).setOnClickListener(this);
        findViewById(R.id.chat_save).setOnClickListener(this);
        try {
            // Each file name under "emoticons" becomes one entry of the pager; if listing the
            // folder fails, the pager is left without an adapter.
            ArrayList<String> names = new ArrayList<>(Arrays.asList(getAssets().list("emoticons")));
            ((ViewPager) findViewById(R.id.chat_emoticons)).setAdapter(new EmoticonPagerAdapter(this, names, this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmoticonClick(String name) {
        // try-with-resources closes the asset stream once the picture is decoded, on success or
        // failure.
        try (InputStream in = getAssets().open("emoticons/" + name)) {
            Bitmap emoticon = BitmapFactory.decodeStream(in);
            SpannableString text = new SpannableString(name);
            // The span covers the whole name, so the name stays in the text while the picture is
            // drawn in its place; for "smile.png" it runs from 0 to 9.
            text.setSpan(new ImageSpan(this, emoticon), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            input.getText().insert(input.getSelectionStart(), text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_left:
            case R.id.chat_right:
                ChatMessage message = new ChatMessage();
                message.usertype = v.getId() == R.id.chat_left ? 1 : 2;
                // A copy of the text and its spans, so clearing the input just below does not
                // empty the stored message.
                message.spanned = new SpannableString(input.getText());
                messages.add(message);
                adapter.notifyDataSetChanged();
                input.setText("");
                break;
            case R.id.chat_save:
                // Drawn here on the main thread, before the worker starts, because views must be
                // drawn on the thread that owns them.
                final Bitmap bitmap = getViewBitmap(listView);
                new Thread() {
                    public void run() {
                        try {
                            // The file is written on this worker thread; handleSavedImage posts
                            // the path back to the main thread, where startActivity runs.
                            handleSavedImage(new ImageSaver().saveBitmap(ChatActivity.this, "chat", bitmap), new ResultListener() {
                                @Override
                                public void onResult(Object path) {
                                    startActivity(new Intent(ChatActivity.this, PreVeiwActivity.class).putExtra("intentkey_value", path.toString()));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 stores the right speaker's avatar, 4 the left one; other codes and
        // cancelled picks are ignored.
        if ((requestCode == 3 || requestCode == 4) && resultCode == RESULT_OK) {
            String path = MediaCursorAdapter.getRealPathFromUri(this, data.getData());
            ConfigHelper.getInstance(this).putString(requestCode == 3 ? "RIGHT_HEAD_IMAGE_KYE" : "LEFT_HEAD_IMAGE_KYE", path);
            adapter.notifyDataSetChanged();
        }
    }
}
