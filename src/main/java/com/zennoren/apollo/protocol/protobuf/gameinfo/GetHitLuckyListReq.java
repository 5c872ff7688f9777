/*
 * Immutable Wire protobuf message with three fields: a byte buffer at tag 1 and two INT32 values
 * at tags 2 and 3. Callers either pass all three values to the public constructor, or fill a
 * Builder through its chained setters and call build, which goes through the private constructor.
 * Equality is decided field by field. The class keeps no state beyond its final fields, and
 * nothing here checks or interprets the int values.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitLuckyListReq extends Message
{
    private static final long serialVersionUID = 0L;

    /**
     * Wire uses this value for tag 1 when it is absent, but the Builder does not apply it, so an
     * untouched Builder yields a null reserved_buf rather than an empty one.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final int DEFAULT_BEGIN_NUM = 0;

    public static final int DEFAULT_REQ_NUM = 0;

    /**
     * Tag numbers, not field names, define the encoded form, so changing one breaks messages
     * exchanged with peers built from the same schema.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int begin_num;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int req_num;

    public GetHitLuckyListReq(ByteString reserved_buf, int begin_num, int req_num)
    {
        this.reserved_buf = reserved_buf;
        this.begin_num = begin_num;
        this.req_num = req_num;
    }

    private GetHitLuckyListReq(Builder builder)
    {
        this(builder.reserved_buf, builder.begin_num, builder.req_num);
        // Hands the builder to the base class so values it holds outside the declared fields, such
        // as unknown tags, stay with the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        return (obj instanceof GetHitLuckyListReq)
                && equals(reserved_buf, ((GetHitLuckyListReq) obj).reserved_buf)
                && equals(begin_num, ((GetHitLuckyListReq) obj).begin_num)
                && equals(req_num, ((GetHitLuckyListReq) obj).req_num);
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

	public static final class Builder extends Message.Builder<GetHitLuckyListReq>
    {

		public ByteString reserved_buf;

		public int begin_num;

		public int req_num;

        public Builder()
        {
        }

        public Builder(GetHitLuckyListReq message)
        {
            super(message);
            // A null source leaves every field at its Java default (null buffer, zero ints), the
            // same state as the no-argument Builder.
            if (message == null)
                return;
            reserved_buf = message.reserved_buf;
            begin_num = message.begin_num;
            req_num = message.req_num;
        }

        public Builder reserved_buf(ByteString reserved_buf)
        {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder begin_num(int begin_num)
        {
            this.begin_num = begin_num;
            return this;
        }

        public Builder req_num(int req_num)
        {
            this.req_num = req_num;
            return this;
        }

        @Override
        public GetHitLuckyListReq build()
        {
            return new GetHitLuckyListReq(this);
        }
    }

}
