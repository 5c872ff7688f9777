/*
 * Describes a request message with a reserved byte buffer, a type, a position and a flower count.
 * It is assembled by the nested Builder or by the five-argument constructor. The Builder's chained
 * setters store values in public fields, and build() hands the builder to the private constructor,
 * which forwards the fields and calls setBuilder. Builder(message) copies a request for
 * modification, and a null message yields a builder with every field at its Java default.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PostOnWallReq extends Message
{

	public static final int DEFAULT_TYPE = 0;
	public static final float DEFAULT_LATITUDE = 0.0F;
	public static final float DEFAULT_LONGITUDE = 0.0F;
	public static final long DEFAULT_FLOWER_NUM = 0L;
	private static final long serialVersionUID = 0L;

	/**
	 * INT32 is written as a plain varint, so a negative type always takes ten bytes on the wire.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int type;

	/**
	 * Written as an unsigned varint, so a value of 2^63 or more shows up as negative in the Java
	 * long.
	 */
	@ProtoField(tag = 5, type = Message.Datatype.UINT64)
	public final long flower_num;

	/**
	 * Fields are declared out of tag order (2, 5, 1, 3, 4), while the constructor takes them in
	 * tag order 1 to 5. Protobuf matches fields by tag, so declaration order has no effect on
	 * encoding.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final float latitude;

	@ProtoField(tag = 4, type = Message.Datatype.FLOAT)
	public final float longitude;

	/**
	 * A builder that never sets reserved_buf passes null rather than this empty ByteString.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	public PostOnWallReq(ByteString reserved_buf, int type, float latitude, float longitude, long flower_num)
	{
		this.reserved_buf = reserved_buf;
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
		this.flower_num = flower_num;
	}

	private PostOnWallReq(Builder builder)
	{
		this(builder.reserved_buf, builder.type, builder.latitude, builder.longitude, builder.flower_num);
		setBuilder(builder);
	}

	/**
	 * Override equals() to return true if the field values are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof PostOnWallReq))
		{
			return false;
		}
		PostOnWallReq other = (PostOnWallReq) obj;
		// latitude and longitude compare as boxed Floats, so NaN equals NaN and 0.0F differs from
		// -0.0F.
		return equals(reserved_buf, other.reserved_buf) && equals(type, other.type)
				&& equals(latitude, other.latitude) && equals(longitude, other.longitude)
				&& equals(flower_num, other.flower_num);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result != 0 ? result : (hashCode = result);
	}

	public static final class Builder extends Message.Builder<PostOnWallReq>
	{

		public ByteString reserved_buf;
		public int type;
		public float latitude;
		public float longitude;
		public long flower_num;

		public Builder()
		{
		}

		public Builder(PostOnWallReq message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.reserved_buf = message.reserved_buf;
			this.type = message.type;
			this.latitude = message.latitude;
			this.longitude = message.longitude;
			this.flower_num = message.flower_num;
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder type(int type)
		{
			this.type = type;
			return this;
		}

		public Builder latitude(float latitude)
		{
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(float longitude)
		{
			this.longitude = longitude;
			return this;
		}

		public Builder flower_num(long flower_num)
		{
			this.flower_num = flower_num;
			return this;
		}

		@Override
		public PostOnWallReq build()
		{
			// Each call reads the builder's current values, so one builder can produce several
			// requests that differ only in the fields changed between calls.
			return new PostOnWallReq(this);
		}
	}

}
