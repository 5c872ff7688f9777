/*
 * Describes the reward for one day count: coin and coupon amounts as int32 fields and a prop id as
 * a uint64, keyed by day_num. All four fields are plain numbers. An unset Builder field or a null
 * copied message therefore gives 0 for each, which matches the DEFAULT_ constants. equals compares
 * all four values after boxing them.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CumulativePrizePerDay extends Message
{

	public static final int DEFAULT_DAY_NUM = 0;

	public static final int DEFAULT_COIN_NUM = 0;

	public static final int DEFAULT_COUPON_NUM = 0;

	public static final long DEFAULT_PROP_ID = 0L;
	
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final int day_num;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int coin_num;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int coupon_num;

	/**
	 * uint64 is kept in a signed long, so ids at or above 2^63 read as negative;
	 * 18446744073709551615 appears as -1.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT64)
	public final long prop_id;

	private CumulativePrizePerDay(Builder builder)
	{
        this(builder.day_num, builder.coin_num, builder.coupon_num, builder.prop_id);
        setBuilder(builder);
	}

	public CumulativePrizePerDay(int day_num, int coin_num, int coupon_num, long prop_id)
	{
		this.day_num = day_num;
		this.coin_num = coin_num;
		this.coupon_num = coupon_num;
		this.prop_id = prop_id;
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof CumulativePrizePerDay))
		{
			return false;
		} else
		{
			CumulativePrizePerDay o = (CumulativePrizePerDay)other;
			// Each primitive is boxed so the shared equals helper can compare it, and a mismatch
			// in any one field makes the messages unequal.
			return equals(Integer.valueOf(day_num), Integer.valueOf(o.day_num)) && equals(Integer.valueOf(coin_num), Integer.valueOf(o.coin_num)) && equals(Integer.valueOf(coupon_num), Integer.valueOf(o.coupon_num)) && equals(Long.valueOf(prop_id), Long.valueOf(o.prop_id));
		}
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	public final static class Builder extends Message.Builder<CumulativePrizePerDay> {

		public int day_num;

		public int coin_num;

		public int coupon_num;

		public long prop_id;

		public Builder()
		{
		}

		/**
		 * With a non-null message every field is copied by value, so the new builder starts as an
		 * exact copy that can be edited independently.
		 */
		public Builder(CumulativePrizePerDay message)
		{
			super(message);
			if (message != null)
			{
				day_num = message.day_num;
				coin_num = message.coin_num;
				coupon_num = message.coupon_num;
				prop_id = message.prop_id;
			}
		}

		public Builder day_num(int day_num)
		{
			this.day_num = day_num;
			return this;
		}

		public Builder coin_num(int coin_num)
		{
			this.coin_num = coin_num;
			return this;
		}

		public Builder coupon_num(int coupon_num)
		{
			this.coupon_num = coupon_num;
			return this;
		}

		public Builder prop_id(long prop_id)
		{
			this.prop_id = prop_id;
			return this;
		}

		public CumulativePrizePerDay build()
		{
			return new CumulativePrizePerDay(this);
		}

	}

}
