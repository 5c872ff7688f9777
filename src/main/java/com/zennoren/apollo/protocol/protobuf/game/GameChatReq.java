/*
 * Carries a chat request as an immutable Wire protobuf message. The payload is opaque bytes in
 * game_req_buf, described by the int buf_type. Routing sits in a nested RouteInfo, next to integer
 * msg_id and send_all fields. Instances come from the six-argument constructor or from
 * Builder.build(), which passes through the private constructor. Builder(message) copies an
 * existing request so that fields can be changed before building again.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameChatReq extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final ByteString DEFAULT_GAME_REQ_BUF = ByteString.EMPTY;
	public static final int DEFAULT_BUF_TYPE = 0;
	public static final int DEFAULT_MSG_ID = 0;
	public static final int DEFAULT_SEND_ALL = 0;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString game_req_buf;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int buf_type;

	/**
	 * A nested message given by tag only; it is null when unset.
	 */
	@ProtoField(tag = 4)
	public final RouteInfo route_info;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final int msg_id;

	/**
	 * send_all is a plain INT32, not a boolean, so any integer value passes through unchecked.
	 */
	@ProtoField(tag = 6, type = Datatype.INT32)
	public final int send_all;

	public GameChatReq(ByteString reserved_buf, ByteString game_req_buf, int buf_type, RouteInfo route_info,
			int msg_id, int send_all)
	{
		super();
		this.reserved_buf = reserved_buf;
		this.game_req_buf = game_req_buf;
		this.buf_type = buf_type;
		this.route_info = route_info;
		this.msg_id = msg_id;
		this.send_all = send_all;
	}

	/**
	 * Forwards the six builder fields in constructor order, then hands the builder to the base
	 * class.
	 */
	private GameChatReq(GameChatReq.Builder builder)
	{
		this(builder.reserved_buf, builder.game_req_buf, builder.buf_type, builder.route_info, builder.msg_id,
				builder.send_all);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof GameChatReq))
		{
			return false;
		}
		GameChatReq other = (GameChatReq) obj;
		// Both ByteString fields compare by content through ByteString.equals, so equal bytes held
		// in distinct objects count as equal.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(game_req_buf, other.game_req_buf)
				&& equals(buf_type, other.buf_type)
				&& equals(route_info, other.route_info)
				&& equals(msg_id, other.msg_id)
				&& equals(send_all, other.send_all);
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

	public static final class Builder extends Message.Builder<GameChatReq>
	{
		public ByteString reserved_buf;
		public ByteString game_req_buf;
		public int buf_type;
		public RouteInfo route_info;
		public int msg_id;
		public int send_all;

		public Builder()
		{
			super();
		}

		public Builder(GameChatReq message)
		{
			super(message);
			// On null, both buffers and route_info stay null and the ints stay 0.
			if (message == null)
			{
				return;
			}
			reserved_buf = message.reserved_buf;
			game_req_buf = message.game_req_buf;
			buf_type = message.buf_type;
			route_info = message.route_info;
			msg_id = message.msg_id;
			send_all = message.send_all;
		}

		public GameChatReq.Builder reserved_buf(ByteString __reserved_buf)
		{
			reserved_buf = __reserved_buf;
			return this;
		}

		public GameChatReq.Builder game_req_buf(ByteString __game_req_buf)
		{
			game_req_buf = __game_req_buf;
			return this;
		}

		public GameChatReq.Builder buf_type(int __buf_type)
		{
			buf_type = __buf_type;
			return this;
		}

		public GameChatReq.Builder route_info(RouteInfo __route_info)
		{
			route_info = __route_info;
			return this;
		}

		public GameChatReq.Builder msg_id(int __msg_id)
		{
			msg_id = __msg_id;
			return this;
		}

		public GameChatReq.Builder send_all(int __send_all)
		{
			send_all = __send_all;
			return this;
		}

		@Override
		public GameChatReq build()
		{
			return new GameChatReq(this);
		}
	}
}
