/*
 * Fetches a text configuration by URL and caches it at two levels: a process-wide map and one file
 * per URL in a cache folder. getConfig checks the map, then the file, and goes to the network only
 * when the file is missing or more than ten minutes old. request runs the HTTP GET on a handler
 * and reports back through RequestCallback. A network success fills both caches, and a fresh file
 * read fills the map, so later calls for the same URL are answered from memory. Both caches are
 * keyed by the MD5 of the URL.
 */
package com.syrenor.common.fileconfig;

import android.util.Log;

import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.MD5Utils;
import com.zennoren.apollo.common.thread.HandlerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 获取配置文件，并缓存在fileconfig目录中
 */
public class FileConfigUtil {
    public static String CDN_URL = "http://cdn.games.example";
    private static String TAG = "FileConfigUtil";
    /**
     * Cache files live in a fileconfig subfolder of the path from EnvironmentUtil, one file per
     * URL hash.
     */
    private static String CACHE_FOLDER = EnvironmentUtil.getApolloParentPath() + File.separator + "fileconfig";
    /**
     * Maximum age of a cache file, 600,000 ms; the in-memory map has no such limit.
     */
    private static long CACHE_INTERVAL = 1000 * 60 * 10L; //10 min
    /**
     * Maps URL hash to response text; nothing in this class removes entries, so a URL stored here
     * is not fetched again while the process lives.
     */
    private static HashMap<String, String> memoryCache = new HashMap<>();

    static {
        // Runs once at class load, so the folder exists before any cache file is created.
        File file = new File(CACHE_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取配置文件
     *
     * @param url      配置文件地址
     * @param callback 回调
     */
    public static void getConfig(String url, final RequestCallback callback) {
        // The hash is both the map key and the cache file name, so each distinct URL string gets
        // its own entry.
        final String key = MD5Utils.md5(url);
        if (memoryCache.containsKey(key)) {
            // 内存缓存命中
            if (callback != null) {
                callback.onSuccess(memoryCache.get(key));
            }

        } else {
            // 检查本地cache
            final File cacheFile = new File(CACHE_FOLDER + File.separator + key);
            // A file counts as stale when its age exceeds CACHE_INTERVAL; for example, one written
            // 11 minutes ago gives 660,000 > 600,000 and triggers a refetch.
            if (!cacheFile.exists() || (System.currentTimeMillis() - cacheFile.lastModified()) > CACHE_INTERVAL) {
                // 网络请求
                request(url, new RequestCallback() {
                    // Runs on the network handler's thread: the caller is answered first, then the
                    // response is stored in memory and written to the file.
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                        FileConfigUtil.memoryCache.put(key, response);

                        //缓存到本地
                        FileOutputStream fos = null;
                        try {
                            // createNewFile does nothing if the file exists; the stream then
                            // truncates it, so old content is replaced and the new modification
                            // time restarts the ten-minute window.
                            cacheFile.createNewFile();
                            fos = new FileOutputStream(cacheFile);
                            fos.write(response.getBytes());
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Failures are only forwarded; neither cache changes, so the next call tries
                    // the network again.
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMsg);
                        }
                    }
                });

            } else {
                // 命中本地cache
                if (callback != null) {
                    //读取文件
                    InputStream fis = null;
                    // With no callback a fresh file is not read at all, so the map stays empty for
                    // that URL. readLine drops line breaks, so the text passed on is all lines
                    // joined without separators.
                    try {
                        fis = new FileInputStream(cacheFile);
                        InputStreamReader isr = new InputStreamReader(fis);
                        BufferedReader br = new BufferedReader(isr);
                        StringBuilder responseStringBuilder = new StringBuilder();
                        String innerString;
                        while ((innerString = br.readLine()) != null) {
                            responseStringBuilder.append(innerString);
                        }
                        callback.onSuccess(responseStringBuilder.toString());
                        // The callback gets the file content before it is put in memory; an
                        // exception while reading or inside the callback skips the put.
                        memoryCache.put(key, responseStringBuilder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the whole fetch to the handler named thread_network, so the caller returns at once and
     * the callback runs later on that handler's thread.
     */
    private static void request(final String url, final RequestCallback callback) {
        HandlerFactory.getHandler("thread_network").post(new Runnable() {
            @Override
            public void run() {
                try {
                    // new一个URL对象
                    URL downURL = new URL(url);
                    // 打开HttpURLConnection
                    HttpURLConnection conn = (HttpURLConnection) downURL.openConnection();
                    // An explicit empty Accept-Encoding stops Android's HttpURLConnection from
                    // asking for gzip on its own.
                    conn.setRequestProperty("Accept-Encoding", "");
                    conn.connect();

                    int cdnResponseCode = conn.getResponseCode();
                    // Only status 200 counts as success; every other status goes to onFail as the
                    // error code.
                    if (cdnResponseCode == 200) {
                        InputStream is = conn.getInputStream();
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader br = new BufferedReader(isr);
                        String innerString;
                        String responseString = "";
                        // Lines are joined without their line breaks, the same way cached files
                        // are read back.
                        while ((innerString = br.readLine()) != null) {
                            responseString += innerString;
                        }
                        callback.onSuccess(responseString);
                    } else {
                        Log.e(TAG, "response code : " + cdnResponseCode + ",url : " + url);
                        callback.onFail(cdnResponseCode, "request failed");
                    }

                    // 关闭http请求
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    // MalformedURLException extends IOException, so it has to be caught first;
                    // both paths report error code -1 and differ only in the message.
                    Log.e(TAG, "url illegal : " + url);
                    e.printStackTrace();
                    callback.onFail(-1, "url illegal");
                } catch (IOException e) {
                    Log.e(TAG, "connect failed : " + url);
                    e.printStackTrace();
                    callback.onFail(-1, "connect failed");
                }
            }
        });
    }

    /**
     * onFail receives either an HTTP status code or -1 for a bad URL or an I/O failure.
     */
    public interface RequestCallback {
        void onSuccess(String response);

        void onFail(int errorCode, String errorMsg);
    }
}
