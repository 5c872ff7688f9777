/*
 * Names four gift delivery states, numbered 1–4 for the wire through getValue. Peers see these
 * numbers, not the declaration order.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.ProtoEnum;

/**
 * 用于标识礼包的状态
 */
public enum GiftStatus implements ProtoEnum {
	/**
	 * 已发货，广播
	 */
	kGiftSend(1),
	/**
	 * 未发货，广播
	 */
	kGiftNotSend(2),
	/**
	 * 需要发货，广播
	 */
	kGiftSendNotify(3),
	/**
	 * 需要发货，不广播
	 */
	kGiftSendNotNotify(4);

	private final int value;

	private GiftStatus(int value) {
		this.value = value;
	}

	@Override public int getValue() {
		return value;
	}
}
