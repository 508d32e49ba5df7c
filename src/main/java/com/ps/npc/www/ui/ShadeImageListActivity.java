package com.ps.npc.www.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.temp.SvgaImageActivity;
import com.ps.npc.www.ui.temp.SvgaStaticImageActivity;

/**
 * The picture effects: the pager of ShadeTextListActivity over the server's list of SVGA effects. An
 * effect of type 7 is recorded as a GIF (SvgaImageActivity), any other is saved as a still
 * (SvgaStaticImageActivity); both count their own use.
 */
public class ShadeImageListActivity extends ShadeTextListActivity {

    {
        listUrl = "http://api.service.example/cts/getShadeImageList.php";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_name)).setText("图片");
    }

    @Override
    Class<?> editorFor(ImageItem item) {
        return "7".equals(item.type) ? SvgaImageActivity.class : SvgaStaticImageActivity.class;
    }

    @Override
    public void recordTextUse(String resId) {
    }
}
