/*
 * Decodes a player-match response into the public response field, using the MatchPlayerRsp from
 * the pvpmatch package rather than the one MatchResponseInfo uses.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pvpmatch.MatchPlayerRsp;

import java.io.IOException;

public class PvpMatchResponseInfo extends BaseResponseInfo {

    public MatchPlayerRsp response;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            // On an IOException response stays null on a fresh instance, so readers must check it
            // before use.
            response = wire.parseFrom(data, MatchPlayerRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
