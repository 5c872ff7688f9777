// Stand-in for xUtils' HTTP client (com.lidroid.xutils.HttpUtils): sends requests and downloads files with HttpURLConnection on a worker thread and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * send and download return nothing here; xUtils returns an HttpHandler, through which a
     * request can be cancelled.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = open(url, method);
                    if (params != null) {
                        params.writeTo(connection);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(response(connection), body);
                    succeed(callBack, body.toString(charset(connection.getContentType())));
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = open(url, HttpRequest.HttpMethod.GET);
                    InputStream in = response(connection);
                    File file = new File(target);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                    succeed(callBack, file);
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url, HttpRequest.HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /**
     * The body of a 2xx answer; any other status is an HttpException with that code.
     */
    private static InputStream response(HttpURLConnection connection) throws IOException, HttpException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new HttpException(code, connection.getResponseMessage());
        }
        return connection.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
