/*
 * Shows a list of fonts read from a bundled JSON asset, lets the user download one or choose it,
 * and previews the chosen font. loadFontList fills the adapter and sends each row's button taps to
 * downloadFont or showUseFontDialog. Confirming the dialog stores the font under the "fontRes"
 * key, and applySavedFont reads that key back to set the sample text's typeface and labels.
 * initView sets the layout manager, loads the list, then calls applySavedFont so the header shows
 * a choice made in an earlier session.
 */
package com.ps.npc.www.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.OnClick;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FontListAdapter;
import com.ps.npc.www.model.FontInfo;
import com.ps.npc.www.dialog.FontDownloadDialog;
import com.ps.npc.www.listeners.ResultListener;

import java.io.File;
import java.util.List;

public class FontActivity extends BaseActivity {

    @BindView(R.id.tv_contents)
    TextView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_text1)
    TextView txtView;
    @BindView(R.id.id_text2)
    TextView sizeView;
    @BindView(R.id.id_useTv)
    TextView useTxtView;
    /**
     * Created in loadFontList; downloadFont and the dialog refresh it, so they rely on
     * loadFontList having run first.
     */
    FontListAdapter fontAdapter;
    AlertDialog.Builder dialogBuilder;

    private void loadFontList() {

        // The asset holds a JSON array of FontInfo; Gson needs the TypeToken to keep the List
        // element type, which erasure would otherwise lose.
        String jsonstr = ImageSaver.readAssetText("font_res.json", FontActivity.this);
        List<FontInfo> fontlist = new Gson().fromJson(jsonstr, new TypeToken<List<FontInfo>>() {
        }.getType());

        fontAdapter = new FontListAdapter();

        fontAdapter.setNewData(fontlist);
        mRecyclerView.setAdapter(fontAdapter);
        fontAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Taps are told apart by the child view id, and the position indexes the adapter's
                // current data, so the FontInfo the row shows is the one passed on.
                switch (view.getId()) {
                    case R.id.tv_use:
                        showUseFontDialog(fontAdapter.getData().get(position));
                        break;
                    case R.id.btn_download:
                        downloadFont(fontAdapter.getData().get(position));
                        break;
                }

            }
        });

    }

    private void downloadFont(FontInfo fontInfo) {
        FontDownloadDialog fontDownloadDialog = new FontDownloadDialog(FontActivity.this);
        fontDownloadDialog.show();
        fontDownloadDialog.startDownload(fontInfo, new ResultListener() {
            @Override
            public void onResult(Object result) {

                // Only an Integer result redraws the list so rows can show their new download
                // state; any other result leaves the list as it is.
                if (result instanceof Integer) {
                    fontAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //应用已下载的字体
    private void applySavedFont() {

        // A missing or empty "fontRes" means no font has been chosen yet, which falls through to
        // the system-font labels below.
        String json = ConfigHelper.getInstance(FontActivity.this).getString("fontRes");
        if (!TextUtils.isEmpty(json)) {
            FontInfo fontInfo = new Gson().fromJson(json, FontInfo.class);
            String weburl = "http://res.sample-app.example/" + fontInfo.path;
            // The local path is the fonts directory plus a file name derived from the remote URL,
            // so it must match the name used when the font was saved; otherwise the file check
            // fails and no typeface is applied.
            String dmpath = App.fontsDir(FontActivity.this) + ImageSaver.toFileName(weburl);
            File file = new File(dmpath);
            // When the file is absent the title and size are still shown, but the sample keeps its
            // current typeface.
            if (file.exists()) {
                Typeface typeface = Typeface.createFromFile(dmpath);
                useTxtView.setTypeface(typeface);
            }
            txtView.setText(fontInfo.title);
            sizeView.setText(fontInfo.size);
            useTxtView.setText("我的字体");

        } else {

            txtView.setText("系统字体");
            sizeView.setText("系统");
            useTxtView.setText("我的字体");

        }


    }


    private void showUseFontDialog(FontInfo fontInfo) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("是否使用字体 " + fontInfo.title + " ？");
        dialogBuilder.setPositiveButton("使用", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Both keys are written before applySavedFont runs, because that method reads
                // "fontRes" back to update the header.
                ConfigHelper.getInstance(FontActivity.this).putString("Font", fontInfo.title);
                Gson jsonParser = new Gson();
                String json = jsonParser.toJson(fontInfo);
                ConfigHelper.getInstance(FontActivity.this).putString("fontRes", json);
                fontAdapter.notifyDataSetChanged();
                applySavedFont();
            }

        });
        // Cancel only closes the dialog; nothing is stored.
        dialogBuilder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog2 = dialogBuilder.create();
        alertDialog2.show();
        // getButton returns the buttons only after show(), so the colors are set here; the try
        // keeps a failed lookup or color from breaking the dialog.
        try {
            alertDialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
            alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.main_bottom_TextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initWindow() {
    }

    @Override
    public void initView() {
        titleView.setText("我的字体");
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutmanager);
        // The layout manager is set just above, before loadFontList attaches the adapter, so the
        // recycler can lay out its rows; applySavedFont then fills the header.
        loadFontList();
        applySavedFont();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_font_list;
    }


    @OnClick({R.id.ps_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ps_back:
                finish();
                break;

        }
    }


}
