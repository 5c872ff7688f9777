package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.syrenor.common.image.upload.ImageUploader;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageReq;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageRsp;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picture sent in a chat is uploaded to the picture server first, then goes to the game server
 * as the file id that the picture server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderUploadTest {

    private HttpServer pictures;

    @After
    public void stop() {
        pictures.stop(0);
        System.clearProperty("apollo.image_upload_url");
        ChatDB.getInstance().onRecycle();
        ImageUploader.getInstance(null, "", "").destroy();
    }

    @Test
    public void anImageIsUploadedAndSentAsItsFileId() throws Exception {
        long me = SignIn.newUser("我");
        TestBaseApp.server().answer(501, new SendMessageRsp.Builder().build());
        final Map<String, String> form = new ConcurrentHashMap<>();
        pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pictures.createContext("/fcgi-bin/apollo_upload_chat.fcg", exchange -> {
            String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0) {
                    form.put(part.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1"), part.substring(head + 4, part.length() - 2));
                }
            }
            byte[] answer = ("{\"retcode\":0,\"data\":{\"fileid\":\"pic-" + form.get("fileid") + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        pictures.start();
        System.setProperty("apollo.image_upload_url", "http://127.0.0.1:" + pictures.getAddress().getPort());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), "JPEG bytes".getBytes(StandardCharsets.ISO_8859_1));
        ChatModel image = new ChatModel(7L);
        image.messageType = ChatConstants.MESSAGE_TYPE_IMAGE;
        image.content = "";
        image.localImagePath = picture.getPath();
        image.imageOriginalWidth = 640;
        image.imageOriginalHeight = 480;
        final List<String> results = new CopyOnWriteArrayList<>();

        MessageSender.sendMessage(image, new MessageSender.MessageSenderListener() {
            @Override
            public void success(ChatModel chatModel) {
                results.add("success " + chatModel.content);
            }

            @Override
            public void uploadImageSuccess(ChatModel chatModel) {
                results.add("uploaded " + chatModel.content);
            }

            @Override
            public void fail(ChatModel chatModel, int errorCode, String message) {
                results.add("fail " + errorCode);
            }
        });
        Wait.until("the game server's answer", () -> results.size() == 2 || results.stream().anyMatch(r -> r.startsWith("fail")));

        assertEquals("JPEG bytes", form.get("data"));
        assertEquals("apollo_pic", form.get("auth_appid"));
        assertEquals(String.valueOf(me), form.get("uin"));
        String fileId = "pic-" + form.get("fileid");
        assertEquals("[uploaded " + fileId + ", success " + fileId + "]", results.toString());
        SendMessageReq sent = TestBaseApp.server().lastRequest(501, SendMessageReq.class);
        assertEquals(7L, sent.recv_inner_id);
        assertEquals(fileId, sent.content.utf8());
        assertEquals(MessageType.kMessageImage, sent.message_type);
        assertEquals("640_480", sent.desc);
    }
}
