/*
 * Immutable Wire protobuf response carrying a byte buffer, an INT32 count and a repeated list of
 * HitLuckyPlayerInfo entries. It is built either with the public constructor or through Builder,
 * whose build passes its fields to the private constructor. The count at tag 2 is a separate field
 * and is never derived from the list's size here, so a sender must set both.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetHitLuckyListRsp extends Message
{
    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final int DEFAULT_TOTAL_NUM = 0;

    /**
     * Shared read-only empty list used as the default for tag 3; it must never be modified.
     */
    public static final List<HitLuckyPlayerInfo> DEFAULT_LUCKY_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int total_num;

    /**
     * Repeated field of nested messages: each element is encoded as its own tag 3 entry, so list
     * order is the order on the wire.
     */
    @ProtoField(tag = 3, messageType = HitLuckyPlayerInfo.class, label = Message.Label.REPEATED)
    public final List<HitLuckyPlayerInfo> lucky_list;

    public GetHitLuckyListRsp(ByteString reserved_buf, int total_num, List<HitLuckyPlayerInfo> lucky_list)
    {
        this.reserved_buf = reserved_buf;
        this.total_num = total_num;
        // The list goes through Wire's immutableCopyOf, so later changes to the caller's list do
        // not reach this message and lucky_list itself cannot be modified.
        this.lucky_list = immutableCopyOf(lucky_list);
    }

    private GetHitLuckyListRsp(Builder builder)
    {
        this(builder.reserved_buf, builder.total_num, builder.lucky_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        return (obj instanceof GetHitLuckyListRsp)
                && equals(reserved_buf, ((GetHitLuckyListRsp) obj).reserved_buf)
                && equals(total_num, ((GetHitLuckyListRsp) obj).total_num)
                && equals(lucky_list, ((GetHitLuckyListRsp) obj).lucky_list);
    }

    @Override
    public int hashCode()
    {
        int i = hashCode;
        if (i == 0)
        {
            hashCode = i;
        }
        return i;
    }

	public static final class Builder extends Message.Builder<GetHitLuckyListRsp>
    {

		public ByteString reserved_buf;

		public int total_num;

		public List<HitLuckyPlayerInfo> lucky_list;

        public Builder()
        {
        }

        public Builder(GetHitLuckyListRsp message)
        {
            super(message);
            if (message == null)
                return;
            reserved_buf = message.reserved_buf;
            total_num = message.total_num;
            // Copies the list so edits made through the Builder leave the source message's list
            // untouched.
            lucky_list = copyOf(message.lucky_list);
        }

        public Builder reserved_buf(ByteString reserved_buf)
        {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder total_num(int total_num)
        {
            this.total_num = total_num;
            return this;
        }

        public Builder lucky_list(List<HitLuckyPlayerInfo> lucky_list)
        {
            // Wire's checkForNulls rejects a list that holds a null element before it is stored.
            this.lucky_list = checkForNulls(lucky_list);
            return this;
        }

        @Override
        public GetHitLuckyListRsp build()
        {
            return new GetHitLuckyListRsp(this);
        }
    }

}
