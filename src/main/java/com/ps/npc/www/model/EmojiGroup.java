package com.ps.npc.www.model;

import java.util.List;

/**
 * One tab of the emoji menu.
 */
public class EmojiGroup {

    public String name;

    /**
     * Paths of the emoji pictures.
     */
    public List<String> emojiconList;

    public EmojiGroup(String name, List<String> emojiconList) {
        this.name = name;
        this.emojiconList = emojiconList;
    }
}
