package com.syrenor.common.imageviewer.global;

import android.content.Context;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;

/**
 * facade for global context access of the imageViewer module
 */

public class ImageViewerGlobalAppFacade {
    /**
     * Holds whatever context is passed in; pass the application context to avoid keeping an
     * activity alive.
     */
    private static Context sGlobalContext;

    /**
     * Call before any getContext use; it also creates the ImageLoadManager singleton with this
     * context.
     */
    public static void initOnApplicationStart(Context context) {
        sGlobalContext = context;
        //init ImageLoader
        ImageLoadManager.getInstance(context);
    }

    public static Context getContext() {
        return sGlobalContext;
    }
}
