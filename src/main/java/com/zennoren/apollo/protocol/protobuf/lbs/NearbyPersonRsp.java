/*
 * Wraps a reserved byte buffer and a repeated list of LbsPersonInfo entries as a response message.
 * A list set on the builder passes through checkForNulls. When the message is constructed, the
 * list goes through immutableCopyOf rather than being stored as given. Builder(message) starts
 * from copyOf of the message's list, so entries can be edited before the response is rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class NearbyPersonRsp extends Message
{

	private static final long serialVersionUID = 0L;
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final List<LbsPersonInfo> DEFAULT_LIST_INFOS = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * REPEATED means each LbsPersonInfo is written as its own tag-2 entry, so an empty list writes
	 * no entries at all.
	 */
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LbsPersonInfo.class)
	public final List<LbsPersonInfo> list_infos;

	public NearbyPersonRsp(ByteString reserved_buf, List<LbsPersonInfo> list_infos)
	{
		this.reserved_buf = reserved_buf;
		this.list_infos = immutableCopyOf(list_infos);
	}

	private NearbyPersonRsp(Builder builder)
	{
		this(builder.reserved_buf, builder.list_infos);
		setBuilder(builder);
	}

	/**
	 * Override equals() to return true if the field values are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof NearbyPersonRsp))
		{
			return false;
		}
		NearbyPersonRsp other = (NearbyPersonRsp) obj;
		// List equality checks elements pairwise in order, so the same entries in a different
		// order make two responses unequal.
		return equals(reserved_buf, other.reserved_buf) && equals(list_infos, other.list_infos);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result != 0 ? result : (hashCode = result);
	}

	public static final class Builder extends Message.Builder<NearbyPersonRsp>
	{

		public ByteString reserved_buf;
		public List<LbsPersonInfo> list_infos;

		public Builder()
		{
		}

		public Builder(NearbyPersonRsp message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.reserved_buf = message.reserved_buf;
			// The list goes through copyOf instead of being assigned directly, unlike
			// reserved_buf, which is shared as is.
			this.list_infos = copyOf(message.list_infos);
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder list_infos(List<LbsPersonInfo> list_infos)
		{
			this.list_infos = checkForNulls(list_infos);
			return this;
		}

		@Override
		public NearbyPersonRsp build()
		{
			return new NearbyPersonRsp(this);
		}
	}

}
