/*
 * Describes one gift in the shop as a protobuf message with seventeen fields, tags 1–17: an id,
 * picture and text bytes, a coin price, status and stock numbers. Text and pictures travel as raw
 * ByteString bytes, so any character decoding is left to whoever reads them. A Builder gathers
 * values through chained setters, and build() forwards all seventeen to the public constructor in
 * tag order and then calls setBuilder. Builder(GiftInfo) copies every field back out so a gift can
 * be edited and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 奖品信息
 */
public final class GiftInfo extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * id is UINT64 held in a signed long, so ids at or above 2^63 read back negative; the other
	 * two long fields, timestamp and need_game_coin_num, are signed INT64.
	 */
	public static final long DEFAULT_ID = 0L;
	public static final ByteString DEFAULT_PICTURE = ByteString.EMPTY;
	public static final ByteString DEFAULT_NAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_INTRODUCTION = ByteString.EMPTY;
	public static final ByteString DEFAULT_DETAIL = ByteString.EMPTY;
	/**
	 * exchange_coupon_code_num, status, type, value, available, limit, remain_cnt and source are
	 * all INT32, so a negative value round-trips unchanged but costs ten bytes on the wire.
	 */
	public static final int DEFAULT_EXCHANGE_COUPON_CODE_NUM = 0;
	/**
	 * status is a plain int defaulting to 0, with no check against any enum, so any number set on
	 * the Builder is sent as is.
	 */
	public static final int DEFAULT_STATUS = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	public static final long DEFAULT_NEED_GAME_COIN_NUM = 0L;
	public static final int DEFAULT_TYPE = 0;
	public static final int DEFAULT_VALUE = 0;
	public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
	/**
	 * available is an INT32 rather than a bool, so the message carries whatever number is set, not
	 * just 0 or 1.
	 */
	public static final int DEFAULT_AVAILABLE = 0;
	public static final ByteString DEFAULT_COMPETITION_PIC = ByteString.EMPTY;
	public static final int DEFAULT_LIMIT = 0;
	public static final int DEFAULT_REMAIN_CNT = 0;
	public static final int DEFAULT_SOURCE = 0;

	/**
	 * 奖品ID
	 */
	@ProtoField(tag = 1, type = Datatype.UINT64) 
	public final long id;

	/**
	 * 图片
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES) 
	public final ByteString picture;

	/**
	 * 奖品名称
	 */
	@ProtoField(tag = 3, type = Datatype.BYTES) 
	public final ByteString name;

	/**
	 * 奖品简介
	 */
	@ProtoField(tag = 4, type = Datatype.BYTES) 
	public final ByteString introduction;

	/**
	 * 奖品详细介绍
	 */
	@ProtoField(tag = 5, type = Datatype.BYTES) 
	public final ByteString detail;

	/**
	 * 需要多少兑换码
	 */
	@ProtoField(tag = 6, type = Datatype.INT32) 
	public final int exchange_coupon_code_num;

	/**
	 * 奖品状态
	 */
	@ProtoField(tag = 7, type = Datatype.INT32) 
	public final int status;

	/**
	 * 编辑或添加时间
	 */
	@ProtoField(tag = 8, type = Datatype.INT64) 
	public final long timestamp;

	/**
	 * 所需兑换豆
	 */
	@ProtoField(tag = 9, type = Datatype.INT64) 
	public final long need_game_coin_num;

	/**
	 * 类型
	 */
	@ProtoField(tag = 10, type = Datatype.INT32) 
	public final int type;

	/**
	 * 具体的值
	 */
	@ProtoField(tag = 11, type = Datatype.INT32) 
	public final int value;

	/**
	 * 点击显示的字符串
	 */
	@ProtoField(tag = 12, type = Datatype.BYTES) 
	public final ByteString content;

	/**
	 * 奖品能否在前台显示
	 */
	@ProtoField(tag = 13, type = Datatype.INT32) 
	public final int available;

	/**
	 * 竞赛专区的奖品图片
	 */
	@ProtoField(tag = 14, type = Datatype.BYTES) 
	public final ByteString competition_pic;

	/**
	 * 奖品兑换上限
	 */
	@ProtoField(tag = 15, type = Datatype.INT32) 
	public final int limit;

	/**
	 * 奖品剩余数
	 */
	@ProtoField(tag = 16, type = Datatype.INT32) 
	public final int remain_cnt;

	/**
	 * 奖品来源
	 */
	@ProtoField(tag = 17, type = Datatype.INT32) 
	public final int source;

	/**
	 * Takes the seventeen values in tag order, id first and source last. Many neighbours share a
	 * type, such as the four ByteString text fields or the int fields from limit to source, so a
	 * swapped pair still compiles; the Builder's named setters avoid that.
	 */
	public GiftInfo(long id, ByteString picture, ByteString name, ByteString introduction, ByteString detail, int exchange_coupon_code_num, int status, long timestamp, long need_game_coin_num, int type, int value, ByteString content, int available, ByteString competition_pic, int limit, int remain_cnt, int source) {
		this.id = id;
		this.picture = picture;
		this.name = name;
		this.introduction = introduction;
		this.detail = detail;
		this.exchange_coupon_code_num = exchange_coupon_code_num;
		this.status = status;
		this.timestamp = timestamp;
		this.need_game_coin_num = need_game_coin_num;
		this.type = type;
		this.value = value;
		this.content = content;
		this.available = available;
		this.competition_pic = competition_pic;
		this.limit = limit;
		this.remain_cnt = remain_cnt;
		this.source = source;
	}

	private GiftInfo(Builder builder) {
		// The argument order must match the public constructor's parameter order exactly; a slip
		// between same-typed neighbours such as limit and remain_cnt would compile and silently
		// swap their values.
		this(builder.id, builder.picture, builder.name, builder.introduction, builder.detail, builder.exchange_coupon_code_num, builder.status, builder.timestamp, builder.need_game_coin_num, builder.type, builder.value, builder.content, builder.available, builder.competition_pic, builder.limit, builder.remain_cnt, builder.source);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GiftInfo)) return false;
		GiftInfo o = (GiftInfo)other;
		// Compares all seventeen fields in tag order and returns false at the first mismatch, so
		// two gifts with the same id but different remain_cnt are unequal.
		return equals(id, o.id)
				&& equals(picture, o.picture)
				&& equals(name, o.name)
				&& equals(introduction, o.introduction)
				&& equals(detail, o.detail)
				&& equals(exchange_coupon_code_num, o.exchange_coupon_code_num)
				&& equals(status, o.status)
				&& equals(timestamp, o.timestamp)
				&& equals(need_game_coin_num, o.need_game_coin_num)
				&& equals(type, o.type)
				&& equals(value, o.value)
				&& equals(content, o.content)
				&& equals(available, o.available)
				&& equals(competition_pic, o.competition_pic)
				&& equals(limit, o.limit)
				&& equals(remain_cnt, o.remain_cnt)
				&& equals(source, o.source);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GiftInfo> {

		public long id;
		public ByteString picture;
		public ByteString name;
		public ByteString introduction;
		public ByteString detail;
		public int exchange_coupon_code_num;
		public int status;
		public long timestamp;
		public long need_game_coin_num;
		public int type;
		public int value;
		public ByteString content;
		public int available;
		public ByteString competition_pic;
		public int limit;
		public int remain_cnt;
		public int source;

		public Builder() {
		}

		public Builder(GiftInfo message) {
			super(message);
			// super(message) runs before this check; a null message leaves every ByteString field
			// null and every number at 0.
			if (message == null) return;
			this.id = message.id;
			this.picture = message.picture;
			this.name = message.name;
			this.introduction = message.introduction;
			this.detail = message.detail;
			this.exchange_coupon_code_num = message.exchange_coupon_code_num;
			this.status = message.status;
			this.timestamp = message.timestamp;
			this.need_game_coin_num = message.need_game_coin_num;
			this.type = message.type;
			this.value = message.value;
			this.content = message.content;
			this.available = message.available;
			this.competition_pic = message.competition_pic;
			this.limit = message.limit;
			this.remain_cnt = message.remain_cnt;
			this.source = message.source;
		}

		public Builder id(long id) {
			this.id = id;
			return this;
		}

		public Builder picture(ByteString picture) {
			this.picture = picture;
			return this;
		}

		public Builder name(ByteString name) {
			this.name = name;
			return this;
		}

		public Builder introduction(ByteString introduction) {
			this.introduction = introduction;
			return this;
		}

		public Builder detail(ByteString detail) {
			this.detail = detail;
			return this;
		}

		public Builder exchange_coupon_code_num(int exchange_coupon_code_num) {
			this.exchange_coupon_code_num = exchange_coupon_code_num;
			return this;
		}

		public Builder status(int status) {
			this.status = status;
			return this;
		}

		public Builder timestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		/**
		 * Takes a long, so a price beyond the int range, such as 3000000000 coins, still fits.
		 */
		public Builder need_game_coin_num(long need_game_coin_num) {
			this.need_game_coin_num = need_game_coin_num;
			return this;
		}

		public Builder type(int type) {
			this.type = type;
			return this;
		}

		public Builder value(int value) {
			this.value = value;
			return this;
		}

		public Builder content(ByteString content) {
			this.content = content;
			return this;
		}

		public Builder available(int available) {
			this.available = available;
			return this;
		}

		public Builder competition_pic(ByteString competition_pic) {
			this.competition_pic = competition_pic;
			return this;
		}

		public Builder limit(int limit) {
			this.limit = limit;
			return this;
		}

		/**
		 * limit and remain_cnt are set independently; nothing here keeps remain_cnt at or below
		 * limit or at or above 0.
		 */
		public Builder remain_cnt(int remain_cnt) {
			this.remain_cnt = remain_cnt;
			return this;
		}

		public Builder source(int source) {
			this.source = source;
			return this;
		}

		@Override
		public GiftInfo build() {
			// build() forwards builder fields unchanged, so an unset ByteString field reaches the
			// message as null, not as its DEFAULT_ value; a Builder given only id(7) yields a gift
			// whose name is null.
			return new GiftInfo(this);
		}
	}
}
