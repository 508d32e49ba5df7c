/*
 * Fragment that shows an emoji picker built from a PhotoItem's emoji sets and reports each picked
 * emoji to a ToggleListener. onCreate inflates the root view and onCreateView returns it. Once the
 * activity exists, onActivityCreated reads the PhotoItem from the arguments, and initEmojiMenu
 * builds one group per set, puts the menu into the frame inside the root view and connects its
 * click callback. The listener field is read on every click, so setCallback may be called before
 * or after the menu is built.
 */
package com.ps.npc.www.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.model.EmojiGroup;
import com.ps.npc.www.model.EmojiSet;
import com.ps.npc.www.model.PhotoItem;
import com.ps.npc.www.listeners.ToggleListener;
import com.ps.npc.www.view.emojicon.EaseEmojiconMenu;
import com.ps.npc.www.view.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {
    private View rootView;

    EaseEmojiconMenu emojiconMenu;

    List<EmojiGroup> emojiconGroups;

    FrameLayout emojiContainer;

    private PhotoItem emojiData;

    ToggleListener emojiListener;

    public void initEmojiMenu() {
        // When the menu is built again, the old menu view is removed from the container first, so
        // the frame never holds two menus.
        if (emojiconMenu != null && emojiContainer != null) emojiContainer.removeView(emojiconMenu);
        emojiconGroups = new ArrayList<>();
        emojiconMenu = (EaseEmojiconMenu)getActivity().getLayoutInflater().inflate(R.layout.easeemojicon_menu, null);
        List<String> emojiconItemList;
        EmojiGroup emojiconGroup;
        for (EmojiSet emojiSet : this.emojiData.data) {
             Log.i("aa", emojiSet.name+"====name");
             String name = emojiSet.name;
             // start and end must be numeric strings. parseInt throws NumberFormatException for
             // anything else, and nothing here catches it.
             int startIndex = Integer.parseInt(emojiSet.start);
             int endIndex = Integer.parseInt(emojiSet.end);
             String path = emojiSet.path;
             emojiconItemList = new ArrayList();
             // The range includes both ends. With start "1", end "3" and path "e/", the list is
             // "e/1.png", "e/2.png" and "e/3.png". A start greater than end gives an empty group.
             while (startIndex <= endIndex) {
                  emojiconItemList.add(path + startIndex + ".png");
                  startIndex++;
             }
             emojiconGroup = new EmojiGroup( name,emojiconItemList);
             this.emojiconGroups.add(emojiconGroup);
        }
        emojiconMenu.init(emojiconGroups);
        // The container is looked up only after the first build, so the removal at the top of this
        // method applies only when the menu is rebuilt.
        emojiContainer = (FrameLayout) rootView.findViewById(R.id.flayout_emoji);
        emojiContainer.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EmojiconMenuListener() {
            @Override
            public void onEmojiconClicked(String emojicon) {
                if (EmojiFragment.this.emojiListener != null) {
                    // Passes the clicked emoji string with false as the second argument. Without a
                    // listener the click is dropped.
                    EmojiFragment.this.emojiListener.onToggle(emojicon,false );
                }

            }
        });
    }

    public void setItem(PhotoItem photoItem) {
        this.emojiData = photoItem;
    }

    public void setCallback(ToggleListener toggleListener) {
        this.emojiListener = toggleListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument replaces any value set through setItem. The fragment must therefore be
        // created with arguments.
        this.emojiData = (PhotoItem) this.getArguments().getSerializable("obj_");
        initEmojiMenu();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The view is inflated without a parent. An inflation error is printed and leaves
            // rootView null.
            this.rootView = getActivity().getLayoutInflater().inflate(R.layout.emoji_create_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

}
