package com.zennoren.apollo.modules.chat;

import android.text.TextUtils;

import com.syrenor.common.image.upload.ImageUploader;
import com.syrenor.common.image.upload.ImageUploaderConstant;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.protocol.request.chat.SendMessageRequestInfo;
import com.zennoren.apollo.protocol.request.chat.SendMessageResponseInfo;

/**
 * 发送聊天消息；图片消息先上传图片，content 换成上传得到的 fileId 后再发送
 */
public class MessageSender {

    public interface MessageSenderListener {
        void success(ChatModel chatModel);

        void uploadImageSuccess(ChatModel chatModel);

        void fail(ChatModel chatModel, int errorCode, String message);
    }

    public static void sendMessage(final ChatModel chatModel, final MessageSenderListener listener) {
        if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_IMAGE && TextUtils.isEmpty(chatModel.content)) {
            uploadImage(chatModel, listener);
        } else {
            send(chatModel, listener);
        }
    }

    private static void uploadImage(final ChatModel chatModel, final MessageSenderListener listener) {
        ImageUploader.getInstance(BaseApp.getContext(), String.valueOf(UserManager.getInstance().getInnerId()),
                UserManager.getInstance().getLoginId())
                .uploadImageForChat(chatModel.localImagePath, new ImageUploader.UploadListener() {
                    @Override
                    public void OnSuccess(ImageUploaderConstant.ImageUploadResponseBean resultItem) {
                        chatModel.content = resultItem.getFileId();
                        listener.uploadImageSuccess(chatModel);
                        send(chatModel, listener);
                    }

                    @Override
                    public void OnError(String resultString, int errorCode, String errorMsg) {
                        listener.fail(chatModel, errorCode, errorMsg);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private static void send(final ChatModel chatModel, final MessageSenderListener listener) {
        SendMessageRequestInfo requestInfo = new SendMessageRequestInfo(chatModel);
        RequestTask<SendMessageRequestInfo, SendMessageResponseInfo> requestTask = new RequestTask<>(
                SendMessageResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<SendMessageResponseInfo>() {
            @Override
            public void onSuccess(SendMessageResponseInfo response) {
                listener.success(chatModel);
            }

            @Override
            public void onError(int code, String msg) {
                listener.fail(chatModel, code, msg);
            }
        });
        SocketRequest.getInstance().send(requestTask);
    }
}
