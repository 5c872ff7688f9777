/*
 * Holds an arena match result as an immutable protobuf message for the Wire library, with five
 * public final fields each bound by @ProtoField to a wire tag. Callers either pass every value to
 * the public constructor, or fill a mutable Builder through its chained setters and call build().
 * build() goes through the private constructor, so the Message base class also receives the
 * builder. The Builder copy constructor starts a new builder from an existing message so that a
 * few fields can be changed.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ArenaResult extends Message
{
	private static final long serialVersionUID = 0L;

	public static final int DEFAULT_ARENA_WINNED_GAME_NUM = 0;
	public static final int DEFAULT_NEW_RANK = 0;
	public static final int DEFAULT_RESULT = 0;
	public static final String DEFAULT_FIRST_PRIZE = "";
	public static final int DEFAULT_ENTRANCE_FEE = 0;

	/**
	 * Tags 1 to 5 are the fields' identity on the wire; renumbering one breaks decoding of data
	 * written with the old number.
	 */
	@ProtoField(tag = 1, type = Datatype.INT32)
	public final int arena_winned_game_num;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int new_rank;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int result;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String first_prize;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final int entrance_fee;

	public ArenaResult(int arena_winned_game_num, int new_rank, int result, String first_prize, int entrance_fee)
	{
		super();
		this.arena_winned_game_num = arena_winned_game_num;
		this.new_rank = new_rank;
		this.result = result;
		this.first_prize = first_prize;
		this.entrance_fee = entrance_fee;
	}

	/**
	 * Copies each builder field in tag order into the public constructor, then calls setBuilder to
	 * hand the builder to the base class.
	 */
	private ArenaResult(ArenaResult.Builder builder)
	{
		this(builder.arena_winned_game_num, builder.new_rank, builder.result, builder.first_prize,
				builder.entrance_fee);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ArenaResult))
		{
			return false;
		}
		ArenaResult other = (ArenaResult) obj;
		// Compares field by field with the base class helper and stops at the first mismatch; the
		// int fields are boxed for the call.
		return equals(arena_winned_game_num, other.arena_winned_game_num)
				&& equals(new_rank, other.new_rank)
				&& equals(result, other.result)
				&& equals(first_prize, other.first_prize)
				&& equals(entrance_fee, other.entrance_fee);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ArenaResult>
	{
		public int arena_winned_game_num;
		public int new_rank;
		public int result;
		public String first_prize;
		public int entrance_fee;

		public Builder()
		{
			super();
		}

		public Builder(ArenaResult message)
		{
			super(message);
			// A null message leaves every field at Java's default, 0 for the ints and null for
			// first_prize.
			if (message == null)
			{
				return;
			}
			arena_winned_game_num = message.arena_winned_game_num;
			new_rank = message.new_rank;
			result = message.result;
			first_prize = message.first_prize;
			entrance_fee = message.entrance_fee;
		}

		public ArenaResult.Builder arena_winned_game_num(int __arena_winned_game_num)
		{
			arena_winned_game_num = __arena_winned_game_num;
			return this;
		}

		public ArenaResult.Builder new_rank(int __new_rank)
		{
			new_rank = __new_rank;
			return this;
		}

		public ArenaResult.Builder result(int __result)
		{
			result = __result;
			return this;
		}

		public ArenaResult.Builder first_prize(String __first_prize)
		{
			first_prize = __first_prize;
			return this;
		}

		public ArenaResult.Builder entrance_fee(int __entrance_fee)
		{
			entrance_fee = __entrance_fee;
			return this;
		}

		@Override
		public ArenaResult build()
		{
			return new ArenaResult(this);
		}
	}
}
