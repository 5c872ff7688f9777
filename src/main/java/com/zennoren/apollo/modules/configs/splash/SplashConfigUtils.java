/*
 * Keeps a JSON splash configuration under the "SplashConfig" key and chooses the entry whose
 * startTime–endTime window contains the current time. That entry's image is downloaded with Volley
 * into a "splash" directory, named by an MD5 of its URL. At display time the image is loaded into
 * an ImageView and the entry's display duration is returned. Each call re-parses the stored JSON
 * and re-checks the window against the clock, so a splash shows only after saveConfig has run, its
 * download has finished, and while its window is still open. The expected shape is
 * {"splash":[{"startTime","endTime","url","defaultImage","duration"}]}.
 */
package com.zennoren.apollo.modules.configs.splash;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.MD5Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigUtils {
    private static final String TAG = "SplashConfigUtils";

    /**
     * This fallback is returned by setImageData when no splash is triggered, or when the active
     * entry's duration is missing or not positive.
     */
    private static final int DEFAULT_SPLASH_TIME = 2500;

    /**
     * The raw string is stored before parsing, so even invalid JSON replaces the previous config.
     * An empty or null value changes nothing.
     */
    public static void saveConfig(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigsSharedPreferenceManager.getInstance().setString("SplashConfig", value);
            try {
                JSONObject jsonObject = new JSONObject(value);
                String url = filterSplash(jsonObject);
                download(url);
            } catch (JSONException e) {
                Logger.e(TAG, e.toString(), e);
            }
        }
    }


    /**
     * Returns true only when an entry is active now and its image file already exists locally. An
     * active entry whose download has not completed therefore does not trigger.
     */
    public static boolean isSplashTrigger() {
        boolean isTrigger = false;
        String value = ConfigsSharedPreferenceManager.getInstance().getString("SplashConfig");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String url = filterSplash(jsonObject);
                isTrigger = isFileExist(url);
            } catch (JSONException e) {
                Logger.e(TAG, e.toString(), e);
            }
        }

        return isTrigger;
    }

    /**
     * The image is loaded by its URL through ImageLoadManager, with the transparent drawable
     * passed as both resource arguments. Any exception keeps the current time value, which at that
     * point is still the default.
     */
    public static int setImageData(ImageView mImageView) {

        int time = DEFAULT_SPLASH_TIME;
        if (isSplashTrigger()) {
            String value = ConfigsSharedPreferenceManager.getInstance().getString("SplashConfig");
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jsonObject = new JSONObject(value);

                    String url = filterSplash(jsonObject);

                    ImageLoadManager.getInstance(mImageView.getContext()).loadImage(mImageView, url, R.drawable.transparent, R.drawable.transparent);
                    // If "duration" is absent, filterSplashTime catches the JSONException and
                    // returns 0, which the check below turns into 2500.
                    time = filterSplashTime(jsonObject);

                    if (time <= 0) {
                        time = DEFAULT_SPLASH_TIME;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString(), e);
                }

            }
        }
        return time;
    }

    private static boolean isFileExist(String url) {
        boolean hasFile = false;

        if (!TextUtils.isEmpty(url)) {
            File file = new File(getImagePathFromUrl(url));
            hasFile = file.exists();
        }
        return hasFile;
    }

    /**
     * The first entry in array order whose window contains now is used, with both ends inclusive.
     * Its url is formed as url followed by defaultImage, so "p/" and "a.png" give "p/a.png", and
     * either field may be absent and counts as "". A JSON error, such as a missing "splash" array
     * or a missing startTime, stops the scan, and the method returns "".
     */
    private static String filterSplash(JSONObject jsonObject) {
        String url = "";

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("splash");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                long now = System.currentTimeMillis();

                if (now >= startTime && now <= endTime) {
                    String defaultImg = obj.has("defaultImage") ? obj.getString("defaultImage") : "";
                    url = obj.has("url") ? obj.getString("url") : "";
                    url += defaultImg;
                    break;
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.toString(), e);
        }


        return url;
    }

    /**
     * Selects the entry with the same window rule as filterSplash. It returns 0 when no entry is
     * active or any JSON error occurs.
     */
    private static int filterSplashTime(JSONObject jsonObject) {
        int time = 0;

        try {

            JSONArray jsonArray = jsonObject.getJSONArray("splash");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                long now = System.currentTimeMillis();


                if (now >= startTime && now <= endTime) {
                    time = obj.getInt("duration");
                    break;
                }
            }


        } catch (JSONException e) {
            Logger.e(TAG, e.toString(), e);
        }
        return time;
    }

    /**
     * Nothing is requested when the target file already exists. A max width and height of 0 ask
     * Volley for the image at its decoded size.
     */
    private static void download(final String url) {
        if (!isFileExist(url)) {
            ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // The directory is created first so that the file inside it can be created and
                    // opened.
                    String path = EnvironmentUtil.getApolloParentPath() + File.separator + "splash";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String imgPath = getImagePathFromUrl(url);

                    FileOutputStream fileOutputStream = null;
                    try {
                        File nFile = new File(imgPath);
                        if (!nFile.exists()) {
                            nFile.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(imgPath);
                        // The bitmap is re-encoded as PNG at the path that getImagePathFromUrl and
                        // isFileExist use, which is how later checks find it.
                        response.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                    } catch (Exception e) {
                        Logger.e(TAG, e.toString(), e);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.e(TAG, error.toString(), error);
                }
            });

            ImageLoadManager.getInstance(BaseApp.getContext()).getRequestQueue().add(request);
        }
    }

    /**
     * A URL beginning with "http" maps to <apollo parent>/splash/<md5 of url>.png, the same
     * location download writes to. Any other string is treated as a path as-is, so isFileExist
     * checks it directly.
     */
    private static String getImagePathFromUrl(String imgUrl) {
        String path = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;

        if (imgUrl.startsWith("http")) {
            path = EnvironmentUtil.getApolloParentPath() + File.separator + "splash" + File.separator + MD5Utils.md5(imgUrl) + ".png";
        }

        return path;
    }

}
