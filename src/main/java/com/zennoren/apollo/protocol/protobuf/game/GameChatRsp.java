/*
 * Wraps the chat reply as an immutable Wire protobuf message whose only field is an opaque
 * reserved byte buffer, built directly or through the Builder.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameChatRsp extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	public GameChatRsp(ByteString reserved_buf)
	{
		super();
		this.reserved_buf = reserved_buf;
	}

	/**
	 * Copies the single field, then hands the builder to the base class.
	 */
	private GameChatRsp(GameChatRsp.Builder builder)
	{
		this(builder.reserved_buf);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof GameChatRsp))
		{
			return false;
		}
		GameChatRsp other = (GameChatRsp) obj;
		// Two responses are equal exactly when their reserved_buf values compare equal.
		return equals(reserved_buf, other.reserved_buf);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<GameChatRsp>
	{
		public ByteString reserved_buf;

		public Builder()
		{
			super();
		}

		public Builder(GameChatRsp message)
		{
			super(message);
			// A null source leaves reserved_buf null.
			if (message == null)
			{
				return;
			}
			reserved_buf = message.reserved_buf;
		}

		public GameChatRsp.Builder reserved_buf(ByteString __reserved_buf)
		{
			reserved_buf = __reserved_buf;
			return this;
		}

		@Override
		public GameChatRsp build()
		{
			return new GameChatRsp(this);
		}
	}
}
