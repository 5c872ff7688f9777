/*
 * Builds image URLs from upload file ids or upload response beans, and CDN URLs from relative
 * paths. The public avatar, chat and nearby methods each pick a path segment ("apollo_head" for
 * avatars, "apollo_pic" for the other two) and pass it to one of two private builders. Both
 * builders use the same layout: base host, segment, file id, then size. The base host is chosen on
 * every call by ApolloLibDebug.isImageDebug(), switching between a debug host and a release host.
 */
package com.syrenor.common.image.util;

import android.text.TextUtils;

import com.syrenor.common.ApolloLibDebug;
import com.syrenor.common.image.upload.ImageUploaderConstant;

/**
 * 获取图片资源地址
 */
public class ImageCommonUtil {

    public static String getImageUrlForAvatar(final String fileID, int size) {
        return (TextUtils.isEmpty(fileID) || !fileID.startsWith("http://")) ? getImageUrl(fileID, "apollo_head", size) : fileID;
    }

    public static String getImageUrlForChat(final String fileID, int size) {
        return (TextUtils.isEmpty(fileID) || !fileID.startsWith("http://")) ? getImageUrl(fileID, "apollo_pic", size) : fileID;
    }

    public static String getImageUrlForNearBy(final String fileID, int size) {
        return (TextUtils.isEmpty(fileID) || !fileID.startsWith("http://")) ? getImageUrl(fileID, "apollo_pic", size) : fileID;
    }

    /**
     * A null response yields "" rather than null, so callers can pass the result straight to a
     * loader without a null check.
     */
    public static String getImageUrlForAvatar(ImageUploaderConstant.ImageUploadResponseBean imageUploadResponse, int size) {
        return getImageUrl(imageUploadResponse, "apollo_head", size);
    }

    public static String getImageUrlForChat(ImageUploaderConstant.ImageUploadResponseBean imageUploadResponse, int size) {
        return getImageUrl(imageUploadResponse, "apollo_pic", size);
    }

    public static String getImageUrlForNearBy(ImageUploaderConstant.ImageUploadResponseBean imageUploadResponse, int size) {
        return getImageUrl(imageUploadResponse, "apollo_pic", size);
    }

    /**
     * 根据上传完图片得到的response bean来创建图片url
     *
     * @param imageUploadResponse
     * @param appId
     * @param size                图片大小，小于0时按0处理
     * @return 图片链接地址。如果传入的response为空，则返回空字符串
     */
    private static String getImageUrl(ImageUploaderConstant.ImageUploadResponseBean imageUploadResponse, final String appId, int size) {
        String imageNetUrl = "";
        if (null != imageUploadResponse) {
            // An empty app id falls back to "apollo_pic", so the URL always has a segment between
            // host and file id.
            String appIdN = TextUtils.isEmpty(appId) ? "apollo_pic" : appId;
            // Example: size -5 becomes 0, so bean file id "abc" for an avatar gives the host
            // followed by "/apollo_head/abc/0".
            int sizeN = size < 0 ? 0 : size;
            String urlBasic = ApolloLibDebug.isImageDebug() ? "http://203.0.113.10:80" : "http://img.apollo.example";
            StringBuilder sb = new StringBuilder();
            sb.append(urlBasic).append("/").append(appIdN).append("/").append(imageUploadResponse.getFileId()).append("/").append(String.valueOf(sizeN));
            imageNetUrl = sb.toString();
        }
        return imageNetUrl;
    }

    /**
     * 根据上传完图片得到的返回的file_id来创建图片url
     *
     * @param fileID
     * @param appId
     * @param size   图片大小，小于0时按0处理
     * @return 图片链接地址。如果传入的fileID为空，则返回空字符串
     */
    private static String getImageUrl(final String fileID, final String appId, int size) {
        String imageNetUrl = "";
        if (!TextUtils.isEmpty(fileID)) {
            String appIdN = TextUtils.isEmpty(appId) ? "apollo_pic" : appId;
            // Negative sizes are clamped to 0, as in the bean variant; for example, file id "abc"
            // with size 120 for chat gives the host followed by "/apollo_pic/abc/120".
            int sizeN = size < 0 ? 0 : size;
            String urlBasic = ApolloLibDebug.isImageDebug() ? "http://203.0.113.10:80" : "http://img.apollo.example";
            StringBuilder sb = new StringBuilder();
            sb.append(urlBasic).append("/").append(appIdN).append("/").append(fileID).append("/").append(String.valueOf(sizeN));
            imageNetUrl = sb.toString();
        }
        return imageNetUrl;
    }

    /**
     * 得到CDN图片url
     *
     * @param imageBg 图片相对路径或完整的http地址
     * @return 图片的url
     */
    public static String getCDNImageUrl(String imageBg) {
        String imageNetUrl = "";
        if (TextUtils.isEmpty(imageBg)) {
            imageNetUrl = "";
        } else if (imageBg.startsWith("http://")) {
            imageNetUrl = imageBg;
        } else {
            // A relative path is appended directly to the fixed CDN prefix, which already ends in
            // "/", so "bg/a.png" becomes the prefix followed by "bg/a.png".
            imageNetUrl = "http://cdn.apollo.example/lianpu/apollo/" + imageBg;
        }
        return imageNetUrl;
    }

}
