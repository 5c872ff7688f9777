/*
 * Holds the server paths, app ids and size constants used for image upload and download. It
 * chooses the production upload server from the network type and SIM subscriber ID, and turns the
 * upload reply's "data" JSON into an ImageUploadResponseBean. getFormalServerIP depends on isWifi;
 * ImageUploader calls getFormalServerIP when no override or debug server applies, and reads the
 * bean through isValid.
 */
package com.syrenor.common.image.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class ImageUploaderConstant
{
    /**
     * Returns false when there is no active network. Reading it needs the network-state
     * permission.
     */
    public static boolean isWifi(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 上传相关
     *
     */
    public static class Upload
    {
        public static final String SERVER_URL_TEST = "http://203.0.113.10:80";
        
        public static final String AUTH_APPID_AVATAR = "apollo_head";
        public static final String CGI_AVATAR = "fcgi-bin/apollo_upload_head.fcg";

        public static final String AUTH_APPID_CHAT = "apollo_pic";
        public static final String CGI_CHAT = "fcgi-bin/apollo_upload_chat.fcg";

        /**
         * Nearby uploads reuse the chat app id and path.
         */
        public static final String AUTH_APPID_NEARBY = AUTH_APPID_CHAT;
        public static final String CGI_NEARBY = CGI_CHAT;

    	/**
    	 * On Wi-Fi, or when the subscriber ID is null, the default address is kept. Otherwise the
    	 * leading digits of the ID select an address, and any unmatched prefix also keeps the
    	 * default. getSubscriberId needs the phone-state permission.
    	 */
    	public static String getFormalServerIP(Context context)
    	{
				String ProvidersName = "http://203.0.113.20:8080";			    	
			    if(!ImageUploaderConstant.isWifi(context)) // 非wifi下选择匹配的云运营商IP
			    {
			    	TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			    	String IMSI = telephonyManager.getSubscriberId(); 
			    	if(IMSI != null)
			    	{
			    		if(IMSI.startsWith("46000") || IMSI.startsWith("46002"))
			    			ProvidersName = "http://203.0.113.40:8080";		// 中国移动
			    		else if(IMSI.startsWith("46001"))
			    			ProvidersName = "http://203.0.113.30:8080";		// 中国联通
			    		else if(IMSI.startsWith("46003"))
			    			ProvidersName = "http://203.0.113.20:8080";		// 中国电信
			    	}
			    }
			    return ProvidersName;
    	}
    }

    /**
     * 下载相关
     *
     */
    public class Download
    {
        public static final String SERVER_URL_TEST  = "http://203.0.113.50:80";
        public static final String SERVER_URL_FINAL = "http://pic-cdn.example";
        public static final String APPID_AVATAR     = "apollo_head";
        public static final String APPID_CHAT       = "apollo_pic";
        public static final String APPID_NEARBY     = "apollo_pic";

        // 图片大小(最大边长)
        public static final int    SIZE_FULL        = 0;
        public static final int    SIZE_1080        = 1080;
        public static final int    SIZE_640         = 640;
        public static final int    SIZE_256         = 256;
        public static final int    SIZE_128         = 128;
    }

    /**
     * 新上传图片完毕返回内容
     *
     *
     */
    public static class ImageUploadResponseBean
    {
        private long    mChID;      // 频道ID
        private long    mFID;       // 图片ID
        private String  mFileId;    // 请求图片的唯一句柄
        private boolean mIsFace;    // 是否为人脸

        /**
         * A null object leaves the ids at 0, the file id at null and isFace false, so isValid
         * fails. Missing keys give 0 and "". Only an isface value of 1 sets the face flag.
         */
        public ImageUploadResponseBean(JSONObject jsonObject)
        {
            if (jsonObject != null)
            {
                mChID = jsonObject.optLong("chid", 0);
                mFID = jsonObject.optLong("fid", 0);
                mFileId = jsonObject.optString("fileid", "");
                int isFace = jsonObject.optInt("isface", 0);
                if(isFace == 1)
                {
                    mIsFace = true;
                }
            }
        }

        /**
         * Only the file id is checked, so a reply with a file id but zero channel and image ids
         * still counts as valid.
         */
        public boolean isValid()
        {
            return !TextUtils.isEmpty(mFileId);
        }

        public long getChID()
        {
            return mChID;
        }
        public void setChID(long mChId)
        {
            this.mChID = mChId;
        }
        public long getFID()
        {
            return mFID;
        }
        public void setFID(long mFId)
        {
            this.mFID = mFId;
        }
        public String getFileId()
        {
            return mFileId;
        }
        public void setFileId(String mFileId)
        {
            this.mFileId = mFileId;
        }
        public boolean isIsFace()
        {
            return mIsFace;
        }
        public void setIsFace(boolean mIsFace)
        {
            this.mIsFace = mIsFace;
        }
    }
}
