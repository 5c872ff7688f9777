/*
 * Defines the reply to the batch user-info request. It holds an optional byte buffer at tag 1 and
 * a repeated list of per-user records at tag 2. Both fields are set through the nested Builder's
 * chained setters and stay fixed once build runs. Two replies are equal only when the shared
 * equals helper finds both the buffer and the list equal.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BatchGetUserInfoRsp extends Message
{

	public static final ByteString DEFAULT_RESERVED_BUF;

	public static final List<AllUserInfo> DEFAULT_USER_INFO;
	
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, label = Label.REPEATED, messageType = AllUserInfo.class)
	public final List<AllUserInfo> user_info;

	private BatchGetUserInfoRsp(Builder builder)
	{
		this(builder.reserved_buf, builder.user_info);
		setBuilder(builder);
	}

	public BatchGetUserInfoRsp(ByteString reserved_buf, List<AllUserInfo> user_info)
	{
		this.reserved_buf = reserved_buf;
		// Copying into an immutable list keeps the reply unchanged if the source list is edited
		// afterwards.
		this.user_info = immutableCopyOf(user_info);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof BatchGetUserInfoRsp))
		{
			return false;
		} else
		{
			BatchGetUserInfoRsp o = (BatchGetUserInfoRsp)other;
			return equals(reserved_buf, o.reserved_buf) && equals(user_info, o.user_info);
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
		DEFAULT_USER_INFO = Collections.emptyList();
	}

	public final static class Builder extends Message.Builder<BatchGetUserInfoRsp> {

		public ByteString reserved_buf;

		public List<AllUserInfo> user_info;

		public Builder()
		{
		}

		/**
		 * Passing null yields an empty builder; otherwise the list is copied, so changing it in
		 * the builder leaves the original reply untouched.
		 */
		public Builder(BatchGetUserInfoRsp message)
		{
			super(message);
			if (message != null)
			{
				reserved_buf = message.reserved_buf;
				user_info = copyOf(message.user_info);
			}
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder user_info(List<AllUserInfo> user_info)
		{
			this.user_info = checkForNulls(user_info);
			return this;
		}

		public BatchGetUserInfoRsp build()
		{
			return new BatchGetUserInfoRsp(this);
		}

	}

}
