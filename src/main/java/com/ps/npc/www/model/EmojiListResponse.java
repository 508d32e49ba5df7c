package com.ps.npc.www.model;

import java.util.List;

/**
 * A list answer of the content server.
 */
public class EmojiListResponse {

    public boolean J_return;

    public List<ChildInfo> J_data;

    public List<ChildInfo> data;
}
