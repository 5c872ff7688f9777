/*
 * Builds the command-1202 batch config query from a list of keys and a list of versions. It is the
 * only request in this group that overrides getLoginType, and it returns 0 there.
 */
package com.zennoren.apollo.protocol.request.misc;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsReq;

import java.util.List;

public class BatchGetConfigsRequestInfo extends BaseRequestInfo {

	public static final int CMD = 1202;

	private BatchGetConfigsReq req;

	/**
	 * The two lists are sent as separate fields, and nothing here checks that their lengths match.
	 */
	public BatchGetConfigsRequestInfo(List<String> keyList, List<Integer> versionList) {
		BatchGetConfigsReq.Builder builder = new BatchGetConfigsReq.Builder();
		builder.key_list(keyList);
		builder.version_list(versionList);
		req = builder.build();
	}

	@Override
	public byte[] getRequestData() {
		return req.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}

	@Override
	protected byte getLoginType() {
		return 0;
	}
	
}
