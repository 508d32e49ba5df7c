package com.ps.npc.www.model;

import java.io.Serializable;
import java.util.List;

/**
 * One resource of the content server: a type, a template, a sticker or an SVGA effect.
 * Screens pass it on in Intent extras, so it and its nested types are Serializable.
 */
public class ImageItem implements Serializable {

    /**
     * A decimal integer string: template lists parse it to pick the layout.
     */
    public String id;

    public String name;

    /**
     * A decimal integer string; 7 marks an effect that can be recorded as a GIF.
     */
    public String type;

    /**
     * Id of the sub list that a type opens, sent as the "path" argument.
     */
    public String listId;

    public String txt;

    public String imgpath;

    public String bigimage;

    public String thoumlimage;

    /**
     * Name of an R.mipmap field, read by reflection, such as "n_1".
     */
    public String empteyimage;

    public String image;

    public String shade_image;

    /**
     * URL of the SVGA file.
     */
    public String respath;

    /**
     * Decimal integer string: how many pictures the template takes.
     */
    public String imgNum;

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public String creatTime;

    /**
     * The pictures of a template, in slot order.
     */
    public ImgName imgName;

    /**
     * Holder of a template's picture list.
     */
    public static class ImgName implements Serializable {
        public List<ArrItem> arr;
    }

    /**
     * One picture slot of a template.
     */
    public static class ArrItem implements Serializable {
        public String imgPath;

        /**
         * Key of the SVGA image this picture replaces.
         */
        public String name;
    }
}
