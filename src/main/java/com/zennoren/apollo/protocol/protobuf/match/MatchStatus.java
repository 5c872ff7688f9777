/*
 * Enumerates matching states as Wire protobuf enum constants numbered 1 to 5. getValue returns the
 * fixed wire number, and no constant maps to 0.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.ProtoEnum;

///
/// 匹配状态
///
public enum MatchStatus implements ProtoEnum {

/*
 *定义动作的code
 */
	kMatchStatus_NotExsist(1),

	/**
	 * 匹配过慢超时
	 */
	kMatchStatus_TimeOut(2),

	/**
	 * 成功匹配到对手
	 */
	kMatchStatus_MatchDone(3),

	/**
	 * 等待匹配中
	 */
	kMatchStatus_Matching(4),

	/**
	 * 已经取消匹配
	 */
	kMatchStatus_CancelMatching(5),	;

	private final int value;

	private MatchStatus(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
