/*
 * Wire protobuf request with a single byte buffer at tag 1 and no other fields, built either
 * directly or through its Builder.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetNewRecommendGameReq extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	public GetNewRecommendGameReq(ByteString reserved_buf)
	{
		this.reserved_buf = reserved_buf;
	}

	private GetNewRecommendGameReq(Builder builder)
	{
		this(builder.reserved_buf);
		// Passes the builder to the base class so anything it carries beyond reserved_buf, such as
		// unknown fields, is kept.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// Equal only when the other object is the same type and the two buffers compare equal
		// through the base class's equals helper.
		return (obj instanceof GetNewRecommendGameReq)
				&& equals(reserved_buf, ((GetNewRecommendGameReq) obj).reserved_buf);
	}

	@Override
	public int hashCode()
	{
		int i = hashCode;
		return i;
	}

	public static final class Builder extends Message.Builder<GetNewRecommendGameReq>
	{

		public ByteString reserved_buf;

		public Builder()
		{
		}

		public Builder(GetNewRecommendGameReq message)
		{
			super(message);
			// A null source message leaves reserved_buf null, the same state as the no-argument
			// Builder.
			if (message == null)
				return;
			reserved_buf = message.reserved_buf;
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		@Override
		public GetNewRecommendGameReq build()
		{
			return new GetNewRecommendGameReq(this);
		}
	}

}
