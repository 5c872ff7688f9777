/*
 * Request for command 1501 that names a game-coin box and tells the server whether the tutorial is
 * active. Both values are fixed into the message when the object is built.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeReq;

public class GameCoinDrawPrizeRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1501;
    private GameCoinDrawPrizeReq mReq;

    public GameCoinDrawPrizeRequestInfo(long gameBoxId) {
        GameCoinDrawPrizeReq.Builder builder = new GameCoinDrawPrizeReq.Builder();
        builder.box_id(gameBoxId);
        // This sends 1 when TutorialPlayer.isTutorial() is true and 0 otherwise. For example, a
        // draw made during the tutorial sends user_guide 1.
        builder.user_guide(TutorialPlayer.isTutorial() ? 1 : 0);
        mReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return mReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD_ID;
    }
}
