/*
 * Process-wide image loader that serves network URLs through Volley and local file paths through
 * its own decoder. The singleton builds one RequestQueue with a disk cache, one Volley
 * ImageLoader, and one memory cache shared by both paths. It also holds a background HandlerThread
 * for local decoding and a main-thread Handler for posting results. loadImage tags the view with
 * the requested string, then picks the local path when a file exists at that string, otherwise the
 * network path. Asynchronous local results are applied only if the view's tag still matches, so a
 * view reused for another image keeps its newer request.
 */
package com.syrenor.common.imageviewer.imageload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.syrenor.common.imageviewer.global.ImageViewerGlobalAppFacade;
import com.syrenor.common.imageviewer.global.ImageViewerGlobalPath;
import com.syrenor.common.imageviewer.imageload.DQueue.SimpleDQueue;
import com.zennoren.apollolib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * manage image loading
 */
public class ImageLoadManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ImageLoadManager sInstance;
    private Context mContext;
    private RequestQueue mVolleyRequestQueue;
    private ImageLoader.ImageCache mVolleyImageCache;
    private ImageLoader mVolleyImageLoader;

    private final String backgroundHandlerName = "thread_load_image";
    private Handler uiHandler;
    private Handler backgroundHandler;

    public interface ImageLoadCallback {
        void onLoadFail();

        void onLoadSuccess();
    }

    /**
     * A non-null context is reduced to its application context, so the singleton does not keep the
     * caller's context. A null context falls back to the facade's global context, which must
     * already be set.
     */
    private ImageLoadManager(Context context) {
        if (null != context) {
            mContext = context.getApplicationContext();
        } else {
            mContext = ImageViewerGlobalAppFacade.getContext();
        }

        // This memory cache is used by the Volley loader and by loadImageFromLocal, which keys
        // entries by file path.
        mVolleyImageCache = SimpleDQueue.getInstance();
        mVolleyRequestQueue = newRequestQueue(mContext, null);
        mVolleyImageLoader = new ImageLoader(mVolleyRequestQueue, mVolleyImageCache);
        uiHandler = new Handler(Looper.getMainLooper());
        // A single started thread, so local decodes run one at a time in the order they were
        // posted.
        HandlerThread thread = new HandlerThread(backgroundHandlerName);
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ImageLoadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoadManager(context);
                }
            }
        }
        return sInstance;
    }

    public void onDestroy() {

    }

    public ImageLoader getVolleyImageLoader() {
        return mVolleyImageLoader;
    }

    public RequestQueue getRequestQueue() {
        return mVolleyRequestQueue;
    }

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, the limit handed to the DiskBasedCache.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 500 * 1024 * 1024;

    /**
     * Builds and starts a queue backed by a disk cache in the image cache directory. The user
     * agent, "package/versionCode" when the package lookup succeeds, is only used by the
     * HttpClientStack branch.
     */
    private static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        File cacheDir = new File(ImageViewerGlobalPath.IMAGE_CACHE_DIRECTORY);
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default user agent
        }
        if (stack == null) {
            // API level 9 and above use HurlStack; older levels use AndroidHttpClient.
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();// android 2.3 以上
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));// android 2.2以下
            }
        }
        Network network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES), network);
        queue.start();
        return queue;
    }

    /**
     * Same as the full overload with no callback.
     */
    public void loadImage(final ImageView imgView, final String imgUrl, final int defaultImageResId, final int errorImageResId) {
        loadImage(imgView, imgUrl, defaultImageResId, errorImageResId, null);
    }

    public void loadImage(final ImageView imgView, final String imgUrl, final int defaultImageResId, final int errorImageResId, final ImageLoadCallback callback) {
        // The tag is set before any loading so the asynchronous local path can later check whether
        // this view still wants this string.
        imgView.setTag(R.id.local_image_url, imgUrl);
        boolean loadFromLocal = false;
        // Null or empty strings, and strings naming no existing file, go to the network path.
        if (!TextUtils.isEmpty(imgUrl)) {
            File sdFile = new File(imgUrl);
            if (sdFile.exists()) {
                loadFromLocal = true;
            }
        }
        if (loadFromLocal) {
            loadImageFromLocal(imgView, imgUrl, callback);
        } else {
            loadImageFromNetwork(imgView, imgUrl, defaultImageResId, errorImageResId, callback);
        }
    }

    private void loadImageFromNetwork(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId, final ImageLoadCallback callback) {
        if (imgView != null) {
            // Resource ids of 0 or below are replaced by the loading drawable, so after this point
            // both ids are non-zero and the later != 0 checks always pass.
            if (defaultImageResId <= 0) {
                defaultImageResId = R.drawable.apollo_image_loading;
            }
            if (errorImageResId <= 0) {
                errorImageResId = R.drawable.apollo_image_loading;
            }

            final int defaultResId = defaultImageResId;
            final int errorResId = errorImageResId;
            ImageLoader.ImageListener customImageListener = new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can call onResponse immediately with a null bitmap while the request
                    // is still pending. In that case the default image is shown and onLoadFail
                    // fires, and onLoadSuccess may still follow when the bitmap arrives.
                    if (null != response.getBitmap()) {
                        imgView.setImageBitmap(response.getBitmap());
                        if (null != callback) {
                            callback.onLoadSuccess();
                        }
                    } else if (defaultResId != 0) {
                        imgView.setImageResource(defaultResId);
                        if (null != callback) {
                            callback.onLoadFail();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (errorResId != 0) {
                        imgView.setImageResource(errorResId);
                    }
                    if (null != callback) {
                        callback.onLoadFail();
                    }
                }
            };

            // A NetworkImageView also gets its own default, error and URL binding, in addition to
            // the listener request made below.
            if (imgView instanceof NetworkImageView) {
                ((NetworkImageView) imgView).setDefaultImageResId(defaultImageResId);
                ((NetworkImageView) imgView).setErrorImageResId(errorImageResId);
                ((NetworkImageView) imgView).setImageUrl(imgUrl, mVolleyImageLoader);
                mVolleyImageLoader.get(imgUrl, customImageListener);
            } else {
                mVolleyImageLoader.get(imgUrl, customImageListener);
            }
        }
    }

    /**
     * Close failures are swallowed so a decode that already finished is not turned into an error.
     */
    private static void closeQuietly(FileInputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    /**
     * A cache hit sets the bitmap and calls onLoadSuccess synchronously on the caller's thread. A
     * miss decodes on the background thread and delivers the result through the main-thread
     * handler.
     */
    public void loadImageFromLocal(final ImageView imgView, final String imagePath, final ImageLoadCallback callback) {
        Bitmap bmp = mVolleyImageCache.getBitmap(imagePath);
        if (bmp != null) {
            imgView.setImageBitmap(bmp);
            if (null != callback) {
                callback.onLoadSuccess();
            }
        } else {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileInputStream fis = new FileInputStream(imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image dimensions into options, without
                        // allocating pixels. The stream is then closed and reopened below because
                        // that pass consumed it.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(fis, null, options);
                        closeQuietly(fis);
                        int imageViewWidth = imgView.getLayoutParams().width;
                        int sample = 1;
                        // only downsample when the view has a fixed positive width
                        if (imageViewWidth > 0 && options.outWidth > imageViewWidth) {
                            sample = options.outWidth / imageViewWidth;
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = sample;
                        FileInputStream fis2 = new FileInputStream(imagePath);
                        final Bitmap finalBmp = BitmapFactory.decodeStream(fis2, null, options2);
                        closeQuietly(fis2);
                        if (imagePath != null && finalBmp != null) {
                            // Stored under the file path, the same key checked at the top of this
                            // method, so the next load of this path is a synchronous cache hit.
                            mVolleyImageCache.putBitmap(imagePath, finalBmp);
                        }
                        Object obj = imgView.getTag(R.id.local_image_url);
                        // Skips the UI post when the view has since been tagged with a different
                        // string.
                        if (obj instanceof String && ((String) obj).equals(imagePath)) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Checked again on the main thread because the view may be
                                    // re-tagged between the post and its execution.
                                    Object obj = imgView.getTag(R.id
                                            .local_image_url);
                                    if (obj instanceof String
                                            && ((String) obj).equals
                                            (imagePath)) {
                                        if (null != finalBmp) {
                                            imgView.setImageBitmap(finalBmp);
                                        }
                                        if (null != callback) {
                                            callback.onLoadSuccess();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (FileNotFoundException e) {
                        // On a missing file the callback's onLoadFail runs on the background
                        // thread, not the main thread.
                        Log.e("ImageLoadManager", e.getMessage());
                        if (null != callback) {
                            callback.onLoadFail();
                        }
                    }
                }
            });
        }
    }
}
