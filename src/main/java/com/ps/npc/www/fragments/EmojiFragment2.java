package com.ps.npc.www.fragments;

import android.os.Bundle;

import com.ps.npc.www.listeners.ItemUpdateListener;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of one emoji pack's stickers: image_url + n + ".png" for n from 1 below end (as in
 * GridViewActivity). A tap reports the sticker to the ItemUpdateListener; its bigimage is the
 * FinalBitmap key it was shown under.
 */
public class EmojiFragment2 extends StickerFragment {

    public static EmojiFragment2 newInstance(ChildInfo pack) {
        EmojiFragment2 fragment = new EmojiFragment2();
        Bundle args = new Bundle();
        args.putSerializable("intent_value", pack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        ChildInfo pack = (ChildInfo) getArguments().getSerializable("intent_value");
        List<ImageItem> stickers = new ArrayList<>();
        for (int n = 1; n < Integer.parseInt(pack.end); n++) {
            ImageItem item = new ImageItem();
            item.bigimage = pack.image_url + n + ".png";
            item.thoumlimage = item.bigimage;
            stickers.add(item);
        }
        showItems(stickers);
    }

    @Override
    protected void onItemTapped(int position) {
        ((ItemUpdateListener) listener).onItemUpdated(items.get(position));
    }
}
