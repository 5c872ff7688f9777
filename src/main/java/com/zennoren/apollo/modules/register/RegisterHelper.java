/*
 * Keeps a locally chosen avatar image path in shared preferences and later uploads it as the
 * current user's avatar. savePath stores the path under one key. uploadPath reads it back and
 * sends the image through uploadImageForAvatar. On success it writes the returned file id into the
 * user's profile with modifyUserInfo and reports the elapsed time. uploadImageForAvatar wraps the
 * caller's listener and removes the stored path after a successful upload, so a later uploadPath
 * finds nothing to do until savePath runs again.
 */
package com.zennoren.apollo.modules.register;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syrenor.common.image.upload.ImageUploader;
import com.syrenor.common.image.upload.ImageUploaderConstant;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.HeadOpType;
import com.zennoren.apollo.protocol.protobuf.profile.HeadUrlInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.modify.ModifyUserResponseInfo;

import java.util.ArrayList;

public class RegisterHelper {
    private static String TAG = "RegisterHelper";
    /**
     * Preference key shared by savePath, clearPath and uploadPath; the deferred upload only finds
     * its path if all three use the same key.
     */
    private static String LOCAL_IMAGE_PATH = "localImagePath";

    public static void savePath(String imagePath) {
        SharedPreferenceManager.getInstance().setString(LOCAL_IMAGE_PATH, imagePath);
    }

    public static void clearPath() {
        SharedPreferenceManager.getInstance().clearSet(LOCAL_IMAGE_PATH);
    }

    /**
     * Does nothing when no path is stored (null or empty), so repeated calls are harmless once a
     * successful upload has cleared the key.
     */
    public  static void uploadPath() {
        String imagePath =  SharedPreferenceManager.getInstance().getString(LOCAL_IMAGE_PATH);
        if (!TextUtils.isEmpty(imagePath)) {
            // Captured before the upload starts so both callbacks measure from the same point; for
            // example, a begin of 1000 ms and an end of 3500 ms report a delta of 2500.
            final long beginTime = System.currentTimeMillis();
            uploadImageForAvatar(BaseApp.getGlobalContext(), imagePath, new ImageUploader.UploadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void OnSuccess(ImageUploaderConstant.ImageUploadResponseBean bean) {
                    String fileId = bean.getFileId();
                    // The builder starts from the cached full profile, so only the head fields
                    // below change and every other field is sent back as it was.
                    AllUserInfo.Builder allUserInfoBuilder = new AllUserInfo.Builder(UserManager.getInstance().getAllUserInfo());
                    // head url
                    if (!TextUtils.isEmpty(fileId)) {
                        HeadUrlInfo.Builder headUrlInfo = new HeadUrlInfo.Builder();
                        headUrlInfo.index(1);
                        headUrlInfo.url(fileId);
                        headUrlInfo.optype(HeadOpType.kHeadModify.getValue());
                        // Existing head entries are discarded: the list is created if absent, then
                        // cleared, so the profile ends with exactly one entry at index 1 marked as
                        // a modify operation.
                        if (allUserInfoBuilder.head_urlinfo == null) {
                            allUserInfoBuilder.head_urlinfo = new ArrayList<HeadUrlInfo>();
                        }
                        allUserInfoBuilder.head_urlinfo.clear();
                        allUserInfoBuilder.head_urlinfo.add(headUrlInfo.build());
                    }

                    // The cached profile is null-checked before its base info is read. head_url is
                    // set to fileId even when fileId is empty; in that case head_urlinfo keeps its
                    // cached contents.
                    BaseUserInfo base_user_info = null;
                    if (UserManager.getInstance().getAllUserInfo() != null) {
                        base_user_info = UserManager.getInstance().getAllUserInfo().base_user_info;
                    }
                    BaseUserInfo.Builder baseUserInfoBuilder = new BaseUserInfo.Builder(base_user_info);
                    baseUserInfoBuilder.head_url(fileId);
                    allUserInfoBuilder.base_user_info(baseUserInfoBuilder.build());

                    UserManager.getInstance().modifyUserInfo(allUserInfoBuilder.build(), new IResultListener<ModifyUserResponseInfo>() {
                        @Override
                        public void onSuccess(ModifyUserResponseInfo result) {
                            // Reloads the current user after the server accepts the change, so the
                            // cached profile reflects the new avatar.
                            UserManager.getInstance().refreshCurrentUserInfo();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Logger.e(TAG, "modifyUserInfo errorCode " + errorCode + " errorMessage " + errorMessage);
                        }
                    });

                    // The duration is taken once modifyUserInfo returns, so it covers the image
                    // upload plus issuing the profile request; error code 0 marks success.
                    long endTime = System.currentTimeMillis();
                    long delta = endTime - beginTime;
                    ReporterUtil.reportAvatarUpload(2,  0, delta);
                }

                @Override
                public void OnError(String tag, int errorCode, String errorMsg) {
                    // The stored path is not cleared on failure (only the wrapper's OnSuccess
                    // clears it), so a later uploadPath retries the same image; the uploader's
                    // error code is reported.
                    Logger.e(TAG, "uploadImageForAvatar errorCode " + errorCode + " errorMessage " + errorMsg);
                    long endTime = System.currentTimeMillis();
                    long delta = endTime - beginTime;
                    ReporterUtil.reportAvatarUpload(2, errorCode, delta);
                }
            });
        }
    }

    /**
     * 上传用户头像
     */
    public static void uploadImageForAvatar(final Context context, String path,
                                            final ImageUploader.UploadListener listener) {
        // The uploader is obtained for the current user's inner id, as a string, and login id,
        // using the app context. The context parameter is used only in the finishing check below.
        ImageUploader.getInstance(BaseApp.getContext(), String.valueOf(UserManager
                .getInstance().getInnerId()), UserManager.getInstance().getLoginId())
                .uploadImageForAvatar(path, new ImageUploader.UploadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The caller's listener is optional; each callback forwards only when it
                        // is non-null.
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    @Override
                    public void OnSuccess(ImageUploaderConstant.ImageUploadResponseBean bean) {
                        if (listener != null) {
                            listener.OnSuccess(bean);
                        }

                        // The stored path is cleared after the caller's OnSuccess has run, unless
                        // the context is an Activity that is finishing; a context that is not an
                        // Activity always clears it.
                        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                            RegisterHelper.clearPath();
                        }
                    }

                    @Override
                    public void OnError(String tag, int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.OnError(tag, errorCode, errorMsg);
                        }
                    }
                });
    }

}
