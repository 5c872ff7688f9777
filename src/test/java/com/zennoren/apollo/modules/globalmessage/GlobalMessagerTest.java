package com.zennoren.apollo.modules.globalmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.MD5Utils;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.friend.friendgift.FriendGiftListActivity;
import com.zennoren.apollo.modules.shop.GlobalMessageView;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageReq;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen that shows the prize marquee asks the server for the newest prizes and runs them one by one. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMessagerTest {

    private static GlobalMessageInfo prize(long seq, String text) {
        return new GlobalMessageInfo.Builder().seq_id(seq).message(ByteString.encodeUtf8(text)).build();
    }

    @Test
    public void theServersPrizesRunAcrossTheScreen() throws Exception {
        SignIn.newUser("我");
        ArrayList<ChatModel> messages = new ArrayList<>(Arrays.asList(new ChatModel(new MessageRecord.Builder()
                .message_type(ChatConstants.MESSAGE_TYPE_FRIENDGIFT).message_id(1L).send_inner_id(20017L).timestamp(100).desc("")
                .content(ByteString.encodeUtf8("{\"send_inner_id\":20017,\"game_coin_num\":100,\"timestamp\":100}")).build())));
        FriendGiftRecordManager.getInstance().filterFriendGiftRecordMessage(messages);
        TestBaseApp.server().answer(1505, new GetGlobalPrizeMessageRsp.Builder().cur_seq_id(12L)
                .global_message_lists(Arrays.asList(prize(11L, "小明开宝箱得了100钻石"), prize(12L, "小红兑换了话费"))).build());

        FriendGiftListActivity screen = Screens.open(FriendGiftListActivity.class);

        GlobalMessageView[] marquee = {null};
        Wait.until("the marquee", () -> (marquee[0] = Screens.find(screen.getWindow().getDecorView(), GlobalMessageView.class)) != null);
        assertEquals("小明开宝箱得了100钻石", marquee[0].getText().toString());
        assertEquals(0L, TestBaseApp.server().lastRequest(1505, GetGlobalPrizeMessageReq.class).last_seq_id);
        Wait.until("the next prize", () -> "小红兑换了话费".equals(marquee[0].getText().toString()));
    }

    @Test
    public void aMarqueeSettingOfIntervalZeroIsReadWithoutStoppingTheApp() throws Exception {
        byte[] settings = ("{\"production\":{\"intervalNum\":0,\"toastText\":[\"每天来玩\"]},"
                + "\"test\":{\"intervalNum\":0,\"toastText\":[\"每天来玩\"]}}").getBytes(StandardCharsets.UTF_8);
        HttpServer cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/config/operationMarqueeZh.ios.json", exchange -> {
            exchange.sendResponseHeaders(200, settings.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(settings);
            }
        });
        cdn.start();
        String cdnUrl = FileConfigUtil.CDN_URL;
        FileConfigUtil.CDN_URL = "http://127.0.0.1:" + cdn.getAddress().getPort();
        File kept = new File(EnvironmentUtil.getApolloParentPath() + "/fileconfig",
                MD5Utils.md5(FileConfigUtil.CDN_URL + "/config/operationMarqueeZh.ios.json"));
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        int type = GlobalMessageType.kGlobalMsgNormal.getValue();
        try {
            SignIn.newUser("我");
            TestBaseApp.server().answer(1406, new GetGameGlobalMessageRsp.Builder().cur_seq_id(21L)
                    .global_message_lists(Arrays.asList(prize(21L, "小明赢了纸牌"))).build());

            GlobalMessager.startCheckGlobalMessage(type, 2003, false);

            Wait.until("the marquee's settings read", () -> crash[0] != null || kept.exists());
            assertNull(crash[0]);
        } finally {
            GlobalMessager.stopCheckGlobalMessage(type, 2003);
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
            FileConfigUtil.CDN_URL = cdnUrl;
            cdn.stop(0);
            // the settings are kept on the device's storage, which outlives the test
            kept.delete();
        }
    }
}
