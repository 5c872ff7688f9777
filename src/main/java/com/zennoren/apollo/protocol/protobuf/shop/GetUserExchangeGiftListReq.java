/*
 * Carries one page request for the current user's exchange-record list as protobuf fields 1–3: a
 * reserved byte field, a start index and a record count. Callers fill a Builder through its
 * chained setters and call build(), which hands the builder's three fields to the public
 * constructor. A Builder made from an existing request copies all three fields, so one of them can
 * be changed and a new request built.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取用户兑换奖品记录列表的请求
 */
public final class GetUserExchangeGiftListReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	/**
	 * begin_idx and num are both sent as UINT32 but held in a Java int, so a value above
	 * 2147483647 reads back negative; for example, 3000000000 becomes -1294967296.
	 */
	public static final int DEFAULT_BEGIN_IDX = 0;
	public static final int DEFAULT_NUM = 0;

	/**
	 * 保留字段
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES) 
	public final ByteString reserved_buf;

	/**
	 * 开始拉取的位置
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32) 
	public final int begin_idx;

	/**
	 * 需要拉取的条数
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32) 
	public final int num;

	/**
	 * Stores the arguments as given, with no range or null check; begin_idx 20 with num 10 asks
	 * for ten records starting at position 20.
	 */
	public GetUserExchangeGiftListReq(ByteString reserved_buf, int begin_idx, int num) {
		this.reserved_buf = reserved_buf;
		this.begin_idx = begin_idx;
		this.num = num;
	}

	private GetUserExchangeGiftListReq(Builder builder) {
		this(builder.reserved_buf, builder.begin_idx, builder.num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetUserExchangeGiftListReq)) return false;
		GetUserExchangeGiftListReq o = (GetUserExchangeGiftListReq)other;
		// Compares the three fields in tag order and stops at the first mismatch, so requests with
		// the same start and count but different reserved bytes are unequal.
		return equals(reserved_buf, o.reserved_buf)
				&& equals(begin_idx, o.begin_idx)
				&& equals(num, o.num);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserExchangeGiftListReq> {

		public ByteString reserved_buf;
		public int begin_idx;
		public int num;

		public Builder() {
		}

		public Builder(GetUserExchangeGiftListReq message) {
			super(message);
			// super(message) runs before this check; a null message then leaves reserved_buf null
			// and both counts at 0.
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.begin_idx = message.begin_idx;
			this.num = message.num;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder begin_idx(int begin_idx) {
			this.begin_idx = begin_idx;
			return this;
		}

		public Builder num(int num) {
			this.num = num;
			return this;
		}

		@Override
		public GetUserExchangeGiftListReq build() {
			return new GetUserExchangeGiftListReq(this);
		}
	}
}
