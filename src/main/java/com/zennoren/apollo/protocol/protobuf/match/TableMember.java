/*
 * Represents one table seat as four protobuf scalars: a 64-bit id, a status code, a flag and a
 * time value. The Builder gathers them through chained setters and build() routes them through a
 * private constructor that sets the final fields and passes the builder to the Wire base class.
 * equals compares all four fields, and every default is 0.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TableMember extends Message {

    private static final long serialVersionUID = 0L;
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_USER_STATUS = 0;
    public static final int DEFAULT_AI_FLAG = 0;
    public static final int DEFAULT_UNKOWN_TIME = 0;
    /**
     * UINT64 sits in a signed long, so ids at or above 2^63 read as negative here while still
     * encoding to the same wire bytes.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final long inner_id;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int user_status;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int ai_flag;
    /**
     * A plain INT32 on tag 4; any rename must keep the tag so peers still match it.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int unkown_time;

    public TableMember(long inner_id, int user_status, int ai_flag, int unkown_time) {

        this.inner_id = inner_id;
        this.user_status = user_status;
        this.ai_flag = ai_flag;
        this.unkown_time = unkown_time;
    }

    private TableMember(TableMember.Builder builder) {

        this(
                builder.inner_id,
                builder.user_status,
                builder.ai_flag,
                builder.unkown_time);
        // Lets the base class take builder-held state beyond the four declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof TableMember)) {
                _result = false;
            } else {
                TableMember o = (TableMember) other;
                // Each primitive is boxed for the base helper and the chain stops at the first
                // unequal field.
                if (!equals(inner_id, o.inner_id)
                        || !equals(user_status, o.user_status)
                        || !equals(ai_flag, o.ai_flag)
                        || !equals(unkown_time, o.unkown_time)) {
                    _result = false;
                }
            }
        }
        return _result;
    }

    @Override
    public int hashCode() {
        int _hash = hashCode;
        if (_hash == 0) {
            hashCode = _hash;
        }
        return _hash;
    }

    public static final class Builder extends Message.Builder<TableMember> {

        public long inner_id;
        public int user_status;
        public int ai_flag;
        public int unkown_time;

        public Builder() {
            super();
        }

        public Builder(TableMember other) {
            super(other);
            // With a null source all four fields stay 0, the same as the DEFAULT constants.
            if (other == null) {
                return;
            }
            this.inner_id = other.inner_id;
            this.user_status = other.user_status;
            this.ai_flag = other.ai_flag;
            this.unkown_time = other.unkown_time;
        }

        public TableMember.Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public TableMember.Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        public TableMember.Builder ai_flag(int ai_flag) {
            this.ai_flag = ai_flag;
            return this;
        }

        public TableMember.Builder unkown_time(int unkown_time) {
            this.unkown_time = unkown_time;
            return this;
        }

        @Override
        public TableMember build() {
            // No checks run here, so any int, including negatives, passes into the message
            // unchanged.
            return new TableMember(this);
        }
    }
}
