/*
 * Defines one immutable encounter request as a Wire protobuf message, with five annotated final
 * fields under tags 1 through 5. Values reach those fields either through the public constructor
 * or through the nested Builder, whose build() passes its public fields to the private
 * constructor. equals compares every field in tag order. The Builder can be seeded from an
 * existing message, so a changed copy is made by setting a few fields and calling build() again.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class EncounterReq
        extends Message {

    /**
     * These are published defaults for each field, but the builder path below does not read them,
     * so an unset builder field reaches the message as Java's own zero or null.
     */
    public static final int DEFAULT_REQ_NUM = 0;
    public static final int DEFAULT_SEX = 0;
    public static final long DEFAULT_TIMESTAMP = 0L;
    public static final int DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int type;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final long timestamp;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int sex;
    /**
     * The field is declared UINT32 but held in a Java int, so wire values above 2147483647 read as
     * negative; for example, 4294967295 arrives as -1.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final int req_num;

    public EncounterReq(ByteString reserved_buf, int type, long timestamp, int sex, int req_num) {
        this.reserved_buf = reserved_buf;
        this.type = type;
        this.timestamp = timestamp;
        this.sex = sex;
        this.req_num = req_num;
    }

    /**
     * Java requires the this(...) delegation to come first, so the builder is handed to the
     * Message base only after all five fields are assigned.
     */
    private EncounterReq(Builder builder) {
        this(builder.reserved_buf, builder.type, builder.timestamp, builder.sex, builder.req_num);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EncounterReq)) {
            return false;
        }
        EncounterReq o = (EncounterReq) obj;
        // Scalars are boxed so that the inherited two-argument equals helper can compare them
        // alongside the ByteString, and the && chain stops at the first field that differs.
        return (equals(this.reserved_buf, o.reserved_buf))
                && (equals(Integer.valueOf(this.type), Integer.valueOf(o.type)))
                && (equals(Long.valueOf(this.timestamp), Long.valueOf(o.timestamp)))
                && (equals(Integer.valueOf(this.sex), Integer.valueOf(o.sex)))
                && (equals(Integer.valueOf(this.req_num), Integer.valueOf(o.req_num)));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<EncounterReq> {
        public ByteString reserved_buf;
        public int type;
        public long timestamp;
        public int sex;
        public int req_num;

        public Builder() {
        }

        public Builder(EncounterReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.type = message.type;
            this.timestamp = message.timestamp;
            this.sex = message.sex;
            this.req_num = message.req_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder req_num(int req_num) {
            this.req_num = req_num;
            return this;
        }

        public EncounterReq build() {
            return new EncounterReq(this);
        }
    }
}
