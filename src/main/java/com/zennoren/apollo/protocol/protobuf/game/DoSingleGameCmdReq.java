/*
 * Carries a single game command request as an immutable Wire protobuf message. It holds an opaque
 * reserved buffer, an integer game id, begin and end times as UINT64, and an integer score.
 * Instances come from the five-argument constructor or from a Builder whose build() passes through
 * the private constructor. The Builder's copy constructor seeds a builder from an existing
 * message.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DoSingleGameCmdReq extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_GAME_ID = 0;
	public static final long DEFAULT_BEG_TIME = 0L;
	public static final long DEFAULT_END_TIME = 0L;
	public static final int DEFAULT_SCORE = 0;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int game_id;

	/**
	 * beg_time and end_time are unsigned 64-bit on the wire but signed longs here, and the class
	 * enforces no ordering between them.
	 */
	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final long beg_time;

	@ProtoField(tag = 4, type = Datatype.UINT64)
	public final long end_time;

	/**
	 * INT32 accepts negative scores; protobuf encodes a negative int32 as a ten-byte varint.
	 */
	@ProtoField(tag = 5, type = Datatype.INT32)
	public final int score;

	public DoSingleGameCmdReq(ByteString reserved_buf, int game_id, long beg_time, long end_time, int score)
	{
		super();
		this.reserved_buf = reserved_buf;
		this.game_id = game_id;
		this.beg_time = beg_time;
		this.end_time = end_time;
		this.score = score;
	}

	/**
	 * Forwards the five builder fields in constructor order, then hands the builder to the base
	 * class.
	 */
	private DoSingleGameCmdReq(DoSingleGameCmdReq.Builder builder)
	{
		this(builder.reserved_buf, builder.game_id, builder.beg_time, builder.end_time, builder.score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof DoSingleGameCmdReq))
		{
			return false;
		}
		DoSingleGameCmdReq other = (DoSingleGameCmdReq) obj;
		// Identity short-circuits first; any other instance must match on all five fields.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(game_id, other.game_id)
				&& equals(beg_time, other.beg_time)
				&& equals(end_time, other.end_time)
				&& equals(score, other.score);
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

	public static final class Builder extends Message.Builder<DoSingleGameCmdReq>
	{
		public ByteString reserved_buf;
		public int game_id;
		public long beg_time;
		public long end_time;
		public int score;

		public Builder()
		{
			super();
		}

		public Builder(DoSingleGameCmdReq message)
		{
			super(message);
			// A null source leaves reserved_buf null and the numbers at 0.
			if (message == null)
			{
				return;
			}
			reserved_buf = message.reserved_buf;
			game_id = message.game_id;
			beg_time = message.beg_time;
			end_time = message.end_time;
			score = message.score;
		}

		public DoSingleGameCmdReq.Builder reserved_buf(ByteString __reserved_buf)
		{
			reserved_buf = __reserved_buf;
			return this;
		}

		public DoSingleGameCmdReq.Builder game_id(int __game_id)
		{
			game_id = __game_id;
			return this;
		}

		public DoSingleGameCmdReq.Builder beg_time(long __beg_time)
		{
			beg_time = __beg_time;
			return this;
		}

		public DoSingleGameCmdReq.Builder end_time(long __end_time)
		{
			end_time = __end_time;
			return this;
		}

		public DoSingleGameCmdReq.Builder score(int __score)
		{
			score = __score;
			return this;
		}

		@Override
		public DoSingleGameCmdReq build()
		{
			return new DoSingleGameCmdReq(this);
		}
	}
}
