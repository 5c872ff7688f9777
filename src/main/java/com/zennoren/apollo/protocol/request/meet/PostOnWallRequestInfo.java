/*
 * Builds the command-805 post-on-wall request, which takes no arguments and always sends type 2.
 */
package com.zennoren.apollo.protocol.request.meet;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.PostOnWallReq;

public class PostOnWallRequestInfo extends BaseRequestInfo{

	private static final int CMD_ID = 805;
	private PostOnWallReq req;
	
	public PostOnWallRequestInfo() {
		PostOnWallReq.Builder reqBuilder = new PostOnWallReq.Builder();
		// The type value is the same for every instance, so each request serializes to identical
		// bytes.
		reqBuilder.type(2);
		req = reqBuilder.build();
	}
	
	@Override
	public byte[] getRequestData() {
		return req.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD_ID;
	}
	
}
