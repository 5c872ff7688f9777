package com.zennoren.apollo.modules.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 全服广播跑马灯：单行，文字超出宽度时滚动
 */
public class GlobalMessageView extends TextView {

    public GlobalMessageView(Context context) {
        super(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // 跑马灯只在选中状态下滚动
        setSelected(true);
    }
}
