/*
 * Editing screen for a watermark template. The TemplateModel arrives under "intentkey_mark" and
 * its modle_list is shown through WatermarkAdapter. Tapping a row routes by Itemtype: negative
 * values start a single-image pick (1190) followed by a square crop (1199) whose path lands in
 * that row's txt; 100 opens WaterMaskTxtImgVertalActivity; anything else opens
 * WaterEditTxtActivity. Both editors return through request 1 and are merged back by matching
 * fields. Save serialises the whole template to JSON with fastjson and caches it under a key
 * picked by the static layoutMode.
 */
package com.ps.npc.www.ui.watermask;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.WatermarkAdapter;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.model.watermark.TemplateModel;
import com.ps.npc.www.ui.BaseActivity;
import com.ps.npc.www.ui.FaceCropImgActivity;
import com.ps.npc.www.view.watermaskview.ImageChildHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageChildView;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WaterControlActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * Holds the live list that is edited in place and read back into template on save.
     */
    WatermarkAdapter adapter;
    TemplateModel template;
    /**
     * Carries the tapped row from the item click to the crop result, across two activity round
     * trips.
     */
    int selectedPosition;
    /**
     * Static, so one value is shared by every instance and read only when saving: 0 picks the
     * vertical cache key and 1 the horizontal one.
     */
    public static int layoutMode=0;

    @Override
    public void initView() {
        titleView.setText("编辑");
        // The rest of this screen needs this extra to hold a TemplateModel; the adapter is built
        // directly on its modle_list.
        template= (TemplateModel) getIntent().getSerializableExtra("intentkey_mark");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new WatermarkAdapter(template.modle_list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                LogUtil.LogError("jzj",((TemplateItem)adapter.getData().get(position)).Itemtype+"====Itemtype");
                // The branch order matters: a negative Itemtype always means an image row, 100
                // means the text-image editor, and every other value, including 0, goes to the
                // plain text editor.
                if(((TemplateItem)adapter.getData().get(position)).Itemtype<0){
                    selectedPosition=position;
                    ImagePicker
                            .create().showCamera(false).single()
                            .start(WaterControlActivity.this,1190);
                }
                else if(((TemplateItem)adapter.getData().get(position)).Itemtype==100){
                    Intent intent = new Intent(WaterControlActivity.this, WaterMaskTxtImgVertalActivity.class);
                    // The row is sent as a Serializable extra, so the editor works on its own
                    // copy, and changes come back only through onActivityResult.
                    intent.putExtra("intentkey_mark",(Serializable) adapter.getData().get(position));
                    startActivityForResult(intent,1);
                }
                else {
                    Intent intent = new Intent(WaterControlActivity.this, WaterEditTxtActivity.class);
                    intent.putExtra("intentkey_mark",(Serializable) adapter.getData().get(position));
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    @Override
    public void setLightStatusBar() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode==RESULT_OK){
                    LogUtil.LogError("jzj","onActivityResult");
                    // The returned item is a separate deserialised object, so rows are matched by
                    // mask, type and Itemtype rather than by reference. Every matching row takes
                    // the new txt; with no match nothing changes. A cancelled editor skips this
                    // because resultCode is checked.
                    TemplateItem temp= (TemplateItem) data.getSerializableExtra("intentkey_mark");
                    for (int i=0;i<adapter.getData().size();i++){
                        if(((TemplateItem)adapter.getData().get(i)).mask.equals(temp.mask)&&((TemplateItem)adapter.getData().get(i)).type==temp.type&&((TemplateItem)adapter.getData().get(i)).Itemtype ==temp.Itemtype){
                            ((TemplateItem)adapter.getData().get(i)).txt=temp.txt;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1190:
                // Only data is checked here, not resultCode.
                if(data!=null){
                    // The picker was started in single mode, so entry 0 is the chosen image.
                    ArrayList result= data.getParcelableArrayListExtra("select_result");
                    // Crop the picked image; the result comes back with request code 1199
                    Intent intent = new Intent();
                    intent.setClass(this, FaceCropImgActivity.class);
                    intent.putExtra("image-path",((Image)result.get(0)).path);
                    intent.putExtra("scale", true);
                    intent.putExtra("face_display", false);
                    // Equal aspect values of 100 and 100 give a 1:1, square crop.
                    intent.putExtra("aspectX", 100);
                    intent.putExtra("aspectY", 100);
                    startActivityForResult(intent, 1199);
                }
                break;
            case 1199:
                if (data != null) {
                    String img_path=data.getStringExtra("image-path");
                    // The bounds check keeps a stale selectedPosition from indexing past the
                    // current list.
                    if(adapter.getData().size()>selectedPosition){
                        ((TemplateItem)adapter.getData().get(selectedPosition)).txt=img_path;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }


    @OnClick({R.id.title_back,R.id.save_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.save_view:
                // The adapter's list is copied into the template first, so the serialised JSON
                // includes every edit made on this screen.
                template.modle_list = adapter.getData();
                String config_json = com.alibaba.fastjson.JSON.toJSONString(template);
                // A layoutMode other than 0 or 1 writes nothing, yet the screen still reports
                // RESULT_OK and closes.
                switch (layoutMode){
                    case 0:
                        // The old entry under the same key is removed before the new JSON is
                        // written. Keys combine a prefix with the current style, for example
                        // "model_temp_xml_" followed by ImageChildView.currentStyle.
                        ImageSaver.remove(this, "model_temp_xml_" + ImageChildView.currentStyle);
                        ImageSaver.saveCache(this, config_json, "model_temp_xml_" + ImageChildView.currentStyle);
                        break;
                    case 1:
                        ImageSaver.remove(this, "model_temp_xml_h_" + ImageChildHorizontalView.layoutType);
                        ImageSaver.saveCache(this, config_json, "model_temp_xml_h_" + ImageChildHorizontalView.layoutType);
                        break;
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_control;
    }



}
