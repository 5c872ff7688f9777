/*
 * Enumerates matching pool kinds as Wire protobuf enum constants numbered 1 to 4. getValue returns
 * that fixed wire number.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.ProtoEnum;

//
// 匹配池类型
//
public enum MatchPoolType implements ProtoEnum {

	/**
	 * 普通匹配
	 */
	kMatchPoolPkType(1),

	/**
	 * 创建房间
	 */
	kMatchPoolCodeType(2),

	/**
	 * 再来一局
	 */
	kMatchPoolAgainType(3),

	/**
	 * 竞技场匹配
	 */
	kMatchPoolArenaType(4),	;

	private final int value;

	private MatchPoolType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
