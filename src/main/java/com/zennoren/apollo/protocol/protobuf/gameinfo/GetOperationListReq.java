/*
 * Immutable Wire protobuf request made of a byte buffer and six INT32 fields at tags 2 to 7. The
 * class only carries values: nothing here checks them or gives meaning to particular numbers, so
 * any int is accepted, negatives included. It is built either through the seven-argument
 * constructor, whose argument order must match tag order, or through Builder's chained setters
 * followed by build.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetOperationListReq extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	public static final int DEFAULT_BEGIN_IDX = 0;

	public static final int DEFAULT_NUM = 0;

	/**
	 * All four need_ defaults are 0, which is also what each int field in Builder holds until its
	 * setter is called, so skipping a setter gives the same value as the default.
	 */
	public static final int DEFAULT_NEED_HIT = 0;

	public static final int DEFAULT_NEED_ARENA = 0;

	public static final int DEFAULT_NEED_BIGWIN = 0;

	public static final int DEFAULT_NEED_CRAFT = 0;

	/**
	 * Tags 1 to 7 fix the encoded form of this message; renumbering or reusing one breaks decoding
	 * by any peer built from the same schema.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int begin_idx;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int num;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final int need_hit;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final int need_arena;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final int need_bigwin;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final int need_craft;

	public GetOperationListReq(ByteString reserved_buf, int begin_idx, int num, int need_hit, int need_arena, int need_bigwin, int need_craft)
	{
		this.reserved_buf = reserved_buf;
		this.begin_idx = begin_idx;
		this.num = num;
		this.need_hit = need_hit;
		this.need_arena = need_arena;
		this.need_bigwin = need_bigwin;
		this.need_craft = need_craft;
	}

	private GetOperationListReq(Builder builder)
	{
		// Arguments follow the public constructor's parameter order; since six are ints, swapping
		// two would still compile and silently store wrong values.
		this(builder.reserved_buf, builder.begin_idx, builder.num, builder.need_hit, builder.need_arena, builder.need_bigwin, builder.need_craft);
		// Lets the base class keep what the builder holds outside the declared fields, such as
		// unknown tags.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// Equal only when the other object is the same type and all seven fields match, checked in
		// tag order and stopping at the first difference.
		return (obj instanceof GetOperationListReq)
				&& equals(reserved_buf, ((GetOperationListReq) obj).reserved_buf)
				&& equals(begin_idx, ((GetOperationListReq) obj).begin_idx)
				&& equals(num, ((GetOperationListReq) obj).num)
				&& equals(need_hit, ((GetOperationListReq) obj).need_hit)
				&& equals(need_arena, ((GetOperationListReq) obj).need_arena)
				&& equals(need_bigwin, ((GetOperationListReq) obj).need_bigwin)
				&& equals(need_craft, ((GetOperationListReq) obj).need_craft);
	}

	@Override
	public int hashCode()
	{
		int i = hashCode;
		if (i == 0)
		{
			hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<GetOperationListReq>
	{

		public ByteString reserved_buf;

		public int begin_idx;

		public int num;

		public int need_hit;

		public int need_arena;

		public int need_bigwin;

		public int need_craft;

		public Builder()
		{
		}

		public Builder(GetOperationListReq message)
		{
			super(message);
			if (message == null)
				return;
			reserved_buf = message.reserved_buf;
			begin_idx = message.begin_idx;
			num = message.num;
			need_hit = message.need_hit;
			need_arena = message.need_arena;
			need_bigwin = message.need_bigwin;
			need_craft = message.need_craft;
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder begin_idx(int begin_idx)
		{
			this.begin_idx = begin_idx;
			return this;
		}

		public Builder num(int num)
		{
			this.num = num;
			return this;
		}

		public Builder need_hit(int need_hit)
		{
			this.need_hit = need_hit;
			return this;
		}

		public Builder need_arena(int need_arena)
		{
			this.need_arena = need_arena;
			return this;
		}

		public Builder need_bigwin(int need_bigwin)
		{
			this.need_bigwin = need_bigwin;
			return this;
		}

		public Builder need_craft(int need_craft)
		{
			this.need_craft = need_craft;
			return this;
		}

		@Override
		public GetOperationListReq build()
		{
			return new GetOperationListReq(this);
		}
	}

}
