package com.zennoren.apollo.modules.globalmessage;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.friend.friendgift.FriendGiftListActivity;
import com.zennoren.apollo.modules.shop.GlobalMessageView;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageReq;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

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
}
