/*
 * Parses the encounter reply with Wire and exposes the person list, total count and end-of-list
 * flag as public fields.
 */
package com.zennoren.apollo.protocol.request.meet;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.lbs.EncounterRsp;
import com.zennoren.apollo.protocol.protobuf.lbs.PersonInfo;

import java.io.IOException;
import java.util.List;

public class GetEncounterResponseInfo extends BaseResponseInfo {
	private EncounterRsp encounterRsp;

	public List<PersonInfo> personInfoList;
	
	public int totalNumber;

	public boolean isEnd = false;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			encounterRsp = wire.parseFrom(data, EncounterRsp.class);
			personInfoList = encounterRsp.list_infos;
			totalNumber = encounterRsp.total_num;
			// is_end is an integer on the wire, and only exactly 1 counts as true, so 0 or 2 both
			// leave isEnd false.
			isEnd = encounterRsp.is_end == 1;
		} catch (IOException e) {
			// On failure the fields keep their defaults: a null list, a total of 0 and isEnd
			// false.
			e.printStackTrace();
		}
	}
}
