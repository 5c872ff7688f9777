/*
 * Builds a prize rank list query paged by start index and count and decodes the reply. RequestInfo
 * builds its protobuf message once and encodes it on each getRequestData call;
 * ResponseInfo.convert parses the inherited data bytes into response.
 */
package com.zennoren.apollo.protocol.request.leaderboard;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListRsp;

import java.io.IOException;

public class GetWinnerRankListRequest {

	public static class RequestInfo extends BaseRequestInfo {
		private final GetPrizeRankListReq request;

		private static final int CMD_ID = 0x0139;

		public RequestInfo(int begin_idx, int num) {
			GetPrizeRankListReq.Builder builder = new GetPrizeRankListReq.Builder();
			builder.begin_idx(begin_idx);
			builder.num(num);
			request = builder.build();
		}

		@Override
		public byte[] getRequestData() {
			return request.toByteArray();
		}

		@Override
		public int getCommand() {
			return CMD_ID;
		}

	}

	public static class ResponseInfo extends BaseResponseInfo {

		public GetPrizeRankListRsp response;
		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				// If parsing throws IOException the trace is printed and response is left
				// unchanged, null before the first successful call.
				response = wire.parseFrom(data, GetPrizeRankListRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
