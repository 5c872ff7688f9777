/*
 * Maps user, timeout and manual game events to protobuf numbers 1 to 3; no constant uses 0.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GameEventType implements ProtoEnum
{
	EVENT_TYPE_USER_EVENT(1), // 用户事件
	EVENT_TYPE_TIME_OUT_EVENT(2), // 到时事件
	EVENT_TYPE_MANUAL_EVENT(3); // 手动事件

	private final int value;

	GameEventType(int value)
	{
		this.value = value;
	}

	/**
	 * @return ProtoEnum值
	 */
	@Override
	public int getValue()
	{
		return value;
	}
}
