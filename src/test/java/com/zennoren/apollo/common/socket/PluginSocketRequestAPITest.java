package com.zennoren.apollo.common.socket;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.socket.model.BaseBytesPluginResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandReq;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandRsp;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A plug-in game sends its own command's bytes over the app's socket and gets the server's bytes back. */
@RunWith(RobolectricTestRunner.class)
public class PluginSocketRequestAPITest {

    @Test
    public void pluginCommandGoesToTheServerAndItsAnswerComesBack() throws Exception {
        SignIn.newUser("插件游戏");
        DoGameCommandRsp rsp = new DoGameCommandRsp.Builder().game_rsp_buf(ByteString.encodeUtf8("moved")).build();
        TestBaseApp.server().answer(1400, rsp);
        final List<ByteString> answers = new ArrayList<>();

        PluginSocketRequestAPI.send(1400, new DoGameCommandReq.Builder().game_req_buf(ByteString.encodeUtf8("move")).build().toByteArray(),
                new SocketRequest.RequestListener<BaseBytesPluginResponseInfo>() {
                    @Override
                    public void onSuccess(BaseBytesPluginResponseInfo data) {
                        answers.add(ByteString.of(data.getResponseData()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answers.add(ByteString.encodeUtf8("error " + code));
                    }
                });
        Wait.until("the answer", () -> !answers.isEmpty());
        assertEquals(ByteString.of(rsp.toByteArray()), answers.get(0));
        assertEquals("move", TestBaseApp.server().lastRequest(1400, DoGameCommandReq.class).game_req_buf.utf8());
    }
}
