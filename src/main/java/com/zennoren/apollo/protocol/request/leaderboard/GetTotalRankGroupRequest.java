/*
 * Requests a total rank group with only a count and decodes the reply. The constructor sets num,
 * the sole field; getRequestData encodes the message and getCommand returns the fixed command
 * number, while convert parses the inherited data bytes into response.
 */
package com.zennoren.apollo.protocol.request.leaderboard;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupRsp;

import java.io.IOException;

public class GetTotalRankGroupRequest {

	public static class RequestInfo extends BaseRequestInfo {
		private final GetTotalRankGroupReq request;

		private static final int CMD_ID = 0x013c;

		public RequestInfo(int num) {
			GetTotalRankGroupReq.Builder builder = new GetTotalRankGroupReq.Builder();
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

		public GetTotalRankGroupRsp response;
		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				// On an IOException convert prints the trace and returns, so response remains null
				// if it was never set.
				response = wire.parseFrom(data, GetTotalRankGroupRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
