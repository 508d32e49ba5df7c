package com.ps.npc.www.model.watermark;

import java.io.Serializable;
import java.util.List;

/**
 * A watermark template, read from an asset JSON.
 */
public class TemplateModel implements Serializable {

    public List<TemplateItem> modle_list;
}
