/*
 * Uploads a local image file as a multipart/form-data POST on a background thread and hands the
 * parsed result back through a listener. The three public entry points only pick a server path and
 * app id. uploadImage checks the input, resolves the server URL, then starts a thread that writes
 * the form fields and file bytes, reads the response and turns a retcode-0 JSON reply into an
 * ImageUploadResponseBean. Each outcome goes through doListenerCallback, which posts it to a
 * Handler so the listener runs on the thread that created the singleton. The ids given at creation
 * are sent with every upload until destroy drops the instance.
 */
package com.syrenor.common.image.upload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.syrenor.common.ApolloLibDebug;
import com.syrenor.common.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 图片上传类
 */
public class ImageUploader
{
    // 上传结果
    private static final int MSG_TYPE_SUCCESS          = 1;
    /**
     * doListenerCallback handles only the success and error types. Any other value reaches its
     * default branch and posts nothing.
     */
    private static final int MSG_TYPE_PROGRESS         = 2;
    private static final int MSG_TYPE_ERROR            = 3;

    // 单实例
    private static ImageUploader   sInstance           = null;

    // 初始化参数
    private Context                mContext;
    /**
     * These ids are sent as form fields in every upload request made by this instance.
     */
    private String                 mInnerId;
    private String                 mLoginId;

    // 回调相关
    private Handler                mHandler;

    private static final String    TAG                 = ImageUploader.class.getSimpleName();

    /** 上传监听 */
    public static interface UploadListener
    {
        /**
         * 错误码枚举
         */
        public static final int  ERROR_CODE_FILE_NOT_EXIST      = 1001;   // 文件不存在
        /**
         * DEAL_ERROR is reported when the upload thread throws. For replies from the server,
         * errorCode is the HTTP status instead.
         */
        public static final int  ERROR_CODE_DEAL_ERROR      = 1002;           // 处理出错

        /**
         * Called on the Handler's thread, only with a bean whose isValid returned true.
         */
        public void OnSuccess(
                ImageUploaderConstant.ImageUploadResponseBean resultItem);

        /**
         * resultString is the raw response body when the server answered, and null for a missing
         * file or an exception.
         */
        public void OnError(String resultString, int errorCode,
                String errorMsg);

        public void onProgress(int progress);
    }

    /** 单例 */
    public static ImageUploader getInstance(Context context, String innnerId,
            String loginId)
    {
        // Only the first call's arguments take effect. Later calls return the existing instance
        // and ignore their arguments until destroy clears it.
        if (sInstance == null)
        {
            sInstance = new ImageUploader(context, innnerId, loginId);
        }
        return sInstance;
    }

    /**
     * After this, getInstance builds a new instance from its next arguments. This object's context
     * is null from then on.
     */
    public void destroy()
    {
        mContext = null;
        mInnerId = "";
        mLoginId = "";

        sInstance = null;
    }

    private ImageUploader(Context context, String innerId, String loginId)
    {
        mContext = context;
        mInnerId = innerId;
        mLoginId = loginId;

        // Handler() binds to the Looper of the constructing thread. The first getInstance must
        // therefore run on a thread with a Looper, and every posted callback runs on that thread.
        mHandler = new Handler();
    }

    public void uploadImageForAvatar(String fileUrl, UploadListener listener)
    {
        uploadImage(fileUrl, ImageUploaderConstant.Upload.CGI_AVATAR,
                ImageUploaderConstant.Upload.AUTH_APPID_AVATAR, listener);
    }

    public void uploadImageForChat(String fileUrl, UploadListener listener)
    {
        uploadImage(fileUrl, ImageUploaderConstant.Upload.CGI_CHAT,
                ImageUploaderConstant.Upload.AUTH_APPID_CHAT, listener);
    }

    /**
     * The nearby constants equal the chat ones, so this sends the same request as
     * uploadImageForChat.
     */
    public void uploadImageForNearby(String fileUrl, UploadListener listener)
    {
        uploadImage(fileUrl, ImageUploaderConstant.Upload.CGI_NEARBY,
                ImageUploaderConstant.Upload.AUTH_APPID_NEARBY, listener);
    }

