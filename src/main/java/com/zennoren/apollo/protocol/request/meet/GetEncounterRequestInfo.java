/*
 * Builds the command-807 encounter query from a type, a timestamp, a requested sex and a requested
 * count, packed into one EncounterReq at construction.
 */
package com.zennoren.apollo.protocol.request.meet;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.EncounterReq;

public class GetEncounterRequestInfo extends BaseRequestInfo{

	public static final int CMD = 807;
	private EncounterReq encouterReq;
	
	public GetEncounterRequestInfo(int type, long timestamp, int req_sex, int req_num) {
		EncounterReq.Builder encouterReqBuilder = new EncounterReq.Builder();
		encouterReqBuilder.type(type);
		encouterReqBuilder.timestamp(timestamp);
		// The req_sex argument fills the message's sex field.
		encouterReqBuilder.sex(req_sex);
		encouterReqBuilder.req_num(req_num);
		encouterReq = encouterReqBuilder.build();
	}

	@Override
	public byte[] getRequestData() {
		return encouterReq.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}

}
