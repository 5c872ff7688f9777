package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.syrenor.common.image.upload.ImageUploader;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.image.ImageChooser;
import com.zennoren.apollo.modules.chat.adapter.ChatListAdapter;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageReq;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageRsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * A picture picked in a chat is uploaded to the picture server first, then goes to the game server
 * as the file id that the picture server gave, with its size. Pictures are decoded as the start
 * does, with Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        long friend = SignIn.newUser("朋友");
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
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatActivity chat = Screens.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.CHAT_USER_ID, friend).putExtra(ChatActivity.CHAT_USER_NAME, "朋友"));
        chat.findViewById(R.id.switch_addition_view).performClick();
        chat.findViewById(R.id.photo).performClick();
        ShadowActivity screen = shadowOf(chat);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ImageChooser.RET_EXTRA_IMAGE_PATH, picture.getPath()));
        ChatListAdapter messages = Screens.adapter(((PullToRefreshListView) chat.findViewById(R.id.lv_game_list)).getRefreshableView());
        Wait.until("the game server's answer", () -> messages.getItem(0).state >= ChatConstants.STATE_FAILED);

        assertEquals(new String(Files.readAllBytes(picture.toPath()), StandardCharsets.ISO_8859_1), form.get("data"));
        assertEquals("apollo_pic", form.get("auth_appid"));
        assertEquals(String.valueOf(me), form.get("uin"));
        String fileId = "pic-" + form.get("fileid");
        assertEquals(ChatConstants.STATE_SUCCESS, messages.getItem(0).state);
        assertEquals(fileId, messages.getItem(0).content);
        SendMessageReq sent = TestBaseApp.server().lastRequest(501, SendMessageReq.class);
        assertEquals(friend, sent.recv_inner_id);
        assertEquals(fileId, sent.content.utf8());
        assertEquals(MessageType.kMessageImage, sent.message_type);
        assertEquals("640_480", sent.desc);
    }
}
