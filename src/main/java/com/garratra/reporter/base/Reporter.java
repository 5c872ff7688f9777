package com.garratra.reporter.base;

import android.util.Log;

import com.garratra.reporter.utils.ThreadFactory;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Base of the URL reporters: sampling and the GET request that carries a report.
 */
public class Reporter {
    private static final String TAG = Reporter.class.getSimpleName();
    private static final Random sRandom = new Random();

    /**
     * 采样：rate为N时约每N次上报一次，rate不大于1时每次都上报
     */
    protected static boolean needReport(int rate) {
        return rate <= 1 || sRandom.nextInt(rate) == 0;
    }

    /**
     * @return "key=value"，value按UTF-8做URL编码
     */
    protected static String getHTTPParameterString(String key, String value) {
        try {
            return key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key + "=";
        }
    }

    /**
     * 在后台线程发出GET请求，结果只记日志
     */
    public static void request(final String url) {
        ThreadFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    Log.d(TAG, "report " + url + " : " + connection.getResponseCode());
                } catch (Exception e) {
                    Log.e(TAG, "report " + url + " failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
