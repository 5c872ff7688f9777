/*
 * Holds one page of the current user's exchange records as protobuf fields 1–5: a start index, the
 * records as UserExchangeInfo messages, a total count and a more-records flag. A Builder collects
 * the fields, and build() passes them to the public constructor, which runs gift_lists through
 * immutableCopyOf while storing the other four fields as passed.
 * Builder(GetUserExchangeGiftListRsp) reads every field back out, so a response can be edited and
 * rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 当前用户兑换列表的回复
 */
public final class GetUserExchangeGiftListRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_BEGIN_IDX = 0;
	/**
	 * gift_lists is the only repeated field (tag 3), so one response may carry zero or many
	 * records; its default is an empty list.
	 */
	public static final List<UserExchangeInfo> DEFAULT_GIFT_LISTS = Collections.emptyList();
	public static final int DEFAULT_TOTAL_CNT = 0;
	/**
	 * has_more is an INT32 number rather than a bool. total_cnt is UINT32 held in an int, so a
	 * total above 2147483647 comes back negative.
	 */
	public static final int DEFAULT_HAS_MORE = 0;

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
	 * 兑换记录列表
	 */
	@ProtoField(label = Label.REPEATED, tag = 3, messageType = UserExchangeInfo.class) 
	public final List<UserExchangeInfo> gift_lists;

	/**
	 * 总共多少条
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32) 
	public final int total_cnt;

	/**
	 * 是否还有更多
	 */
	@ProtoField(tag = 5, type = Datatype.INT32) 
	public final int has_more;

	/**
	 * Only gift_lists is transformed on the way in; reserved_buf, begin_idx, total_cnt and
	 * has_more are assigned exactly as passed.
	 */
	public GetUserExchangeGiftListRsp(ByteString reserved_buf, int begin_idx, List<UserExchangeInfo> gift_lists, int total_cnt, int has_more) {
		this.reserved_buf = reserved_buf;
		this.begin_idx = begin_idx;
		this.gift_lists = immutableCopyOf(gift_lists);
		this.total_cnt = total_cnt;
		this.has_more = has_more;
	}

	private GetUserExchangeGiftListRsp(Builder builder) {
		this(builder.reserved_buf, builder.begin_idx, builder.gift_lists, builder.total_cnt, builder.has_more);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetUserExchangeGiftListRsp)) return false;
		GetUserExchangeGiftListRsp o = (GetUserExchangeGiftListRsp)other;
		// Compares all five fields in tag order, ending at the first mismatch, so the record list
		// is compared only after the reserved bytes and begin_idx match.
		return equals(reserved_buf, o.reserved_buf)
				&& equals(begin_idx, o.begin_idx)
				&& equals(gift_lists, o.gift_lists)
				&& equals(total_cnt, o.total_cnt)
				&& equals(has_more, o.has_more);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserExchangeGiftListRsp> {

		public ByteString reserved_buf;
		public int begin_idx;
		public List<UserExchangeInfo> gift_lists;
		public int total_cnt;
		public int has_more;

		public Builder() {
		}

		public Builder(GetUserExchangeGiftListRsp message) {
			super(message);
			// super(message) runs first; a null message then leaves reserved_buf and gift_lists
			// null and the three int fields at 0.
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.begin_idx = message.begin_idx;
			this.gift_lists = copyOf(message.gift_lists);
			this.total_cnt = message.total_cnt;
			this.has_more = message.has_more;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder begin_idx(int begin_idx) {
			this.begin_idx = begin_idx;
			return this;
		}

		public Builder gift_lists(List<UserExchangeInfo> gift_lists) {
			// Unlike every other setter here, this one passes its argument through checkForNulls
			// before storing it.
			this.gift_lists = checkForNulls(gift_lists);
			return this;
		}

		public Builder total_cnt(int total_cnt) {
			this.total_cnt = total_cnt;
			return this;
		}

		public Builder has_more(int has_more) {
			this.has_more = has_more;
			return this;
		}

		@Override
		public GetUserExchangeGiftListRsp build() {
			return new GetUserExchangeGiftListRsp(this);
		}
	}
}
