/*
 * Edits the text of one watermark template. The TemplateItem arrives in the intent under
 * "intentkey_mark": its mask fills both titles, its txt fills the input, and its preset texts, if
 * any, can be tapped into the input. A colour list read from an asset sets the static colorParams.
 * btnCancel previews the input as one requested image per character in that colour, with rows
 * split at full-width commas. btnOk returns the edited template with RESULT_OK, and tvOk closes
 * without a result.
 */
package com.ps.npc.www.ui.watermask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.ColorSelectAdapter;
import com.ps.npc.www.adapter.select.TextAdapter;
import com.ps.npc.www.model.watermark.ColorItem;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.ui.BaseActivity;
import com.tdpanda.npclib.www.util.LogUtil;

public class WaterMaskTxtImgVertalActivity extends BaseActivity {

    @BindView(R.id.tvLine)
    EditText inputView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.titlemake)
    TextView titlemake;
    @BindView(R.id.mTxtimgLayout)
    LinearLayout mTxtimgLayout;
    @BindView(R.id.describe_Layout)
    View describe_Layout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mColorReclyer)
    RecyclerView mColorReclyer;
    /**
     * Read from the intent and edited in place; btnOk sends this same object back. initView reads
     * its fields at once, so it must be present.
     */
    TemplateItem markInfo;
    TextAdapter describeAdapter;

    /**
     * Static, so a chosen colour carries over to later instances in the same process. The default
     * is R=0, G=0, B=0 with type=1, and the string is appended unchanged to every character's
     * image request.
     */
    public static String colorParams = "&type=1&R=0&G=0&B=0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_watermask_txtimg_vertal;
    }

    @Override
    public void initView() {
        markInfo = (TemplateItem) getIntent().getSerializableExtra("intentkey_mark");
        titleView.setText(markInfo.mask);
        titlemake.setText(markInfo.mask);
        // Type 3 gets a phone-number keyboard; every other type gets plain text.
        if(markInfo.type==3){
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
        }else{
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        inputView.setText(markInfo.txt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The preset list is shown only when describe_list has entries. Otherwise describe_Layout
        // keeps the visibility set in its layout file and describeAdapter stays null.
        if (markInfo.describe_list != null && markInfo.describe_list.size() > 0) {
            describe_Layout.setVisibility(View.VISIBLE);
            describeAdapter = new TextAdapter(markInfo.describe_list);
            mRecyclerView.setAdapter(describeAdapter);
            describeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    inputView.setText(((ColorItem) describeAdapter.getData().get(position)).txt);
                }
            });
        }

        initColorList();
    }

    @Override
    public void setLightStatusBar() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(8192);//SYSTEM_UI_FLAG_LIGHT_STATUS_BAR=8192 (0x00002000)
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tvOk,  R.id.btnOk, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                finish();
                break;
            case R.id.btnOk:
                String text = inputView.getText().toString();
                Intent intent = new Intent();
                // Empty input sets no result, so the caller sees RESULT_CANCELED and the template
                // is unchanged.
                if (!TextUtils.isEmpty(text)) {
                    markInfo.txt = text;
                    intent.putExtra("intentkey_mark", markInfo);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.btnCancel:
                // btnCancel renders a preview instead of closing. Empty input leaves the current
                // preview as it is.
                String inputtext = inputView.getText().toString();
                if (!TextUtils.isEmpty(inputtext)) {
                    renderTextLines(inputtext);
                }
                break;
        }
    }

    /**
     * Clears the preview and builds at most two rows. With a full-width comma, only the first two
     * parts become rows: "ab，cd，ef" shows "ab" and "cd", and an empty part still adds an empty
     * row. Without a comma, the whole text is one row.
     */
    private void renderTextLines(String text) {
        mTxtimgLayout.removeAllViews();
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("，")) {
                LogUtil.LogError("jzj", "====1=====");
                String[] datas = text.split("，");
                for (int i = 0; i < datas.length; i++) {
                    switch (i) {
                        case 0:
                            View view1 = getLayoutInflater().inflate(R.layout.common_textimg_layout, null);
                            LinearLayout mTxtImgGroup1 = view1.findViewById(R.id.mTxtImgGroup);
                            if (!TextUtils.isEmpty(datas[0])) {
                                char[] line_1 = datas[0].toCharArray();
                                renderTextImages(line_1, mTxtImgGroup1);
                            }
                            mTxtimgLayout.addView(view1);
                            break;
                        case 1:
                            View view2 = getLayoutInflater().inflate(R.layout.common_textimg_layout, null);
                            LinearLayout mTxtImgGroup2 = view2.findViewById(R.id.mTxtImgGroup);
                            if (!TextUtils.isEmpty(datas[1])) {
                                char[] line_2 = datas[1].toCharArray();
                                renderTextImages(line_2, mTxtImgGroup2);
                            }
                            mTxtimgLayout.addView(view2);
                            break;

                    }
                }
            } else {
                LogUtil.LogError("jzj", "====2=====");
                View view1 = getLayoutInflater().inflate(R.layout.common_textimg_layout, null);
                LinearLayout mTxtImgGroup1 = view1.findViewById(R.id.mTxtImgGroup);
                char[] line_1 = text.toCharArray();
                renderTextImages(line_1, mTxtImgGroup1);
                mTxtimgLayout.addView(view1);
            }
        }
    }

    /**
     * One image request per character, so "abc" adds three items, in the type and colour of colorParams.
     */
    private void renderTextImages(char[] ch, LinearLayout group) {
        // The group is emptied first, so rendering into the same row again does not stack images.
        group.removeAllViews();
        for (int i = 0; i < ch.length; i++) {
            View item = getLayoutInflater().inflate(R.layout.mark_item_layout, null);
            ImageView imageStamp = item.findViewById(R.id.mImageBgView);

            // Uri.encode escapes each character so symbols and non-ASCII text survive in the
            // query. colorParams is read at this moment, so a new colour shows only in renders
            // after the colour tap.
            String path = "http://img.example/made_img/singnername.php?text=" + Uri.encode(String.valueOf(ch[i])) + colorParams;
            Glide.with(WaterMaskTxtImgVertalActivity.this)
                    .load(path)
                    .into(imageStamp);
            group.addView(item);
        }
    }

    /**
     * Colours come from the asset json/color_list_txt.json, read as a TemplateItem whose
     * describe_list items hold a colour string in txt. Color.parseColor throws
     * IllegalArgumentException on text it cannot parse.
     */
    private void initColorList() {
        String json = ImageSaver.readAssetText("json/color_list_txt.json", this);
        TemplateItem templateItem = JSON.parseObject(json, TemplateItem.class);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorReclyer.setLayoutManager(mLayoutManager);
        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(templateItem.describe_list);
        mColorReclyer.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String color = ((ColorItem) colorAdapter.getData().get(position)).txt;
                int rgb = Color.parseColor(color);
                // Alpha is masked off and each channel is shifted down. For example "#ff8000"
                // gives r=255, g=128, b=0 and colorParams "&type=1&R=255&G=128&B=0". The preview
                // is not redrawn here; the next btnCancel uses the new value.
                int r = (rgb & 0x00ff0000) >> 16;
                int g = (rgb & 0x0000ff00) >> 8;
                int b = (rgb & 0x000000ff);
                LogUtil.LogError("jzj", r+"=="+g+"=="+b);
                colorParams = "&type=1&R="+r+"&G="+g+"&B="+b;
                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, and the catch lets super.onDestroy run anyway.
            this.unregisterReceiver(locationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Writes a fixed notice into the input when the GPS provider is off, then registers
     * locationReceiver for provider changes.
     */
    private void registerLocationReceiver() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnable) {
            inputView.setText("GPS未打开，位置不可使用");
        }
        this.registerReceiver(locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On each provider change the system location mode is read, and any mode other than
            // off (0) calls onLocationModeChanged, which registers this receiver again.
            String action = intent.getAction();
            if (action.matches("android.location.PROVIDERS_CHANGED")) {
                int mode = android.provider.Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
                        android.provider.Settings.Secure.LOCATION_MODE_OFF);
                LogUtil.LogError("jzj", "BroadcastReceiver===mode==" + mode);
                if (mode != 0) {
                    onLocationModeChanged();
                }
            }
        }
    };

    public void onLocationModeChanged() {
        registerLocationReceiver();
    }

}
