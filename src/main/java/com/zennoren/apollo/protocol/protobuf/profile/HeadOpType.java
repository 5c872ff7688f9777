/*
 * Protobuf enum of three head operations whose wire numbers 1, 2 and 3 come from getValue, not
 * from ordinal().
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.ProtoEnum;

public enum HeadOpType implements ProtoEnum {

	kHeadAdd(1), kHeadModify(2), kHeadDel(3);

	private final int value;

	private HeadOpType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}
