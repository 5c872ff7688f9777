/*
 * Enumerates matching outcome codes as Wire protobuf enum constants, each bound to a fixed number
 * from 1 to 7. getValue returns that number, which is the value written on the wire, so existing
 * numbers must not change. No constant uses 0.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.ProtoEnum;

///
/// 匹配状态
///
public enum MatchPlayer_Status implements ProtoEnum {

/*
 *定义动作的code
 */
	/**
	 * 接受匹配成功
	 */
	kMatchAcceptOk(1),

	/**
	 * 接受匹配失败，原因可能已经在游戏中了
	 */
	kMatchAlreadyGaming(2),

	/**
	 * 接受匹配失败，原因可能已经在匹配中了
	 */
	kMatchAlreadyMathing(3),

	/**
	 * coin不足
	 */
	kMatchCoinNotEnough(4),

	/**
	 * 该游戏已下架
	 */
	kMatchGameOffShelf(5),

	/**
	 * coin过多
	 */
	kMatchCoinTooMuch(6),

	/**
	 * 房间匹配码错误
	 */
	kMatchCodeCodeFail(7),	;

	private final int value;

	private MatchPlayer_Status(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
