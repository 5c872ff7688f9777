/*
 * Wraps a response by decoding the inherited data bytes into a GamePktownGameOverRspBuf when
 * convert() runs, and keeps the result in a private field.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGameOverRspBuf;

import java.io.IOException;

public class GetMiniGameDataResponseInfo extends BaseResponseInfo {

    private GamePktownGameOverRspBuf rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            // On an IOException rsp stays unset, and the printed stack trace is the only record of
            // the failure.
            rsp = wire.parseFrom(data, GamePktownGameOverRspBuf.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
