/*
 * Decodes the inherited data bytes into a location upload reply when convert is called.
 */
package com.zennoren.apollo.protocol.request.lbs;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.UploadLBSInfoRsp;

public class UploadLBSResponseInfo extends BaseResponseInfo {

	private UploadLBSInfoRsp mResponse;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			mResponse = wire.parseFrom(data, UploadLBSInfoRsp.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
