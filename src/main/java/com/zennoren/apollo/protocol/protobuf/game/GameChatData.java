/*
 * Carries one chat message's routing and identity as an immutable Wire protobuf message. It holds
 * a nested RouteInfo, an integer msg_id, and two UINT64 values for timestamp and send_inner_id,
 * with no message body of its own. Instances come from the four-argument constructor or from a
 * Builder whose build() goes through the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameChatData extends Message
{
	private static final long serialVersionUID = 0L;

	public static final int DEFAULT_MSG_ID = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	public static final long DEFAULT_SEND_INNER_ID = 0L;

	@ProtoField(tag = 1)
	public final RouteInfo route_info;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int msg_id;

	/**
	 * timestamp and send_inner_id are unsigned on the wire but are read into signed longs, so wire
	 * values from 2^63 up show as negative.
	 */
	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final long timestamp;

	@ProtoField(tag = 4, type = Datatype.UINT64)
	public final long send_inner_id;

	public GameChatData(RouteInfo route_info, int msg_id, long timestamp, long send_inner_id)
	{
		super();
		this.route_info = route_info;
		this.msg_id = msg_id;
		this.timestamp = timestamp;
		this.send_inner_id = send_inner_id;
	}

	/**
	 * Passes the builder fields in constructor order, then hands the builder to the base class.
	 */
	private GameChatData(GameChatData.Builder builder)
	{
		this(builder.route_info, builder.msg_id, builder.timestamp, builder.send_inner_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof GameChatData))
		{
			return false;
		}
		GameChatData other = (GameChatData) obj;
		// Compares route_info through RouteInfo's own equals, then the three numbers, stopping at
		// the first difference.
		return equals(route_info, other.route_info) && equals(msg_id, other.msg_id)
				&& equals(timestamp, other.timestamp) && equals(send_inner_id, other.send_inner_id);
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

	public static final class Builder extends Message.Builder<GameChatData>
	{
		public RouteInfo route_info;
		public int msg_id;
		public long timestamp;
		public long send_inner_id;

		public Builder()
		{
			super();
		}

		public Builder(GameChatData message)
		{
			super(message);
			// A null source leaves route_info null and the numbers at 0.
			if (message == null)
			{
				return;
			}
			route_info = message.route_info;
			msg_id = message.msg_id;
			timestamp = message.timestamp;
			send_inner_id = message.send_inner_id;
		}

		public GameChatData.Builder route_info(RouteInfo __route_info)
		{
			route_info = __route_info;
			return this;
		}

		public GameChatData.Builder msg_id(int __msg_id)
		{
			msg_id = __msg_id;
			return this;
		}

		public GameChatData.Builder timestamp(long __timestamp)
		{
			timestamp = __timestamp;
			return this;
		}

		public GameChatData.Builder send_inner_id(long __send_inner_id)
		{
			send_inner_id = __send_inner_id;
			return this;
		}

		@Override
		public GameChatData build()
		{
			return new GameChatData(this);
		}
	}
}
