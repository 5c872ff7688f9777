/*
 * Maps a user level to drawable resources and rank titles, and maps a separate rank number to a
 * rank name and a settlement score. The three drawable lookups share one pattern: cap the level at
 * 18, build a resource name from it, and resolve it at runtime through the application context.
 * They fall back to a transparent drawable for levels of zero or below, or when the lookup throws.
 */
package com.zennoren.apollo.business.common;

import android.content.Context;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;

public class LevelUtils {
    public static final String TAG = "LevelUtils";
    public static int getLevelResId(int level) {
        // Levels above 18 reuse the level-18 art; for example, 25 becomes 18 and resolves lv_18.
        level = Math.min(level, 18);
        int resId = R.drawable.transparent;
        try {
            if (level > 0) {
                Context context = BaseApp.getContext();
                String resName = "lv_" + level;
                // getIdentifier returns 0 when no drawable has that name, so a missing asset
                // yields 0 rather than the transparent fallback.
                resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString(), e);
        }
        return resId;
    }

    public static int getLevelBigResId(int level) {
        level = Math.min(level, 18);
        int resId = R.drawable.transparent;
        try {
            if (level > 0) {
                Context context = BaseApp.getContext();
                // Level 5 resolves lv_5_b; the cap and the fallbacks match getLevelResId.
                String resName = "lv_" + level + "_b";
                resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString(), e);
        }
        return resId;
    }

    public static int getLevelTitleResId(int level) {
        level = Math.min(level, 18);
        int resId = R.drawable.transparent;
        try {
            if (level > 0) {
                Context context = BaseApp.getContext();
                // Level 12 resolves lv_12_title.
                String resName = "lv_" + level + "_title";
                resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString(), e);
        }
        return resId;
    }


    /**
     * 获取等级对应的称号
     */
    public static String getLevelTitle(int level) {
        String resStr = "";
        // Titles come in bands of three levels. A level of 20 is capped to 18 and gets the top
        // band, while 0 or below matches no case and returns an empty string.
        level = Math.min(level, 18);
        switch (level) {
            case 1:
            case 2:
            case 3:
                resStr = "新秀";
                break;
            case 4:
            case 5:
            case 6:
                resStr = "少侠";
                break;
            case 7:
            case 8:
            case 9:
                resStr = "大侠";
                break;
            case 10:
            case 11:
            case 12:
                resStr = "掌门";
                break;
            case 13:
            case 14:
            case 15:
                resStr = "宗师";
                break;
            case 16:
            case 17:
            case 18:
                resStr = "盟主";
                break;
        }
        return resStr;
    }

    /**
     * 根据段位枚举获得段位称号
     */
    public static String getGobangLevelString(int level) {
        String resStr = "";
        // No cap is applied here: only 1 to 9 have a name, and anything else returns an empty
        // string.
        switch (level) {
            case 1:
                resStr = "一段";
                break;
            case 2:
                resStr = "二段";
                break;
            case 3:
                resStr = "三段";
                break;
            case 4:
                resStr = "四段";
                break;
            case 5:
                resStr = "五段";
                break;
            case 6:
                resStr = "六段";
                break;
            case 7:
                resStr = "七段";
                break;
            case 8:
                resStr = "八段";
                break;
            case 9:
                resStr = "九段";
                break;
        }
        return resStr;
    }

    /**
     * 根据段位枚举获得对应的结算分
     */
    public static int getGobangLevelScore(int level) {
        int resNum = -1;
        // Scores rise with rank from 100 to 2000 for ranks 1 to 8. Rank 9 reaches its break
        // without assigning a value, so it returns -1 like any unknown rank.
        switch (level) {
            case 1:
                resNum = 100;
                break;
            case 2:
                resNum = 200;
                break;
            case 3:
                resNum = 400;
                break;
            case 4:
                resNum = 800;
                break;
            case 5:
                resNum = 1200;
                break;
            case 6:
                resNum = 1600;
                break;
            case 7:
                resNum = 1800;
                break;
            case 8:
                resNum = 2000;
                break;
            case 9:
                break;
        }
        return resNum;
    }
}
