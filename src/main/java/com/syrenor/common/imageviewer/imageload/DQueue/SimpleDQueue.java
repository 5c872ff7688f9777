/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader in two LRU tiers, plus a separate tier
 * for chat images. Volley's putBitmap stores new bitmaps only in L1, and a getBitmap hit found in
 * L1 moves that entry into the larger L2, so images asked for again outlive one-time loads. Chat
 * images use their own get, put and remove methods and never touch L1 or L2. All three caches
 * weigh entries in bytes through getBitmapSize, and callers share the one instance from
 * getInstance.
 */
package com.syrenor.common.imageviewer.imageload.DQueue;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Apollo项目专用DQueue，缩小版本，两级内存缓存
 * 聊天图片一级缓存
 */
public class SimpleDQueue implements ImageLoader.ImageCache {

    private static SimpleDQueue sInstance = null;
    private LruCache<String, Bitmap> mL1Cache;
    private LruCache<String, Bitmap> mL2Cache;
    private LruCache<String, Bitmap> mChatImgCache; //聊天界面的图片，单独管理

    private SimpleDQueue() {
        // maxMemory is in bytes, so every limit below is a byte budget; with a 256 MB heap, L1
        // gets 16 MB, L2 32 MB and the chat cache 16 MB.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 16;
        mL1Cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Returning the bitmap's byte size makes the LruCache limit a byte total rather
                // than an entry count.
                return getBitmapSize(value);
            }
        };

        cacheSize = maxMemory / 8;
        mL2Cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(value);
            }
        };

        cacheSize = maxMemory / 16;
        mChatImgCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(value);
            }
        };
    }

    public static SimpleDQueue getInstance() {

        // The instance and its three caches are built on the first call and reused afterwards.
        if (sInstance == null) {
            sInstance = new SimpleDQueue();
        }

        return sInstance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // L2 is checked first, so a url present in both tiers is served from L2.
        Bitmap bitmap = mL2Cache.get(url);
        if (bitmap == null) {
            // 从一级缓存移到二级缓存
            bitmap = mL1Cache.remove(url);
            if (bitmap != null) {
                mL2Cache.put(url, bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // New bitmaps go only into L1; an older copy already in L2 under the same url stays there
        // and keeps winning in getBitmap.
        mL1Cache.put(url, bitmap);
    }

    public Bitmap getChatBitmap(String url) {
        Bitmap bitmap = mChatImgCache.get(url);
        return bitmap;
    }

    public void putChatBitmap(String url, Bitmap bitmap) {
        mChatImgCache.put(url, bitmap);
    }

    public void removeChatBitmap(String url) {
        mChatImgCache.remove(url);
    }

    /**
     * Picks the most precise size call the running API offers: the allocation size on 19+, the
     * pixel byte count on 12+, else rowBytes times height, such as 400 × 100 = 40000 bytes for a
     * 100x100 ARGB_8888 bitmap.
     */
    private int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
