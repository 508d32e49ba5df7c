package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tdpanda.npclib.www.util.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 竖排文字控件
 */
public class VerticalTextView extends LinearLayout {

    /**
     * Letters and digits are marked letterKind; everything else gets otherKind.
     */
    int otherKind = 0, letterKind = 1;
    /**
     * This map is keyed by character, so a repeated character keeps a single entry and a single
     * view. LinkedHashMap keeps the order of first appearance.
     */
    Map<String, Integer> charTypes = new LinkedHashMap<>();

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按字符逐个添加文字
     * @param str 要显示的文字
     */
    public void setText(String str){
        //分离str
        LogUtil.LogError("jzj", str + "====str=");

        // Null or empty input leaves the children unchanged.
        if(TextUtils.isEmpty(str))return;

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int textType = otherKind;
            if(Character.isDigit(chars[i]) || Character.isLetter(chars[i]))
                textType = letterKind;
            charTypes.put("" + chars[i], textType);
        }

        for (Map.Entry<String, Integer> entry : charTypes.entrySet()) {
            String key = entry.getKey();
            LogUtil.LogError("jzj", key + "=====");


            int value = entry.getValue();
            TextView item = new TextView(getContext());
            item.setTextColor(Color.parseColor("#ffffff"));
            // Size depends on the entry count: more than 10 entries gives 20, 6 to 10 gives 30,
            // and 5 or fewer gives 40.
            if (charTypes.entrySet().size()>10) {
                item.setTextSize(20);
            } else if (charTypes.entrySet().size()>5) {
                item.setTextSize(30);
            } else {
                item.setTextSize(40);
            }

            item.setEms(1);
            item.setText(key);
            addView(item);

        }
        invalidate();
    }
}
