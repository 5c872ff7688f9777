/*
 * Lists six sources an exchange record can come from, each bound to a fixed wire number from 1 to
 * 6. getValue returns that number rather than the ordinal, so kCouponExchange is ordinal 0 but
 * value 1.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.ProtoEnum;

public enum GiftRecordType implements ProtoEnum {
	/**
	 * 兑换码兑换
	 */
	kCouponExchange(1),
	/**
	 * 兑换码抽奖
	 */
	kCouponDrawPrize(2),
	/**
	 * 竞猜活动
	 */
	kCompetition(3),
	/**
	 * 世界boss
	 */
	kSingleGame(4),
	/**
	 * 大奖赛
	 */
	kBigWin(5),
	/**
	 * 手动兑换
	 */
	kHumanOperation(6);

	private final int value;

	private GiftRecordType(int value) {
		this.value = value;
	}

	@Override public int getValue() {
		return value;
	}
}
