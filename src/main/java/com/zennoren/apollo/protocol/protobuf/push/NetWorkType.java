package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.ProtoEnum;

public enum NetWorkType implements ProtoEnum {
	kNetworkUnknow(0);

	private final int value;

	private NetWorkType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
