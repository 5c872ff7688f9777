/*
 * Immutable protobuf message carrying a uint64 at tag 1 and a uint32 at tag 2. Callers either pass
 * both values to the public constructor or fill the nested Builder and call build(). build() goes
 * through the private constructor, which delegates to the public one and then attaches the
 * builder's unknown fields with setBuilder. Equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FriendIdInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_BASE_VERSION = 0;

    /**
     * A uint64 is held in a signed Java long, so wire values above 2^63-1 read back negative; for
     * example 2^63 appears as Long.MIN_VALUE.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    /**
     * A uint32 is held in a signed int: a wire value of 3000000000 reads as -1294967296.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int base_version;

    public FriendIdInfo(long inner_id, int base_version) {
        this.inner_id = inner_id;
        this.base_version = base_version;
    }

    private FriendIdInfo(Builder builder) {
        this(builder.inner_id, builder.base_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof FriendIdInfo)) return false;
        FriendIdInfo o = (FriendIdInfo) obj;
        return equals(inner_id, o.inner_id)
                && equals(base_version, o.base_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FriendIdInfo> {

        public long inner_id;
        public int base_version;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message. With a null message nothing is copied and
         * both fields stay at 0.
         */
        public Builder(FriendIdInfo message) {
            super(message);
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.base_version = message.base_version;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder base_version(int base_version) {
            this.base_version = base_version;
            return this;
        }

        @Override
        public FriendIdInfo build() {
            return new FriendIdInfo(this);
        }
    }
}
