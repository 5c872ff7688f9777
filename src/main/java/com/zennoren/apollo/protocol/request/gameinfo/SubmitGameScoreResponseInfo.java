/*
 * Accepts the reply to a score submission without decoding any of its content.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseResponseInfo;

public class SubmitGameScoreResponseInfo extends BaseResponseInfo {
	@Override
	public void convert() {
	}

}
