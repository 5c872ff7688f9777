package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;
import com.syrenor.common.image.upload.ImageUploader;
import com.zennoren.apollo.business.user.LoginSession;
import com.zennoren.apollo.business.user.UserDataBridge;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageReq;
import com.zennoren.apollo.protocol.request.chat.SendMessageResponseInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A text message is sent at once; an image message is uploaded first, so a missing picture fails
 * it without sending.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    private final List<String> results = new ArrayList<>();

    private final MessageSender.MessageSenderListener listener = new MessageSender.MessageSenderListener() {
        @Override
        public void success(ChatModel chatModel) {
            results.add("success " + chatModel.content);
        }

        @Override
        public void uploadImageSuccess(ChatModel chatModel) {
            results.add("uploaded");
        }

        @Override
        public void fail(ChatModel chatModel, int errorCode, String message) {
            results.add("fail " + errorCode);
        }
    };

    /** The socket service is not bound under the test, so requests wait in SocketRequest's queue. */
    private static List<?> sent() throws Exception {
        Field queue = SocketRequest.class.getDeclaredField("requestTaskQueue");
        queue.setAccessible(true);
        return (List<?>) queue.get(SocketRequest.getInstance());
    }

    @After
    public void recycle() {
        ChatDB.getInstance().onRecycle();
        ImageUploader.getInstance(null, "", "").destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void textIsSentAndAnImageWithoutItsFileFails() throws Exception {
        UserDataBridge.setLoginSession(new LoginSession(1001, 0, "", new byte[0], new byte[0], 0, new byte[0]));
        ChatModel text = new ChatModel(7L);
        text.messageType = ChatConstants.MESSAGE_TYPE_TEXT;
        text.content = "hello";

        MessageSender.sendMessage(text, listener);
        RequestTask task = (RequestTask) sent().get(sent().size() - 1);
        SendMessageReq req = new Wire().parseFrom(task.getRequestInfo().getRequestData(), SendMessageReq.class);
        assertEquals(501, task.getCommand());
        assertEquals(7L, req.recv_inner_id);
        assertEquals("hello", req.content.utf8());
        task.getListener().onSuccess(new SendMessageResponseInfo());

        int sentBefore = sent().size();
        ChatModel image = new ChatModel(7L);
        image.messageType = ChatConstants.MESSAGE_TYPE_IMAGE;
        image.content = "";
        image.localImagePath = "/no/such/picture.jpg";
        MessageSender.sendMessage(image, listener);

        assertEquals(sentBefore, sent().size());
        assertEquals("success hello", results.get(0));
        assertEquals("fail " + ImageUploader.UploadListener.ERROR_CODE_FILE_NOT_EXIST, results.get(1));
        assertEquals(2, results.size());
    }
}
