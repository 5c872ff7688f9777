/*
 * Requests the arena result for one game id and decodes the reply. RequestInfo builds the message
 * once and encodes it on each getRequestData call with a fixed command number; convert parses the
 * inherited data bytes into the public response field.
 */
package com.zennoren.apollo.protocol.request.limitedarena;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetArenaResultReq;
import com.zennoren.apollo.protocol.protobuf.game.GetArenaResultRsp;

import java.io.IOException;

public class GetArenaResultRequest {

	public static class RequestInfo extends BaseRequestInfo {
		private GetArenaResultReq mReq;

		public static final int CMD = 0x580;

		public RequestInfo(int gameId) {
			GetArenaResultReq.Builder builder = new GetArenaResultReq.Builder();
			builder.game_id(gameId);

			mReq = builder.build();
		}

		@Override
		public byte[] getRequestData() {
			return mReq.toByteArray();
		}

		@Override
		public int getCommand() {
			return CMD;
		}

	}

	public static class ResponseInfo extends BaseResponseInfo {
		public GetArenaResultRsp response;

		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				// After an IOException the trace is printed and response stays at its prior value,
				// null until a parse succeeds.
				response = wire.parseFrom(data, GetArenaResultRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
