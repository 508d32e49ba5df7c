package com.ps.npc.www.model;

import java.util.List;

/**
 * A page of the dynamic resource list.
 */
public class GifResponse {

    public List<DataItem> data;

    /**
     * One group of resources.
     */
    public static class DataItem {
        public List<CategoryItem> arrData;
    }
}
