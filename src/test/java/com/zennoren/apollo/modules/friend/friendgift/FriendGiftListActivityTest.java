package com.zennoren.apollo.modules.friend.friendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptDonateGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptDonateGameCoinRsp;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;

import java.util.Collections;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coins a friend gave arrive with the messages, unread until the gift list is opened; taking them
 * shows the amount, adds them to the wallet, and the list closes once no gift is left.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendGiftListActivityTest {

    @Test
    public void aGiftReceivedIsTakenIntoTheWallet() throws Exception {
        SignIn.newUser("我");
        MessageRecord gift = new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_FRIENDGIFT).message_id(1L)
                .send_inner_id(20016L).nick("阿强").timestamp(1500).desc("")
                .content(ByteString.encodeUtf8("{\"send_inner_id\":20016,\"game_coin_num\":200,\"timestamp\":1500,\"sex\":1}")).build();
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(1L).message_record(Collections.singletonList(gift)).build());
        MessageReceiver.receiveMessage(null);
        Wait.until("the gift", () -> FriendGiftRecordManager.getFriendGiftUnreadCount() == 1);

        FriendGiftListActivity screen = Screens.open(FriendGiftListActivity.class);
        assertEquals(0, FriendGiftRecordManager.getFriendGiftUnreadCount());
        ListView list = Screens.find(screen.findViewById(android.R.id.content), ListView.class);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(Screens.find(row, TextView.class, "阿强"));
        assertNotNull(Screens.find(row, TextView.class, "200"));

        TestBaseApp.server().answer(412, new AcceptDonateGameCoinRsp.Builder().accept_game_coin_num(200).total_game_coin(2200).build());
        Screens.find(row, Button.class, "领取").performClick();
        Wait.until("the gift taken", () -> ShadowDialog.getLatestDialog() instanceof FriendGiftGotDialog);
        Dialog taken = ShadowDialog.getLatestDialog();
        assertEquals("200", ((TextView) taken.findViewById(R.id.friendgift_tips_gamecoin)).getText().toString());
        assertEquals(2200, PayDataManager.getInstance().getPersonalMoney().getGameCoinNum());
        AcceptDonateGameCoinReq request = TestBaseApp.server().lastRequest(412, AcceptDonateGameCoinReq.class);
        assertEquals(20016L, request.send_inner_id);
        assertEquals(1500L, request.timestamp);

        taken.findViewById(R.id.friendgift_tips_actionbutton).performClick();
        Wait.until("the list closed", screen::isFinishing);
    }
}
