/*
 * Wraps a full user profile in a ModifyUserInfoReq message once at construction, and hands its
 * encoded bytes and its command id to the socket layer through the two BaseRequestInfo overrides.
 */
package com.zennoren.apollo.protocol.request.modify;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.ModifyUserInfoReq;

/**
 * 修改用户资料请求
 *
 */
public class ModifyUserRequestInfo extends BaseRequestInfo {
	private static final int CMD_ID = 0x70;// 112

	@Override
	public byte[] getRequestData() {
		// Serializes the message built in the constructor.
		return modifyUserInfoReq.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD_ID;
	}

	private ModifyUserInfoReq modifyUserInfoReq;
	
	public ModifyUserRequestInfo(AllUserInfo userInfo) {
		ModifyUserInfoReq.Builder builder = new ModifyUserInfoReq.Builder();
		builder.user_info(userInfo);
		modifyUserInfoReq = builder.build();
	}
}
