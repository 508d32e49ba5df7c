package com.ps.npc.www.fragments;

import com.alibaba.fastjson.JSON;
import com.ps.npc.www.listeners.ItemUpdateListener;
import com.ps.npc.www.listeners.ListLoadListener;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;

import java.util.List;

/**
 * First page: the picture categories the server lists (a cover bigimage and the listId of the
 * category's own list, as TypeListFragment reads them). A ListLoadListener (MoreViewActivity) gets
 * the loaded list, and a tap's position through onProgress; an ItemUpdateListener
 * (MadeEmojeActivity) gets the tapped picture itself.
 */
public class HeaderFragment extends StickerFragment {
    public HeaderFragment() {
        url = "http://images.example/bizhiUrl/getTypeList.php";
    }

    @Override
    protected List<ImageItem> parse(String body) {
        return JSON.parseArray(JSON.parseObject(body, ListResponse.class).J_data, ImageItem.class);
    }

    @Override
    protected void showItems(List<ImageItem> list) {
        super.showItems(list);
        if (listener instanceof ListLoadListener) {
            ((ListLoadListener) listener).onListLoaded(list);
        }
    }

    @Override
    protected void onItemTapped(int position) {
        if (listener instanceof ListLoadListener) {
            ((ListLoadListener) listener).onProgress(position);
        } else {
            ((ItemUpdateListener) listener).onItemUpdated(items.get(position));
        }
    }
}
