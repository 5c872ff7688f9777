/*
 * Immutable Wire protobuf message made of three unsigned 32-bit counters, base_version,
 * extra_version and pic_version, at tags 1 to 3, with no bytes field. Values reach the message
 * through the public constructor or through a Builder whose build() feeds the private constructor.
 * The Builder copy constructor lets a caller change one counter and keep the other two.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserVersion extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_BASE_VERSION = 0;
    public static final int DEFAULT_EXTRA_VERSION = 0;
    public static final int DEFAULT_PIC_VERSION = 0;

    /**
     * All three fields are UINT32 held in Java ints, so a wire value of 4294967295 reads back as
     * -1, and Java comparisons on them are signed.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final int base_version;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int extra_version;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int pic_version;

    public UserVersion(int base_version, int extra_version, int pic_version) {
        this.base_version = base_version;
        this.extra_version = extra_version;
        this.pic_version = pic_version;
    }

    private UserVersion(Builder builder) {
        this(builder.base_version, builder.extra_version, builder.pic_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserVersion)) return false;
        UserVersion o = (UserVersion) other;
        // Two messages are equal only when all three counters match; a difference in pic_version
        // alone makes them unequal.
        return equals(base_version, o.base_version)
                && equals(extra_version, o.extra_version)
                && equals(pic_version, o.pic_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserVersion> {

        public int base_version;
        public int extra_version;
        public int pic_version;

        public Builder() {
        }

        public Builder(UserVersion message) {
            super(message);
            if (message == null) return;
            this.base_version = message.base_version;
            this.extra_version = message.extra_version;
            this.pic_version = message.pic_version;
        }

        /**
         * Each setter returns this, so updates chain, e.g. new
         * Builder(v).pic_version(v.pic_version + 1).build() gives a copy with only pic_version
         * changed.
         */
        public Builder base_version(int base_version) {
            this.base_version = base_version;
            return this;
        }

        public Builder extra_version(int extra_version) {
            this.extra_version = extra_version;
            return this;
        }

        public Builder pic_version(int pic_version) {
            this.pic_version = pic_version;
            return this;
        }

        @Override
        public UserVersion build() {
            return new UserVersion(this);
        }
    }
}
