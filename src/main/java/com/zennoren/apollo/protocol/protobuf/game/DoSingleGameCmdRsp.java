/*
 * Wraps the reply to a single game command as an immutable Wire protobuf message holding an opaque
 * reserved buffer and a nested GameResult. It is built either directly from both values or through
 * the Builder, whose build() passes through the private constructor so the base class also
 * receives the builder.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DoSingleGameCmdRsp extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * A nested message, so only the tag is given; it stays null when the builder never set it.
	 */
	@ProtoField(tag = 2)
	public final GameResult game_result;

	public DoSingleGameCmdRsp(ByteString reserved_buf, GameResult game_result)
	{
		super();
		this.reserved_buf = reserved_buf;
		this.game_result = game_result;
	}

	private DoSingleGameCmdRsp(DoSingleGameCmdRsp.Builder builder)
	{
		this(builder.reserved_buf, builder.game_result);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof DoSingleGameCmdRsp))
		{
			return false;
		}
		DoSingleGameCmdRsp other = (DoSingleGameCmdRsp) obj;
		// game_result is compared through GameResult's own equals, so equality here depends on
		// that class.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(game_result, other.game_result);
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

	public static final class Builder extends Message.Builder<DoSingleGameCmdRsp>
	{
		public ByteString reserved_buf;
		public GameResult game_result;

		public Builder()
		{
			super();
		}

		public Builder(DoSingleGameCmdRsp message)
		{
			super(message);
			// On null, both fields stay null.
			if (message == null)
			{
				return;
			}
			reserved_buf = message.reserved_buf;
			game_result = message.game_result;
		}

		public DoSingleGameCmdRsp.Builder reserved_buf(ByteString __reserved_buf)
		{
			reserved_buf = __reserved_buf;
			return this;
		}

		public DoSingleGameCmdRsp.Builder game_result(GameResult __game_result)
		{
			game_result = __game_result;
			return this;
		}

		@Override
		public DoSingleGameCmdRsp build()
		{
			return new DoSingleGameCmdRsp(this);
		}
	}
}
