/*
 * Immutable Wire protobuf message pairing an unsigned 64-bit inner_id at tag 1 with an unsigned
 * 32-bit time at tag 2. A Builder collects both values, and build() passes them to the private
 * constructor. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VisitorInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_TIME = 0;

    /**
     * UINT64 stored in a Java long: wire values at or above 2^63 appear negative, e.g.
     * 18446744073709551615 reads as -1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    /**
     * time is UINT32 held in an int, so values past 2147483647 read back negative.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int time;

    public VisitorInfo(long inner_id, int time) {
        this.inner_id = inner_id;
        this.time = time;
    }

    private VisitorInfo(Builder builder) {
        this(builder.inner_id, builder.time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VisitorInfo)) return false;
        VisitorInfo o = (VisitorInfo) other;
        return equals(inner_id, o.inner_id)
                && equals(time, o.time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VisitorInfo> {

        public long inner_id;
        public int time;

        public Builder() {
        }

        public Builder(VisitorInfo message) {
            super(message);
            // After the required super(message) call, a null message leaves inner_id and time at
            // 0, the same as DEFAULT_INNER_ID and DEFAULT_TIME.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.time = message.time;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder time(int time) {
            this.time = time;
            return this;
        }

        @Override
        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
