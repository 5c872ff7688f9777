/*
 * Describes a request message that carries a position, several filter values and a reserved byte
 * buffer. It is produced by the nested Builder or by the nine-argument constructor. The Builder
 * collects values in public mutable fields, and build() passes the builder to the private
 * constructor. That constructor forwards every field to the public one and then registers the
 * builder with setBuilder. Builder(message) copies an existing request so that one field can be
 * changed and a new request built.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class NearbyPersonReq extends Message
{

	public static final int DEFAULT_TYPE = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	public static final float DEFAULT_LATITUDE = 0.0F;
	public static final float DEFAULT_LONGITUDE = 0.0F;
	public static final int DEFAULT_SEX = 0;
	public static final int DEFAULT_REQ_NUM = 0;
	public static final float DEFAULT_DISTANCE = 0.0F;
	public static final int DEFAULT_GAME_ID = 0;
	private static final long serialVersionUID = 0L;

	/**
	 * Declaration order does not match the tags: type is tag 2 and reserved_buf is tag 1. Protobuf
	 * identifies fields on the wire by tag, so renumbering a tag breaks compatibility with data
	 * already encoded, wherever the field sits in this class.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int type;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final long timestamp;

	/**
	 * FLOAT keeps a 24-bit mantissa. For magnitudes from 64 to 128, the gap between neighbouring
	 * floats is 2^-17, about 7.6e-6, so coordinates in that range are rounded to that step.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.FLOAT)
	public final float latitude;

	@ProtoField(tag = 5, type = Message.Datatype.FLOAT)
	public final float longitude;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final int sex;

	/**
	 * UINT32 is carried in a Java int, so a count above Integer.MAX_VALUE reads back negative; for
	 * example, 3000000000 arrives as -1294967296.
	 */
	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final int req_num;

	@ProtoField(tag = 8, type = Message.Datatype.FLOAT)
	public final float distance;

	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final int game_id;

	/**
	 * A builder whose reserved_buf is never set passes null, not this empty value, so the built
	 * request holds null in that field.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	public NearbyPersonReq(ByteString reserved_buf, int type, long timestamp, float latitude, float longitude,
			int sex, int req_num, float distance, int game_id)
	{
		this.reserved_buf = reserved_buf;
		this.type = type;
		this.timestamp = timestamp;
		this.latitude = latitude;
		this.longitude = longitude;
		this.sex = sex;
		this.req_num = req_num;
		this.distance = distance;
		this.game_id = game_id;
	}

	private NearbyPersonReq(Builder builder)
	{
		this(builder.reserved_buf, builder.type, builder.timestamp, builder.latitude, builder.longitude,
				builder.sex, builder.req_num, builder.distance, builder.game_id);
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
		if (!(obj instanceof NearbyPersonReq))
		{
			return false;
		}
		NearbyPersonReq other = (NearbyPersonReq) obj;
		// reserved_buf is compared by ByteString content and the remaining fields by boxed value,
		// so float fields follow Float.equals bit comparison.
		return equals(reserved_buf, other.reserved_buf) && equals(type, other.type)
				&& equals(timestamp, other.timestamp) && equals(latitude, other.latitude)
				&& equals(longitude, other.longitude) && equals(sex, other.sex)
				&& equals(req_num, other.req_num) && equals(distance, other.distance)
				&& equals(game_id, other.game_id);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result != 0 ? result : (hashCode = result);
	}

	public static final class Builder extends Message.Builder<NearbyPersonReq>
	{

		public ByteString reserved_buf;
		public int type;
		public long timestamp;
		public float latitude;
		public float longitude;
		public int sex;
		public int req_num;
		public float distance;
		public int game_id;

		public Builder()
		{
		}

		public Builder(NearbyPersonReq message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			// The copy refers to the same ByteString instance, which okio's ByteString does not
			// allow to change.
			this.reserved_buf = message.reserved_buf;
			this.type = message.type;
			this.timestamp = message.timestamp;
			this.latitude = message.latitude;
			this.longitude = message.longitude;
			this.sex = message.sex;
			this.req_num = message.req_num;
			this.distance = message.distance;
			this.game_id = message.game_id;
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

		public Builder timestamp(long timestamp)
		{
			this.timestamp = timestamp;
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

		public Builder sex(int sex)
		{
			this.sex = sex;
			return this;
		}

		public Builder req_num(int req_num)
		{
			this.req_num = req_num;
			return this;
		}

		public Builder distance(float distance)
		{
			this.distance = distance;
			return this;
		}

		public Builder game_id(int game_id)
		{
			this.game_id = game_id;
			return this;
		}

		/**
		 * build() can be called repeatedly. Each call reads the builder's current field values, so
		 * later setter calls affect only requests built afterwards.
		 */
		@Override
		public NearbyPersonReq build()
		{
			return new NearbyPersonReq(this);
		}
	}

}
