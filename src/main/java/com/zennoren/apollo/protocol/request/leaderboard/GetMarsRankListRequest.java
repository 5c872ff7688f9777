/*
 * Builds a paged rank list query from a start index and count alone, with no game id, and decodes
 * the reply. The request message is built once in the constructor and encoded by getRequestData;
 * ResponseInfo.convert parses the inherited data bytes, leaving response null until it succeeds.
 */
package com.zennoren.apollo.protocol.request.leaderboard;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListRsp;

import java.io.IOException;

public class GetMarsRankListRequest {

	public static class RequestInfo extends BaseRequestInfo {
		private final GetWinRankListReq request;

		private static final int CMD_ID = 0x013d;

		/**
		 * begin_idx and num go into the message unchanged.
		 */
		public RequestInfo(int begin_idx, int num) {
			GetWinRankListReq.Builder builder = new GetWinRankListReq.Builder();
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

		public GetWinRankListRsp response;
		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				response = wire.parseFrom(data, GetWinRankListRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
