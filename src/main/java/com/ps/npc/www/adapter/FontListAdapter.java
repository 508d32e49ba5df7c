/*
 * Binds FontInfo entries to font rows, with the preview image and the font file both addressed on
 * a fixed host. A row counts as downloaded when the matching file exists in the app's fonts
 * directory. Downloaded rows show whether the font named in the saved "Font" setting is this one,
 * while other rows offer a download. Child-click listeners are registered only on the button that
 * applies, and handling them is left to whoever listens on the adapter.
 */
package com.ps.npc.www.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.model.FontInfo;
import com.ps.npc.www.ui.App;

import java.io.File;

public class FontListAdapter extends BaseQuickAdapter<FontInfo,BaseViewHolder> {

    public FontListAdapter() {
        super(R.layout.item_font);
    }

    @Override
    protected void convert(BaseViewHolder helper, FontInfo fontInfo) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv);
        Glide.with(mContext).load("http://rs1.resource-cdn.example/"+fontInfo.imgPath).into(imageView);
        helper.setText(R.id.tv_title,fontInfo.title);
        helper.setText(R.id.tv_size,fontInfo.size);

        String url="http://rs1.resource-cdn.example/" + fontInfo.path;
        // The file name is appended directly to this directory path, so the lookup only works if
        // fontsDir returns a path ending with a separator.
        String path = App.fontsDir(mContext);
        // A font counts as downloaded only if a file named by toFileName of its URL exists in the
        // fonts directory.
        path = path + ImageSaver.toFileName(url);
        File file=new File(path);
        if (file.exists()) {

            helper.setText(R.id.btn_download,"已下载");

            // The active font is matched by title, not by path, so only unique titles guarantee
            // that a single row shows the in-use label.
            String savedFontName=ConfigHelper.getInstance(mContext).getString("Font");
            if (!TextUtils.isEmpty(savedFontName)&&savedFontName.equals(fontInfo.title)) {
                helper.setText(R.id.tv_use,"正在使用");
            }else{
                helper.setText(R.id.tv_use,"点击使用");
                helper.addOnClickListener(R.id.tv_use);
            }
        } else {
            // When the font is not downloaded, the use label is blanked so that a recycled row
            // does not keep an earlier row's state.
            helper.setText(R.id.btn_download,"点击下载");
            helper.addOnClickListener(R.id.btn_download);
            helper.setText(R.id.tv_use,"");
        }
    }

}
