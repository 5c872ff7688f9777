/*
 * Parses the batch config reply with Wire and appends its config_infos to the public
 * mConfigInfoList.
 */
package com.zennoren.apollo.protocol.request.misc;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsRsp;
import com.zennoren.apollo.protocol.protobuf.misc.ConfigInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchGetConfigsResponseInfo extends BaseResponseInfo {

	private BatchGetConfigsRsp rsp;
	/**
	 * The list starts out empty rather than null, so callers can iterate it even after a failed
	 * parse.
	 */
	public List<ConfigInfo> mConfigInfoList = new ArrayList<ConfigInfo>();
	
	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			rsp = wire.parseFrom(data, BatchGetConfigsRsp.class);
			// addAll appends rather than replaces, so calling convert twice on one instance
			// doubles the entries.
			mConfigInfoList.addAll(rsp.config_infos);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
