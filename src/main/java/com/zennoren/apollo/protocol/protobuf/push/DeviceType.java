package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.ProtoEnum;

public enum DeviceType implements ProtoEnum {
	kDeviceUnknown(0),
	kDeviceAndroid(1);

	private final int value;

	private DeviceType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
