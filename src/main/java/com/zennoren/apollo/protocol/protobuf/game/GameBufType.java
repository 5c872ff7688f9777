/*
 * Maps the two payload buffer formats to protobuf enum numbers 1 and 2; getValue returns that
 * number.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GameBufType implements ProtoEnum
{
	GAME_BUF_TYPE_PB(1), // 有定义pb格式
	GAME_BUF_TYPE_JSON(2); // 自定义json格式

	private final int value;

	GameBufType(int value)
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
