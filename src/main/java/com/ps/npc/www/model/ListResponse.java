package com.ps.npc.www.model;

import java.util.List;

/**
 * A list answer of the content server.
 */
public class ListResponse {

    public boolean J_return;

    public boolean isRequest;

    /**
     * The raw JSON text of the list; callers parse it again into ImageItem.
     */
    public String J_data;

    public List<ImageItem> data;
}