    /**
     * With no listener, nothing is uploaded. A missing file is reported straight away on the
     * caller's thread, not through the Handler.
     */
    private void uploadImage(final String fileUrl, String serverCGI,
            final String authAppId, final UploadListener listener)
    {
        if (listener == null)
        {
            return;
        }

        final File uploadFile = new File(fileUrl);
        if (uploadFile == null || uploadFile.exists() == false)
        {
        	// 文件不存在
            listener.OnError(null, UploadListener.ERROR_CODE_FILE_NOT_EXIST,
                    "File does not exist: " + fileUrl);
        }
        else
        {
            if (TextUtils.isEmpty(serverCGI))
            {
                serverCGI = ImageUploaderConstant.Upload.CGI_CHAT;
            }
            if (TextUtils.isEmpty(authAppId))
            {
                serverCGI = ImageUploaderConstant.Upload.AUTH_APPID_CHAT;
            }
            // A system property "apollo.image_upload_url" overrides the base URL. Otherwise the
            // test server is used in image-debug mode, and the network-chosen server in other
            // cases. The CGI path is joined with "/". getFormalServerIP is evaluated even when the
            // property is set, because the default argument is computed first.
            final String uploadServerUrl = System.getProperty("apollo.image_upload_url", ApolloLibDebug.isImageDebug() ? ImageUploaderConstant.Upload.SERVER_URL_TEST
                    : ImageUploaderConstant.Upload.getFormalServerIP(mContext))
                    + "/" + serverCGI;

            // The file id comes from the file name only, not its bytes, so two files with the same
            // name produce the same id.
            final String fileMD5Id = MD5Utils.md5(uploadFile.getName());

            // Each call starts its own thread. There is no queue and no way to cancel.
            Thread uploadThread = new Thread("image_upload") {
                @Override
                public void run()
                {
                    // 定义请求的参数
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("auth_appid", authAppId);
                    params.put("uin", mInnerId);
                    params.put("qq", mLoginId);
                    params.put("parentid", "/");
                    params.put("fileid", fileMD5Id);
                    params.put("deal_flag", "1");
                    
                    try
                    {
                    	// A random UUID without hyphens makes a boundary that is very unlikely to
                    	// appear inside the file bytes.
                    	String BOUNDARY = "---------------------------"
                            + UUID.randomUUID().toString().replaceAll("-", "");// 边界标识
                    String PREFIX = "--";
                    String LINEND = "\r\n";                   
                    String MULTIPART_FROM_DATA = "multipart/form-data";
                    URL uri = new URL(uploadServerUrl);
                    HttpURLConnection conn = (HttpURLConnection) uri
                            .openConnection();
                    // Only a read timeout is set, so connecting uses the platform default.
                    conn.setReadTimeout(30 * 1000); // 读取超时
                    conn.setDoInput(true);// 允许输入
                    conn.setDoOutput(true);// 允许输出
                    conn.setUseCaches(false);// 不允许使用缓存
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("connection", "keep-alive");
                    conn.setRequestProperty("CharSet", "UTF-8");
                    conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
                            + ";boundary=" + BOUNDARY);
                   
                    // 首先组拼文本类型的参数
                    StringBuilder sb = new StringBuilder();
                    // Each text part is a delimiter line, a Content-Disposition header, a blank
                    // line, the value, then CRLF.
                    for (Map.Entry<String, String> entry : params.entrySet())
                    {
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINEND);
                        sb.append("Content-Disposition: form-data; name=\""
                                + entry.getKey() + "\"" + LINEND + LINEND
                                + entry.getValue());
                        sb.append(LINEND);
                    }

                    // The file part's header follows the text parts. Its Content-Type is always
                    // image/jpeg, whatever the file really is.
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINEND);
                    /**
                     * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 filename是文件的名字，包含后缀名的
                     * 比如:abc.png
                     */
                    sb.append("Content-Disposition: form-data; name=\"data\"; filename=\""
                            + uploadFile.getName() + "\"" + LINEND);
                    sb.append("Content-Type: image/jpeg"); 
                    sb.append(LINEND);
                    sb.append(LINEND);

                    DataOutputStream output = new DataOutputStream(conn.getOutputStream());
                    // getBytes uses the platform default charset, which on Android is UTF-8.
                    output.write(sb.toString().getBytes());
                    if (ApolloLibDebug.isImageDebug())
                        Log.d("imgdbg", "sb.toString():\n" + sb.toString());
                    InputStream is = new FileInputStream(uploadFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // The file is copied in 1 KB chunks, so it is never held in memory whole.
                    while ((len = is.read(buffer)) != -1)
                    {
                        output.write(buffer, 0, len);
                    }

                    is.close();
                    // A CRLF ends the file bytes, and "--" + BOUNDARY + "--" closes the body.
                    output.write(LINEND.getBytes());
                    byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND)
                            .getBytes();
                    output.write(end_data);
                    output.flush();

                    // getResponseCode completes the request and reads the status. Only 200 counts
                    // as success.
                    int code = conn.getResponseCode();
                    String msg = conn.getResponseMessage();
                    boolean success = false;
                    if (code == 200)
                    {
                        success = true;
                    }
                    InputStream in = conn.getInputStream();
                    InputStreamReader isReader = new InputStreamReader(in);
                    BufferedReader bufReader = new BufferedReader(isReader);
                    String line = "";
                    String responseString = "";
                    // readLine drops the line breaks, so the body is joined into one line. That is
                    // still valid input for JSONObject.
                    while ((line = bufReader.readLine()) != null)
                    {
                        responseString += line;
                    }

                    output.close();
                    conn.disconnect();
                                    
                    if (success)
                    {
                        if (ApolloLibDebug.isImageDebug())
                            Log.e("imgdbg", "SUCCESS: responseString:\n" + responseString);
                        // optString turns a numeric retcode 0 into "0", so both the number and the
                        // string form pass this check.
                        JSONObject jsonObject = new JSONObject(responseString);

                        if (jsonObject == null || !"0".equals(jsonObject.optString("retcode")))
                        {
                            doListenerCallback(listener, MSG_TYPE_ERROR, null,
                                    responseString, code, msg);
                            return;
                        }

                        // A missing "data" object yields a bean with no file id, which fails
                        // isValid and is reported as an error together with the raw body.
                        JSONObject resultObj = jsonObject.optJSONObject("data");
                        ImageUploaderConstant.ImageUploadResponseBean resultItem = new ImageUploaderConstant.ImageUploadResponseBean(
                                resultObj);
                        if (resultItem.isValid() == false)
                        {
                            doListenerCallback(listener, MSG_TYPE_ERROR, null,
                                    responseString, code, msg);
                            return;
                        }

                        doListenerCallback(listener, MSG_TYPE_SUCCESS, resultItem,
                                null, 0, null);
                    }
                    else
                    {
                            doListenerCallback(listener, MSG_TYPE_ERROR, null,
                                    responseString, code, msg);
                    }
                   
                    }
                    catch(Exception e)
                    {
                    	// Any failure in the thread, such as a bad URL, an I/O error or malformed
                    	// JSON, ends here, and the exception message is passed as errorMsg.
                    	e.printStackTrace();
                    	doListenerCallback(listener, MSG_TYPE_ERROR, null,
                                null, UploadListener.ERROR_CODE_DEAL_ERROR, e.getMessage());
                    }
                }
            };

            uploadThread.start();
        }
    }

    /**
     * Posting to mHandler moves the listener call off the upload thread. The arguments are final
     * so the Runnable can capture them.
     */
    private void doListenerCallback(final UploadListener listener,
            final int msgType,
            final ImageUploaderConstant.ImageUploadResponseBean resultItem,
            final String resultString, final int errorCode, final String errorMsg)
    {
        if (listener == null)
        {
            return;
        }

        mHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                switch (msgType)
                {
                case MSG_TYPE_SUCCESS:
                    listener.OnSuccess(resultItem);
                    break;

                case MSG_TYPE_ERROR:
                    listener.OnError(resultString, errorCode, errorMsg);
                    break;

                default:
                    break;
                }
            }
        });
    }
}
