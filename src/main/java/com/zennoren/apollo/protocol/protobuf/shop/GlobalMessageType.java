/*
 * Protobuf enum of global message kinds; getValue returns each constant's wire number, 1 or 2.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.ProtoEnum;

public enum GlobalMessageType implements ProtoEnum {
	kGlobalMsgDrawPrize(1), kGlobalMsgGame21(2);

	private final int value;

	GlobalMessageType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
