package com.ps.npc.www.model;

import java.util.List;

/**
 * The emoji category answer of the content server.
 */
public class ResponseModel {

    public List<PhotoItem> J_data;
}
