package com.zennoren.apollo.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.business.event.game.GameMatchDoneEvent;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;
import com.zennoren.apollo.protocol.protobuf.push.PushMessageReq;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's pushes over the socket, as NetService hands every package it receives to the
 * PushController first: push command 701 becomes the event of its push_cmd, in every process.
 */
@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

    public static class Received {
        final List<Object> events = new ArrayList<>();

        public void onEvent(ReceiveNewMessageEvent event) {
            events.add(event);
        }

        public void onEvent(GameChatEvent event) {
            events.add(event);
        }

        public void onEvent(GameMatchDoneEvent event) {
            events.add(event);
        }
    }

    private final Received received = new Received();

    @Test
    public void serverPushesBecomeEvents() {
        EventBus.getDefault().register(received);
        assertTrue(deliver(701, push(PushCmd.kPushHasNewMessage, 0, "").toByteArray()));
        assertTrue(deliver(701, push(PushCmd.kPushGameChat, 0, "快点出牌").toByteArray()));
        assertTrue(deliver(701, push(PushCmd.kPushGameMatchDone, 1003, "").toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.events.size());
        assertTrue(received.events.get(0) instanceof ReceiveNewMessageEvent);
        assertEquals("快点出牌", ((GameChatEvent) received.events.get(1)).data);
        assertEquals(1003, ((GameMatchDoneEvent) received.events.get(2)).gameId);
        EventBus.getDefault().unregister(received);
    }

    @Test
    public void repliesPassAndBrokenPushesAreDropped() {
        EventBus.getDefault().register(received);
        // a reply to a request goes on to that request, whatever its body
        assertFalse(deliver(104, push(PushCmd.kPushHasNewMessage, 0, "").toByteArray()));
        // a push whose body does not parse is taken, and nothing comes of it
        assertTrue(deliver(701, new byte[]{0x0a, 0x05, 0x01}));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.events.isEmpty());
        EventBus.getDefault().unregister(received);
    }

    private static PushMessageReq push(PushCmd cmd, long extraInt, String extraVal) {
        return new PushMessageReq.Builder().push_cmd(cmd.getValue()).extra_int(extraInt)
                .extra_val(ByteString.encodeUtf8(extraVal)).build();
    }

    private static boolean deliver(int cmd, byte[] body) {
        RspPackage rsp = new RspPackage();
        rsp.base_header.cmd = cmd;
        rsp.body.buffer = body;
        rsp.body.buffer_len = body.length;
        return PushController.getInstance().filterPushCommand(rsp);
    }
}
