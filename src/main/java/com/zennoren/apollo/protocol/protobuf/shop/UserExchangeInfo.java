/*
 * Describes one exchange record as protobuf fields 1–7: which gift was taken, how it was obtained,
 * when, the user's nickname and a gift picture. GetUserExchangeGiftListRsp carries a list of
 * these. A Builder collects the fields through chained setters, and build() forwards them in tag
 * order to the public constructor and then calls setBuilder. Builder(UserExchangeInfo) copies all
 * seven back out so a record can be edited and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 用户兑换信息
 */
public final class UserExchangeInfo extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * inner_id and gift_id are UINT64 held in signed longs, so values at or above 2^63 read back
	 * negative; timestamp is a signed INT64.
	 */
	public static final long DEFAULT_INNER_ID = 0L;
	public static final long DEFAULT_GIFT_ID = 0L;
	public static final ByteString DEFAULT_GIFT_NAME = ByteString.EMPTY;
	/**
	 * source_type holds a GiftRecordType number as a plain int. Its default of 0 matches none of
	 * that enum's constants, which start at 1, and nothing here rejects other numbers such as 9.
	 */
	public static final int DEFAULT_SOURCE_TYPE = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
	public static final ByteString DEFAULT_GIFT_PIC = ByteString.EMPTY;

	/**
	 * 当前兑换记录的内部的ID
	 */
	@ProtoField(tag = 1, type = Datatype.UINT64) 
	public final long inner_id;

	/**
	 * 奖品的ID
	 */
	@ProtoField(tag = 2, type = Datatype.UINT64) 
	public final long gift_id;

	/**
	 * 奖品的名称
	 */
	@ProtoField(tag = 3, type = Datatype.BYTES) 
	public final ByteString gift_name;

	/**
	 * 见GiftRecordType
	 */
	@ProtoField(tag = 4, type = Datatype.INT32) 
	public final int source_type;

	/**
	 * 时间戳
	 */
	@ProtoField(tag = 5, type = Datatype.INT64) 
	public final long timestamp;

	/**
	 * 用户的昵称
	 */
	@ProtoField(tag = 6, type = Datatype.BYTES) 
	public final ByteString nick;

	/**
	 * 礼包图片
	 */
	@ProtoField(tag = 7, type = Datatype.BYTES) 
	public final ByteString gift_pic;

	/**
	 * Stores every argument as given, with no null or range check, so gift_name, nick and gift_pic
	 * may be null here.
	 */
	public UserExchangeInfo(long inner_id, long gift_id, ByteString gift_name, int source_type, long timestamp, ByteString nick, ByteString gift_pic) {
		this.inner_id = inner_id;
		this.gift_id = gift_id;
		this.gift_name = gift_name;
		this.source_type = source_type;
		this.timestamp = timestamp;
		this.nick = nick;
		this.gift_pic = gift_pic;
	}

	private UserExchangeInfo(Builder builder) {
		// The argument order must match the public constructor's; nick and gift_pic are adjacent
		// ByteStrings, so swapping them would compile and exchange the nickname with the picture.
		this(builder.inner_id, builder.gift_id, builder.gift_name, builder.source_type, builder.timestamp, builder.nick, builder.gift_pic);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof UserExchangeInfo)) return false;
		UserExchangeInfo o = (UserExchangeInfo)other;
		// Compares all seven fields in tag order and stops at the first mismatch, so two records
		// for the same gift_id with different inner_id values are unequal.
		return equals(inner_id, o.inner_id)
				&& equals(gift_id, o.gift_id)
				&& equals(gift_name, o.gift_name)
				&& equals(source_type, o.source_type)
				&& equals(timestamp, o.timestamp)
				&& equals(nick, o.nick)
				&& equals(gift_pic, o.gift_pic);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserExchangeInfo> {

		public long inner_id;
		public long gift_id;
		public ByteString gift_name;
		public int source_type;
		public long timestamp;
		public ByteString nick;
		public ByteString gift_pic;

		public Builder() {
		}

		public Builder(UserExchangeInfo message) {
			super(message);
			// super(message) runs before this check; a null message leaves the three ByteString
			// fields null and the four numbers at 0.
			if (message == null) return;
			this.inner_id = message.inner_id;
			this.gift_id = message.gift_id;
			this.gift_name = message.gift_name;
			this.source_type = message.source_type;
			this.timestamp = message.timestamp;
			this.nick = message.nick;
			this.gift_pic = message.gift_pic;
		}

		public Builder inner_id(long inner_id) {
			this.inner_id = inner_id;
			return this;
		}

		public Builder gift_id(long gift_id) {
			this.gift_id = gift_id;
			return this;
		}

		public Builder gift_name(ByteString gift_name) {
			this.gift_name = gift_name;
			return this;
		}

		/**
		 * Takes the raw int, so callers pass GiftRecordType.getValue(), for example 6 for
		 * kHumanOperation, rather than the enum constant itself.
		 */
		public Builder source_type(int source_type) {
			this.source_type = source_type;
			return this;
		}

		public Builder timestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder nick(ByteString nick) {
			this.nick = nick;
			return this;
		}

		public Builder gift_pic(ByteString gift_pic) {
			this.gift_pic = gift_pic;
			return this;
		}

		@Override
		public UserExchangeInfo build() {
			// Unset ByteString fields reach the message as null rather than ByteString.EMPTY,
			// because the constructor assigns builder fields directly; a Builder given only
			// gift_id(3) yields a record whose nick is null.
			return new UserExchangeInfo(this);
		}
	}
}
