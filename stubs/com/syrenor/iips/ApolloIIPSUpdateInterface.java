// Stand-in for the IIPS update SDK's handle (com.syrenor.iips); its update server is not rebuilt. A check fetches the
// package of the config's basic_version.m_service_id by plain HTTP from the first address of m_server_url_list that is
// on this machine: tcp://127.0.0.1:<port> (or localhost) is asked GET http://127.0.0.1:<port>/<service id>, answered
// 200 with a Content-Length and the bytes. A thread of its own fetches into basic_diffupdata.m_diff_temp_path, as
// <service id>; each poll hands the callback what happened since the last: the version info with the size, progress at
// the create-APK stage once the caller goes on to that stage (setNextStage), then the file and success. No address on
// this machine, a server that can't be reached or answers otherwise, or a cut body ends in the network error.
// cancelUpdate (the caller's pause) stops the fetch at its next read; the caller's resume is a new check, which
// fetches from the start.
package com.syrenor.iips;

import com.zennoren.apollo.business.apollo.ApolloIIPSVersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApolloIIPSUpdateInterface {
    private static final int STAGE_CHECK_VERSION = 0;
    private static final int STAGE_CREATE_APK = 16;
    private static final int ERROR_NETWORK = 154140677;

    private volatile ApolloIIPSUpdateCallBack callBack;
    private String config;
    private volatile boolean started, goOn, cancelled, failed;
    private volatile long totalSize = -1, nowSize;
    private volatile String filePath;
    private boolean versionSent;
    private long sentSize;

    public void createApolloUpdateHandle() {
    }

    public void initApolloUpdateHandle(ApolloIIPSUpdateCallBack updateCallBack, String config) {
        callBack = updateCallBack;
        this.config = config;
    }

    public void checkAppUpdate() {
        started = true;
        new Thread(this::fetch, "iips-fetch").start();
    }

    private void fetch() {
        try {
            JSONObject settings = new JSONObject(config);
            JSONObject version = settings.getJSONObject("basic_version");
            JSONArray servers = version.getJSONArray("m_server_url_list");
            URL url = null;
            for (int i = 0; i < servers.length() && url == null; i++) {
                URI server = URI.create(servers.getString(i));
                if ("127.0.0.1".equals(server.getHost()) || "localhost".equals(server.getHost())) {
                    url = new URL("http://" + server.getAuthority() + "/" + version.getLong("m_service_id"));
                }
            }
            if (url == null) {
                throw new IOException("no update server on this machine");
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != 200 || connection.getContentLengthLong() < 0) {
                throw new IOException("update server answered " + connection.getResponseCode());
            }
            totalSize = connection.getContentLengthLong();
            synchronized (this) {
                while (!goOn && !cancelled) {
                    wait();
                }
            }
            if (cancelled) {
                connection.disconnect();
                return;
            }
            File dir = new File(settings.getJSONObject("basic_diffupdata").getString("m_diff_temp_path"));
            File part = new File(dir, version.getLong("m_service_id") + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) != -1; nowSize += n) {
                    out.write(buffer, 0, n);
                }
            }
            File file = new File(dir, String.valueOf(version.getLong("m_service_id")));
            if (nowSize != totalSize || !part.renameTo(file)) {
                throw new IOException("package cut at " + nowSize + " of " + totalSize);
            }
            filePath = file.getPath();
        } catch (Exception e) {
            failed = true;
        }
    }

    /**
     * Hands the callback what has happened since the last poll.
     */
    public void pollCallBack() {
        ApolloIIPSUpdateCallBack c = callBack;
        if (!started || cancelled || c == null) {
            return;
        }
        String done = filePath;
        if (failed) {
            started = false;
            c.onError(versionSent ? STAGE_CREATE_APK : STAGE_CHECK_VERSION, ERROR_NETWORK);
            return;
        }
        if (!versionSent && totalSize >= 0) {
            versionSent = true;
            ApolloIIPSVersionInfo info = new ApolloIIPSVersionInfo();
            info.needDownloadSize = totalSize;
            info.isAppUpdating = true;
            c.onGetNewVersionInfo(info);
        }
        if (goOn && nowSize != sentSize) {
            sentSize = nowSize;
            c.onProgress(STAGE_CREATE_APK, totalSize, sentSize);
        }
        if (done != null) {
            started = false;
            c.onNoticeInstallAPK(done);
            c.onSuccess();
        }
    }

    public synchronized void setNextStage(boolean goOn) {
        this.goOn = goOn;
        notifyAll();
    }

    public synchronized void cancelUpdate() {
        cancelled = true;
        notifyAll();
    }

    public void uninitApolloUpdateHandle() {
        callBack = null;
    }

    public void deleteApolloUpdateHandle() {
    }
}
