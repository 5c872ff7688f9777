/*
 * Holds a list of per-day prize entries together with a start and an end day number. The list is
 * repeated at tag 1, and the two days are uint32 fields at tags 2 and 3. Instances come from the
 * nested Builder or the public constructor and cannot change afterwards. equals compares the list
 * and both day bounds.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CumulativePrize extends Message
{

	public static final List<LoginPrizePerDay> DEFAULT_PRIZE;

	public static final int DEFAULT_DAY_BEG = 0;

	public static final int DEFAULT_DAY_END = 0;

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, label = Label.REPEATED, messageType = LoginPrizePerDay.class)
	public final List<LoginPrizePerDay> prize;

	/**
	 * As a uint32 held in a Java int, a wire value above 2147483647 reads as negative here; for
	 * example, 4294967295 becomes -1.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final int day_beg;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final int day_end;

	private CumulativePrize(Builder builder)
	{
        this(builder.prize, builder.day_beg, builder.day_end);
        setBuilder(builder);
	}

	public CumulativePrize(List<LoginPrizePerDay> prize, int day_beg, int day_end)
	{
		// immutableCopyOf detaches the message from the list passed in, so a Builder that is
		// reused after build cannot alter it.
		this.prize = immutableCopyOf(prize);
		this.day_beg = day_beg;
		this.day_end = day_end;
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof CumulativePrize))
		{
			return false;
		} else
		{
			CumulativePrize o = (CumulativePrize)other;
			return equals(prize, o.prize) && equals(Integer.valueOf(day_beg), Integer.valueOf(o.day_beg)) && equals(Integer.valueOf(day_end), Integer.valueOf(o.day_end));
		}
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	static 
	{
		DEFAULT_PRIZE = Collections.emptyList();
	}

	public final static class Builder extends Message.Builder<CumulativePrize> {

		public List<LoginPrizePerDay> prize;

		public int day_beg;

		public int day_end;

		public Builder()
		{
		}

		public Builder(CumulativePrize message)
		{
			super(message);
			if (message != null)
			{
				prize = copyOf(message.prize);
				day_beg = message.day_beg;
				day_end = message.day_end;
			}
		}

		/**
		 * checkForNulls rejects null entries at the moment the setter is called.
		 */
		public Builder prize(List<LoginPrizePerDay> prize)
		{
			this.prize = checkForNulls(prize);
			return this;
		}

		public Builder day_beg(int day_beg)
		{
			this.day_beg = day_beg;
			return this;
		}

		public Builder day_end(int day_end)
		{
			this.day_end = day_end;
			return this;
		}

		public CumulativePrize build()
		{
			return new CumulativePrize(this);
		}

	}

}
