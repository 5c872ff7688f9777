/*
 * Packs latitude, longitude and accuracy into a protobuf message once at construction and supplies
 * its encoded bytes and a fixed command number for sending.
 */
package com.zennoren.apollo.protocol.request.lbs;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.UploadLBSInfoReq;

public class UploadLBSRequestInfo extends BaseRequestInfo {

	private UploadLBSInfoReq mReq;
	private static final int CMD_ID = 0x0322;

	public UploadLBSRequestInfo(double latitude, double longitude,
			double accuracy) {
		UploadLBSInfoReq.Builder builder = new UploadLBSInfoReq.Builder();
		builder.latitude(latitude);
		builder.longitude(longitude);
		builder.accuracy(accuracy);
		// Each getRequestData call returns the encoding of this one message.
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
