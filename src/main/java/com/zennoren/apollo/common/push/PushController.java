/*
 * Checks server response packages for the push command, decodes the body of each one it claims
 * into a PushMessageReq with Wire, and turns the push type into an event on the inter-process
 * event bus. Global-message pushes are the exception: what they trigger depends on the activity
 * currently in front. filterPushCommand returns true for every package carrying the push command,
 * even when parsing fails or the push type is not recognized, so the caller can treat the package
 * as consumed. All other packages return false. One lazily created controller instance serves all
 * callers.
 */
package com.zennoren.apollo.common.push;

import com.squareup.wire.Wire;
import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.InviteFriendsMsgEvent;
import com.zennoren.apollo.business.event.KickOfflineEvent;
import com.zennoren.apollo.business.event.PlayAgainMsgEvent;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.event.friend.ReceiveNewGreetEvent;
import com.zennoren.apollo.business.event.friend.ReceiveNewValidateFriendEvent;
import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.business.event.game.GameMatchDoneEvent;
import com.zennoren.apollo.business.event.game.GameMatchTimeoutEvent;
import com.zennoren.apollo.business.event.game.GameScoreUpdateEvent;
import com.zennoren.apollo.business.event.game.GameUpdateEvent;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.globalmessage.GlobalMessager;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;
import com.zennoren.apollo.protocol.protobuf.push.PushMessageReq;
import com.zennoren.apollo.util.Utils;

import java.io.IOException;
import java.util.HashMap;

public class PushController {
    private static final String TAG = PushController.class.getSimpleName();
    /**
     * Value of base_header.cmd that marks a package as a server push rather than an ordinary
     * response.
     */
    private static final int PUSH_CMD = 701;
    private static PushController instance = null;
    private HashMap<Integer, Integer> pushCommandMap = new HashMap<Integer, Integer>();

	private PushController() {
	}

	/**
	 * Creates the controller on the first call and returns that same object on later calls.
	 */
	public static PushController getInstance() {
		if (instance == null) {
			instance = new PushController();
		}
		return instance;
	}

    /**
     * Returns whether the package was a push and has been handled here, so that true means the
     * caller should not process it further.
     */
    public boolean filterPushCommand(RspPackage rspPackage) {
        boolean filtered = false;

        if (rspPackage.base_header.cmd == PUSH_CMD) {

            filtered = true;

            PushMessageReq reqBody = null;
            try {
                // Gives Utils.subByteArray the body buffer and its stated length buffer_len, then
                // decodes the bytes it returns.
                byte[] req_body = Utils.subByteArray(rspPackage.body.buffer, rspPackage.body.buffer_len);
                Wire wire = new Wire();
                reqBody = wire.parseFrom(req_body, PushMessageReq.class);
            } catch (IOException e) {
                Logger.e(TAG, "parse PushMessageReq fail");
                // A body that cannot be parsed still counts as a consumed push, but no event is
                // posted.
                return filtered;
            }

            Logger.d(TAG, "push_cmd is " + reqBody.push_cmd);

            if (reqBody.push_cmd == PushCmd.kPushHasNewMessage.getValue()) {
                InterProcessEventBus.getInstance().post(new ReceiveNewMessageEvent());
            } else if (reqBody.push_cmd == PushCmd.kPushHasNewGreeting.getValue()) {
                InterProcessEventBus.getInstance().post(new ReceiveNewGreetEvent());
            } else if (reqBody.push_cmd == PushCmd.kPushKickOut.getValue()) {
                InterProcessEventBus.getInstance().post(new KickOfflineEvent(1));
            } else if (reqBody.push_cmd == PushCmd.kPushGameMatchTimeOut.getValue()) {
                // The cast narrows extra_int to int for the event constructor; the match-done
                // branch below does the same.
                InterProcessEventBus.getInstance().post(new GameMatchTimeoutEvent((int)reqBody.extra_int));
            } else if (reqBody.push_cmd == PushCmd.kPushGameMatchDone.getValue()) {
                InterProcessEventBus.getInstance().post(new GameMatchDoneEvent((int)reqBody.extra_int));
            } else if (reqBody.push_cmd == PushCmd.kPushGameUpdateMsg.getValue()) {
                InterProcessEventBus.getInstance().post(new GameUpdateEvent());
            } else if (reqBody.push_cmd == PushCmd.kPushPktownUpdateMsg.getValue()) {
                InterProcessEventBus.getInstance().post(new GameScoreUpdateEvent());
            } else if (reqBody.push_cmd == PushCmd.kPushHasNewFriends.getValue()) {
                InterProcessEventBus.getInstance().post(new ReceiveNewValidateFriendEvent());
            } else if (reqBody.push_cmd == PushCmd.kPushGameChat.getValue()) {
                // extra_val is decoded as UTF-8 text before it is handed to the event.
                InterProcessEventBus.getInstance().post(new GameChatEvent(reqBody.extra_val.utf8()));
            } else if (reqBody.push_cmd == PushCmd.kPushPlayAgain.getValue()) {
                // Unlike the match events, this one receives extra_int without a cast, together
                // with the decoded text.
                InterProcessEventBus.getInstance().post(new PlayAgainMsgEvent(reqBody.extra_int, reqBody.extra_val.utf8()));
            } else if (reqBody.push_cmd == PushCmd.kPushGlobalMsg.getValue()) {

                // On the coupon exchange screen a global-message push is swallowed, and no message
                // check is started.
                if (ActivityManager.getInstance().currentActivity() instanceof CouponExchangeActivity) {
                    return filtered;
                } else if(ActivityManager.getInstance().currentActivity() instanceof LimitedArenaActivity){
                    // 推送通知也重新下载
                    ((LimitedArenaActivity)ActivityManager.getInstance().currentActivity()).loadGlobalMsg();
                    // The limited arena screen reloads its global messages itself, so the generic
                    // check below is skipped.
                    return true;
                }

                // For every other screen, extra_int is read as the game id for a check of normal
                // global messages.
                int gameId = (int)reqBody.extra_int;
                GlobalMessager.startCheckGlobalMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), gameId, false);
            } else if (reqBody.push_cmd == PushCmd.kPushInvitePlayerMsg.getValue()) {
                InterProcessEventBus.getInstance().post(new InviteFriendsMsgEvent(reqBody.extra_int, reqBody.extra_val.utf8()));
            }
        }
        // Non-push packages return false here, and unrecognized push types reach this line with
        // true.
        return filtered;
    }

}
