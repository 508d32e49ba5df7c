package com.ps.npc.www.model.watermark;

import java.io.Serializable;

/**
 * One choice of a template line: a colour string, a text or a picture URL.
 */
public class ColorItem implements Serializable {

    public String txt;
}
