package com.ps.npc.www.fragments;

/**
 * Strip of the text pictures (word art) the sticker server lists; a tap reports the item like a
 * sticker's.
 */
public class TextFragment extends StickerFragment {
    public TextFragment() {
        url = "http://api.sample-host.example/cts/getTypePng.php?type=5";
    }
}
