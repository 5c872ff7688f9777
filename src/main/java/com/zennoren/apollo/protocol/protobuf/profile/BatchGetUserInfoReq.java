/*
 * Defines the batch user-info request as a read-only protobuf message on the Wire runtime. It
 * holds a byte buffer at tag 1, a repeated list of friend id entries at tag 2 and an int32 request
 * type at tag 3. Callers fill the nested Builder through its chained setters and call build, which
 * routes the fields into the public constructor.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BatchGetUserInfoReq extends Message
{

	public static final ByteString DEFAULT_RESERVED_BUF;

	public static final List<FriendIdInfo> DEFAULT_FRIEND_ID_INFO;

	public static final int DEFAULT_REQ_TYPE = 0;
	
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, label = Label.REPEATED, messageType = FriendIdInfo.class)
	public final List<FriendIdInfo> friend_id_info;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int req_type;

	/**
	 * The this(...) call assigns every field before setBuilder runs, so the builder's state is
	 * attached to an already complete message.
	 */
	private BatchGetUserInfoReq(Builder builder)
	{
        this(builder.reserved_buf, builder.friend_id_info, builder.req_type);
        setBuilder(builder);
	}

	public BatchGetUserInfoReq(ByteString reserved_buf, List<FriendIdInfo> friend_id_info, int req_type)
	{
		this.reserved_buf = reserved_buf;
		// The list is stored through immutableCopyOf, so later edits to the caller's or builder's
		// list do not show up in this message.
		this.friend_id_info = immutableCopyOf(friend_id_info);
		this.req_type = req_type;
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof BatchGetUserInfoReq))
		{
			return false;
		} else
		{
			BatchGetUserInfoReq o = (BatchGetUserInfoReq)other;
			// req_type is boxed so the shared equals helper can compare it alongside the object
			// fields, and all three fields must match.
			return equals(reserved_buf, o.reserved_buf) && equals(friend_id_info, o.friend_id_info) && equals(Integer.valueOf(req_type), Integer.valueOf(o.req_type));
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
		DEFAULT_RESERVED_BUF = ByteString.EMPTY;
		DEFAULT_FRIEND_ID_INFO = Collections.emptyList();
	}

	public final static class Builder extends Message.Builder<BatchGetUserInfoReq> {

		public ByteString reserved_buf;

		public List<FriendIdInfo> friend_id_info;

		public int req_type;

		public Builder()
		{
		}

		/**
		 * A null message leaves every field at its Java default: a null buffer, a null list and
		 * req_type 0.
		 */
		public Builder(BatchGetUserInfoReq message)
		{
			super(message);
			if (message != null)
			{
				reserved_buf = message.reserved_buf;
				friend_id_info = copyOf(message.friend_id_info);
				req_type = message.req_type;
			}
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		/**
		 * checkForNulls rejects a list that holds null elements here, when the setter is called,
		 * rather than later at build time.
		 */
		public Builder friend_id_info(List<FriendIdInfo> friend_id_info)
		{
			this.friend_id_info = checkForNulls(friend_id_info);
			return this;
		}

		public Builder req_type(int req_type)
		{
			this.req_type = req_type;
			return this;
		}

		public BatchGetUserInfoReq build()
		{
			return new BatchGetUserInfoReq(this);
		}

	}

}
