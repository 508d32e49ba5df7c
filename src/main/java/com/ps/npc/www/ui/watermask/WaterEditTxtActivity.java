/*
 * Edits one TemplateItem, received under "intentkey_mark", and returns it to the caller as a
 * result. initView shows the item's mask as both titles, picks a phone keypad when type is 3 and
 * pre-fills the current text. When describe_list has entries, a list is shown: an Itemtype of -1
 * clears the fields and uses ImageAdapter, where a tap returns at once, while any other Itemtype
 * uses TextAdapter, where a tap only fills the input. The confirm button returns the item only if
 * the input is non-empty. onDestroy unregisters a location receiver that just logs the location
 * mode.
 */
package com.ps.npc.www.ui.watermask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.ImageAdapter;
import com.ps.npc.www.adapter.select.TextAdapter;
import com.ps.npc.www.model.watermark.ColorItem;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.ui.BaseActivity;
import com.tdpanda.npclib.www.util.LogUtil;

public class WaterEditTxtActivity extends BaseActivity {
    @BindView(R.id.input)
    EditText inputView;
    @BindView(R.id.title_txt)
    TextView titleView;
    @BindView(R.id.title_make)
    TextView titlemake;
    @BindView(R.id.describe_layout)
    View describe_Layout;
    @BindView(R.id.edit_list)
    RecyclerView mRecyclerView;
    /**
     * Deserialised copy of the caller's row; its txt is changed here and the whole item is sent
     * back.
     */
    TemplateItem item;
    TextAdapter describeAdapter;


    @Override
    public void initView() {
        item=(TemplateItem)getIntent().getSerializableExtra("intentkey_mark");
        titleView.setText(item.mask);
        titlemake.setText(item.mask);
        // Type 3 switches to a phone keypad; every other type gets plain text input.
        if(item.type==3){
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
        }else {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        inputView.setText(item.txt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if(item.describe_list!=null&&item.describe_list.size()>0){
            // An Itemtype of -1 wipes the title and text shown above, so the list is the only way
            // to choose a value.
            if(item.Itemtype==-1){
                titlemake.setText("");
                inputView.setText("");
                initDescribeList();
            }else {
                describe_Layout.setVisibility(View.VISIBLE);
                describeAdapter=new TextAdapter(item.describe_list);
                mRecyclerView.setAdapter(describeAdapter);
                describeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        // Tapping a suggestion only fills the input; the user still has to
                        // confirm.
                        inputView.setText(((ColorItem) describeAdapter.getData().get(position)).txt);
                    }
                });
            }
        }
        int type = item.type;
    }

    @Override
    public void setLightStatusBar() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initDescribeList(){
        describe_Layout.setVisibility(View.VISIBLE);
        ImageAdapter adapter=new ImageAdapter(item.describe_list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // A tap in the image list sets txt and returns straight away, without going
                // through the confirm button.
                item.txt=((ColorItem) adapter.getData().get(position)).txt;
                Intent intent = new Intent();
                intent.putExtra("intentkey_mark", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    @OnClick({R.id.btn_sure,R.id.out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out:
                finish();
                break;
            case R.id.btn_sure:
                String input = inputView.getText().toString();
                Intent intent = new Intent();
                // With empty input no result is set, so the caller receives RESULT_CANCELED and
                // keeps the row unchanged.
                if (!TextUtils.isEmpty(input)) {
                    item.txt = input;
                    intent.putExtra("intentkey_mark", item);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The catch absorbs the IllegalArgumentException that unregisterReceiver throws for a
            // receiver that is not registered, so super.onDestroy() is still reached.
            unregisterReceiver(locationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                // Logs the secure LOCATION_MODE setting, falling back to 0 when it is absent.
                LogUtil.LogError("jzj", "BroadcastReceiver===mode=="
                        + Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE, 0));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_edit_text;
    }
}
