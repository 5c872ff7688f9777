/*
 * Parses the post-on-wall reply with Wire and copies next_post_timestamp into the public
 * nextPublishTimestamp field.
 */
package com.zennoren.apollo.protocol.request.meet;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.PostOnWallRsp;

import java.io.IOException;

public class PostOnWallResponseInfo extends BaseResponseInfo {

	private PostOnWallRsp rsp;
	
	public long nextPublishTimestamp;
	
	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			rsp = wire.parseFrom(data, PostOnWallRsp.class);
			nextPublishTimestamp = rsp.next_post_timestamp;
		} catch (IOException e) {
			// A failed parse leaves nextPublishTimestamp at 0 and rsp null.
			e.printStackTrace();
		}
	}

	
}
