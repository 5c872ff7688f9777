package com.zennoren.apollo.util;

import android.util.DisplayMetrics;

import com.zennoren.apollo.BaseApp;

/**
 * Screen size and density from the application's display metrics, plus the size of the app's own
 * content area ("self"), which the splash and browser screens record once they are laid out.
 */
public class ScreenManager {

    private static ScreenManager instance;

    private static int selfWidth;
    private static int selfHeight;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Read on every call, so a rotation is seen at once.
     */
    private DisplayMetrics getDisplayMetrics() {
        return BaseApp.getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWidthPx() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeightPx() {
        return getDisplayMetrics().heightPixels;
    }

    public int getScreenHeightDp() {
        DisplayMetrics metrics = getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    public float getDensity() {
        return getDisplayMetrics().density;
    }

    public static void setSelfWidth(int width) {
        selfWidth = width;
    }

    public static void setSelfHeight(int height) {
        selfHeight = height;
    }

    /**
     * The screen width until a content area has been recorded.
     */
    public static int getSelfWidth() {
        return selfWidth > 0 ? selfWidth : getInstance().getScreenWidthPx();
    }

    public static int getSelfHeight() {
        return selfHeight > 0 ? selfHeight : getInstance().getScreenHeightPx();
    }
}
