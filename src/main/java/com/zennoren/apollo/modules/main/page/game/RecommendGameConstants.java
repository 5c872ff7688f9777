/*
 * Shared values for recommended game tiles: the width-to-height ratio used to size tiles, and the
 * flag codes that pick a badge image.
 */
package com.zennoren.apollo.modules.main.page.game;

public class RecommendGameConstants {
    public static final float LENGTH_HEIGHT_RATIO = 0.8947368f;

    public static final int RECOMMEND_FLAG_HOT = 1;
    public static final int RECOMMEND_FLAG_NEW = 2;
    public static final int RECOMMEND_FLAG_RECOMMEND = 3;
}
