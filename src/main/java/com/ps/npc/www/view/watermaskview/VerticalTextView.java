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
     * Each character's kind, keyed by character. The views follow the text itself, so a repeated
     * character gets a view each time.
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
        // A new text replaces the one shown before.
        removeAllViews();

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int textType = otherKind;
            if(Character.isDigit(chars[i]) || Character.isLetter(chars[i]))
                textType = letterKind;
            charTypes.put("" + chars[i], textType);
        }

        for (char c : chars) {
            String key = "" + c;
            LogUtil.LogError("jzj", key + "=====");


            int value = charTypes.get(key);
            TextView item = new TextView(getContext());
            item.setTextColor(Color.parseColor("#ffffff"));
            // Size depends on the character count: more than 10 gives 20, 6 to 10 gives 30, and
            // 5 or fewer gives 40.
            if (chars.length>10) {
                item.setTextSize(20);
            } else if (chars.length>5) {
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
