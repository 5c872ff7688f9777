/*
 * Immutable Wire protobuf request with an opaque byte field, one unsigned 64-bit identifier and
 * three unsigned 32-bit numbers, at tags 1 to 5. Callers set fields on the mutable Builder, and
 * build() passes them through the private constructor into the final fields. A Builder seeded from
 * an existing message takes all five fields from it, so one field can be changed before building a
 * new message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserInfoReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	/**
	 * The constructors do not apply these constants. A Builder whose setters are never called
	 * yields null for reserved_buf and 0 for the numeric fields, so only the numbers match these
	 * defaults.
	 */
	public static final long DEFAULT_VISIT_INNER_ID = 0L;
	public static final int DEFAULT_BASE_VERSION = 0;
	public static final int DEFAULT_EXTRA_VERSION = 0;
	public static final int DEFAULT_PIC_VERSION = 0;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * The unsigned wire types are held in signed Java types, so large values wrap. A uint32 of
	 * 4000000000 reads back as -294967296, and uint64 values above Long.MAX_VALUE appear negative.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final long visit_inner_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final int base_version;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final int extra_version;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final int pic_version;

	public GetUserInfoReq(ByteString reserved_buf, long visit_inner_id, int base_version, int extra_version,
			int pic_version) {
		this.reserved_buf = reserved_buf;
		this.visit_inner_id = visit_inner_id;
		this.base_version = base_version;
		this.extra_version = extra_version;
		this.pic_version = pic_version;
	}

	private GetUserInfoReq(Builder builder) {
		this(builder.reserved_buf, builder.visit_inner_id, builder.base_version, builder.extra_version,
				builder.pic_version);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetUserInfoReq))
			return false;
		GetUserInfoReq o = (GetUserInfoReq) other;
		// The primitive fields are boxed to go through the inherited equals(Object, Object)
		// helper, and all five fields must match.
		return equals(reserved_buf, o.reserved_buf) && equals(visit_inner_id, o.visit_inner_id)
				&& equals(base_version, o.base_version) && equals(extra_version, o.extra_version)
				&& equals(pic_version, o.pic_version);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserInfoReq> {

		public ByteString reserved_buf;
		public long visit_inner_id;
		public int base_version;
		public int extra_version;
		public int pic_version;

		public Builder() {
		}

		public Builder(GetUserInfoReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.visit_inner_id = message.visit_inner_id;
			this.base_version = message.base_version;
			this.extra_version = message.extra_version;
			this.pic_version = message.pic_version;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder visit_inner_id(long visit_inner_id) {
			this.visit_inner_id = visit_inner_id;
			return this;
		}

		public Builder base_version(int base_version) {
			this.base_version = base_version;
			return this;
		}

		public Builder extra_version(int extra_version) {
			this.extra_version = extra_version;
			return this;
		}

		public Builder pic_version(int pic_version) {
			this.pic_version = pic_version;
			return this;
		}

		@Override
		public GetUserInfoReq build() {
			return new GetUserInfoReq(this);
		}
	}

}
