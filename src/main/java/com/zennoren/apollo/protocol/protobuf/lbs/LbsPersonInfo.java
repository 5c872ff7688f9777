/*
 * Holds one person entry as a protobuf message with three fields. It is built either directly
 * through the public constructor or through the nested Builder, whose build() hands itself to the
 * private constructor. Builder(message) seeds a builder from an existing message, so callers can
 * change single fields with the chained setters and call build() again.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LbsPersonInfo extends Message
{

	public static final float DEFAULT_DISTANCE = 0.0F;
	public static final long DEFAULT_INNER_ID = 0L;
	public static final long DEFAULT_TIMESTAMP = 0L;
	private static final long serialVersionUID = 0L;

	/**
	 * UINT64 is carried in a signed Java long, so an id at or above 2^63 reads back negative; for
	 * example, 2^63 arrives as Long.MIN_VALUE.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT64)
	public final long inner_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final long timestamp;

	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final float distance;


	public LbsPersonInfo(long inner_id, long timestamp, float distance)
	{
		this.inner_id = inner_id;
		this.timestamp = timestamp;
		this.distance = distance;
	}

	private LbsPersonInfo(Builder builder)
	{
		// Delegates to the public constructor and then calls setBuilder, so both construction
		// paths assign the fields the same way.
		this(builder.inner_id, builder.timestamp, builder.distance);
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
		if (!(obj instanceof LbsPersonInfo))
		{
			return false;
		}
		LbsPersonInfo other = (LbsPersonInfo) obj;
		// The equals helper boxes each primitive. For distance that means Float.equals, which
		// compares bits, so two NaN distances count as equal while 0.0F and -0.0F do not.
		return equals(inner_id, other.inner_id) && equals(timestamp, other.timestamp)
				&& equals(distance, other.distance);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result != 0 ? result : (hashCode = result);
	}

	public static final class Builder extends Message.Builder<LbsPersonInfo>
	{

		public long inner_id;
		public long timestamp;
		public float distance;

		public Builder()
		{
		}

		public Builder(LbsPersonInfo message)
		{
			super(message);
			// A null message leaves every builder field at its Java default of zero.
			if (message == null)
			{
				return;
			}
			this.inner_id = message.inner_id;
			this.timestamp = message.timestamp;
			this.distance = message.distance;
		}

		public Builder inner_id(long inner_id)
		{
			this.inner_id = inner_id;
			return this;
		}

		public Builder timestamp(long timestamp)
		{
			this.timestamp = timestamp;
			return this;
		}

		public Builder distance(float distance)
		{
			this.distance = distance;
			return this;
		}

		@Override
		public LbsPersonInfo build()
		{
			return new LbsPersonInfo(this);
		}
	}

}
