/*
 * Carries a game command request as an immutable Wire protobuf message holding two opaque byte
 * buffers, a nested RouteInfo, integer codes and a sequence number. The game payload travels as
 * raw bytes in game_req_buf, and buf_type is stored beside it as a plain int. Instances come from
 * the seven-argument constructor or from Builder.build(), which routes through the private
 * constructor. Builder(message) copies an existing request so that single fields can be changed
 * before building again.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DoGameCommandReq extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final ByteString DEFAULT_GAME_REQ_BUF = ByteString.EMPTY;
	public static final int DEFAULT_BUF_TYPE = 0;
	public static final int DEFAULT_EVENT_TYPE = 0;
	public static final long DEFAULT_SEQ_NO = 0L;
	public static final int DEFAULT_GAME_CMD_TYPE = 0;

	/**
	 * ByteString values are immutable, so sharing one between a builder and the built message
	 * cannot let later writes leak into the message.
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString game_req_buf;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int buf_type;

	/**
	 * A nested message, so the annotation carries only the tag and no scalar Datatype; it is null
	 * when the builder never set it.
	 */
	@ProtoField(tag = 4)
	public final RouteInfo route_info;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final int event_type;

	/**
	 * UINT64 held in a signed Java long: wire values from 2^63 up appear negative, so 2^63 reads
	 * back as -9223372036854775808.
	 */
	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final long seq_no;

	@ProtoField(tag = 7, type = Datatype.INT32)
	public final int game_cmd_type;

	public DoGameCommandReq(ByteString reserved_buf, ByteString game_req_buf, int buf_type, RouteInfo route_info,
			int event_type, long seq_no, int game_cmd_type)
	{
		super();
		this.reserved_buf = reserved_buf;
		this.game_req_buf = game_req_buf;
		this.buf_type = buf_type;
		this.route_info = route_info;
		this.event_type = event_type;
		this.seq_no = seq_no;
		this.game_cmd_type = game_cmd_type;
	}

	/**
	 * Passes the seven builder fields to the public constructor in the same order, then registers
	 * the builder with the base class.
	 */
	private DoGameCommandReq(DoGameCommandReq.Builder builder)
	{
		this(builder.reserved_buf, builder.game_req_buf, builder.buf_type, builder.route_info, builder.event_type,
				builder.seq_no, builder.game_cmd_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof DoGameCommandReq))
		{
			return false;
		}
		DoGameCommandReq other = (DoGameCommandReq) obj;
		// A null obj or one of another type fails the instanceof test before any field is read;
		// otherwise all seven fields must match, compared in tag order.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(game_req_buf, other.game_req_buf)
				&& equals(buf_type, other.buf_type)
				&& equals(route_info, other.route_info)
				&& equals(event_type, other.event_type)
				&& equals(seq_no, other.seq_no)
				&& equals(game_cmd_type, other.game_cmd_type);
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

	public static final class Builder extends Message.Builder<DoGameCommandReq>
	{
		public ByteString reserved_buf;
		public ByteString game_req_buf;
		public int buf_type;
		public RouteInfo route_info;
		public int event_type;
		public long seq_no;
		public int game_cmd_type;

		public Builder()
		{
			super();
		}

		public Builder(DoGameCommandReq message)
		{
			super(message);
			// On null, all seven fields stay at Java defaults: 0 or 0L for the numbers and null
			// for the buffers and route_info.
			if (message == null)
			{
				return;
			}
			reserved_buf = message.reserved_buf;
			game_req_buf = message.game_req_buf;
			buf_type = message.buf_type;
			route_info = message.route_info;
			event_type = message.event_type;
			seq_no = message.seq_no;
			game_cmd_type = message.game_cmd_type;
		}

		public DoGameCommandReq.Builder reserved_buf(ByteString __reserved_buf)
		{
			reserved_buf = __reserved_buf;
			return this;
		}

		public DoGameCommandReq.Builder game_req_buf(ByteString __game_req_buf)
		{
			game_req_buf = __game_req_buf;
			return this;
		}

		public DoGameCommandReq.Builder buf_type(int __buf_type)
		{
			buf_type = __buf_type;
			return this;
		}

		public DoGameCommandReq.Builder route_info(RouteInfo __route_info)
		{
			route_info = __route_info;
			return this;
		}

		public DoGameCommandReq.Builder event_type(int __event_type)
		{
			event_type = __event_type;
			return this;
		}

		public DoGameCommandReq.Builder seq_no(long __seq_no)
		{
			seq_no = __seq_no;
			return this;
		}

		public DoGameCommandReq.Builder game_cmd_type(int __game_cmd_type)
		{
			game_cmd_type = __game_cmd_type;
			return this;
		}

		@Override
		public DoGameCommandReq build()
		{
			return new DoGameCommandReq(this);
		}
	}
}
