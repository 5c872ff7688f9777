/*
 * Packs a list of log files into one zip under ROOT_DIRECTORY and posts it, with the user's
 * numeric id, as a multipart form through xUtils HttpUtils, reporting each stage to an
 * UploadListener. uploadLog runs the steps in a fixed order: check the list, zip, report the zip
 * path, then upload. Zipping and the start of the request both happen on the caller's thread, and
 * only the HTTP response arrives through the xUtils callback. Local failures report the negative
 * UPLOAD_CODE_* values through onFail, while network failures forward the HttpException code
 * instead. The endpoint defaults to UPLOAD_URL unless the system property apollo.log_upload_url is
 * set.
 */
package com.zennoren.apollo.common.log;

import android.os.Handler;
import android.os.HandlerThread;

import com.syrenor.common.utils.EnvironmentUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploader {
    public static final String TAG = LogUploader.class.getSimpleName();

    /**
     * Used only when the system property apollo.log_upload_url is unset (see upload).
     */
    private static final String UPLOAD_URL = "http://203.0.113.8/fcgi-bin/xvenus_upload_log.fcg";

    public static final String APOLLO_PATH = EnvironmentUtil.getApolloParentPath();
    /**
     * Zips are built here, apart from the log directories they are made from.
     */
    public static final String ROOT_DIRECTORY = APOLLO_PATH + "/logUploadTemp/";// 用于存储生成的压缩文件

    private static final int BUFFER_SIZE = 102400;

    public static final String THREAD_UPLOAD_LOG = "thread_upload_log"; // 线程名：upload log

    /**
     * Both local codes are negative and go to onFail; network failures pass the HttpException code
     * instead.
     */
    public static final int UPLOAD_CODE_LOG_FILE_NOT_EXISTS = -10;
    public static final int UPLOAD_CODE_ZIP_FAIL = -20;

    /**
     * Created lazily by getUploadHandler and shared process-wide; logThread owns the looper it
     * runs on.
     */
    public static Handler logHandler = null;
    private static HandlerThread logThread = null;

    /**
     * Callbacks in the order upload reaches them: onZipSuccess once the zip exists, then exactly
     * one of onSuccess or onFail.
     */
    public interface UploadListener {
        void onProgress(float progress);

        void onFail(int code);

        void onSuccess(String tempLogFilePath);

        void onZipSuccess(String zipFilePath);
    }

    //用xutils
    public static void uploadLog(final long uin, final String nickName, final ArrayList<File> files, final UploadListener uploadListener) {
        // A null or empty list fails before any zip file is created.
        if (files == null || files.size() == 0) {
            uploadListener.onFail(UPLOAD_CODE_LOG_FILE_NOT_EXISTS);
            return;
        }
        // The prefix becomes part of every entry name, so uin 42 with nickname "bob" turns "a.log"
        // into "42_bob_a.log".
        final File zipFile = zipFile(uin + "_" + nickName, files);

        if (zipFile == null || !zipFile.exists()) {
            uploadListener.onFail(UPLOAD_CODE_ZIP_FAIL);
            return;
        }

        // Reported before the request starts, so the caller has the path even if the upload later
        // fails; only the success callback deletes the zip.
        uploadListener.onZipSuccess(zipFile.getAbsolutePath());

        upload(uin, zipFile, uploadListener);
    }

    /**
     * Starts the named HandlerThread once and binds a Handler to its looper, reusing both on later
     * calls.
     */
    private static Handler getUploadHandler() {
        if (logHandler == null) {
            if (logThread == null) {
                logThread = new HandlerThread(THREAD_UPLOAD_LOG);
                logThread.start();
            }
            logHandler = new Handler(logThread.getLooper());
        }
        return logHandler;
    }

    private static File zipFile(String uin, final ArrayList<File> files) {
        // Named by the current millisecond, for example "<millis>.zip"; two calls in the same
        // millisecond would resolve to the same file.
        final String fileName = System.currentTimeMillis() + ".zip";
        // ROOT_DIRECTORY already ends in "/", so the path holds a doubled separator, which
        // java.io.File normalizes away.
        File tempLogFile = new File(ROOT_DIRECTORY + "/" + fileName);
        if (!tempLogFile.getParentFile().exists()) {
            tempLogFile.getParentFile().mkdirs();
        }
        if (tempLogFile.exists()) {
            tempLogFile.deleteOnExit();
        }
        try {
            // If the empty file cannot be created, null is returned and uploadLog reports
            // UPLOAD_CODE_ZIP_FAIL.
            tempLogFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "create zip file failed,message is " + e.getMessage());
            return null;
        }
        try {
            // The stream is opened without append, so any existing content at this path is
            // overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(tempLogFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

            for (File file : files) {
                String zipedLogFileName = uin + "_" + file.getName();
                FileInputStream fileInputStream = new FileInputStream(file);

                ZipEntry zipEntry = new ZipEntry(zipedLogFileName);
                zipOutputStream.putNextEntry(zipEntry);

                byte[] data = new byte[BUFFER_SIZE];
                int read;
                // read returns -1 only at end of stream; a zero-length read writes nothing and the
                // loop continues.
                while ((read = fileInputStream.read(data)) >= 0) {
                    zipOutputStream.write(data, 0, read);
                }
                zipOutputStream.flush();
                zipOutputStream.closeEntry();
                fileInputStream.close();
            }
            // finish writes the zip's central directory; without it the archive would not be
            // readable.
            zipOutputStream.finish();
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "add logFile to zip failed,message is " + e.getMessage());
            tempLogFile = null;
        }
        return tempLogFile;
    }


    /**
     * Repeats the existence check from uploadLog, so a zip removed in between still ends in
     * onFail.
     */
    private static void upload(long uin, final File zipFile, final UploadListener uploadListener) {
        if (zipFile == null || !zipFile.exists()) {
            uploadListener.onFail(UPLOAD_CODE_ZIP_FAIL);
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The form carries two fields: "data" holds the zip contents and "uin" the id as text.
        params.addBodyParameter("data", zipFile);
        params.addBodyParameter("uin", "" + uin);
        httpUtils.send(HttpRequest.HttpMethod.POST, System.getProperty("apollo.log_upload_url", UPLOAD_URL), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.d(TAG, responseInfo.result);
                String zipTempFilePath = zipFile.getAbsolutePath();
                uploadListener.onSuccess(zipTempFilePath);
                boolean deleteSuccess = zipFile.delete();
                Logger.d(TAG, "delete tempLogFile " + (deleteSuccess ? "success" : "failed") + ",path is " + zipTempFilePath);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.d(TAG, msg);
                uploadListener.onFail(e.getExceptionCode());
            }
        });
    }
}
