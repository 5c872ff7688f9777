/*
 * Decodes the reply to the profile change from the inherited data bytes with Wire, and keeps only
 * its user_version field in the public userVersion for callers to read after convert runs.
 */
package com.zennoren.apollo.protocol.request.modify;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.ModifyUserInfoRsp;
import com.zennoren.apollo.protocol.protobuf.profile.UserVersion;

import java.io.IOException;

/**
 * 修改用户资料响应
 *
 */
public class ModifyUserResponseInfo extends BaseResponseInfo{
	public UserVersion userVersion;
	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			ModifyUserInfoRsp modifyUserInfoRsp = wire.parseFrom(data, ModifyUserInfoRsp.class);
			userVersion = modifyUserInfoRsp.user_version;
		} catch (IOException e) {
			// On a decode failure the trace is printed and userVersion keeps its earlier value,
			// which is null if convert never succeeded.
			e.printStackTrace();
		}
	}
}
