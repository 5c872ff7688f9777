/*
 * Protobuf request message made of three opaque byte fields at tags 1 to 3, whose contents are
 * produced and read elsewhere; nothing here encodes or checks them. A caller fills the Builder,
 * whose setters each return the builder for chaining, and build freezes the values into final
 * fields through the private constructor. Equality compares the three fields in tag order and
 * stops at the first mismatch.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyUserPasswdReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not use these empty constants, so any field left unset on the builder is
     * null, not ByteString.EMPTY, and equals treats null and EMPTY as different.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_SECRET_KEY = ByteString.EMPTY;
    public static final ByteString DEFAULT_MODIFY_MSG = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString secret_key;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString modify_msg;

    /**
     * The ByteString references are stored as given, with no null check or copy, though a
     * ByteString cannot be altered after it is created.
     */
    public ModifyUserPasswdReq(ByteString reserved_buf, ByteString secret_key, ByteString modify_msg) {
        this.reserved_buf = reserved_buf;
        this.secret_key = secret_key;
        this.modify_msg = modify_msg;
    }

    private ModifyUserPasswdReq(Builder builder) {
        this(builder.reserved_buf, builder.secret_key, builder.modify_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ModifyUserPasswdReq)) return false;
        ModifyUserPasswdReq o = (ModifyUserPasswdReq)obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(secret_key, o.secret_key)
                && equals(modify_msg, o.modify_msg);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<ModifyUserPasswdReq> {

        public ByteString reserved_buf;
        public ByteString secret_key;
        public ByteString modify_msg;

        public Builder() {
        }

        /**
         * Starting from an existing request lets a caller replace one field and keep the rest. A
         * null message leaves all three fields null.
         */
        public Builder(ModifyUserPasswdReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.secret_key = message.secret_key;
            this.modify_msg = message.modify_msg;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder secret_key(ByteString secret_key) {
            this.secret_key = secret_key;
            return this;
        }

        public Builder modify_msg(ByteString modify_msg) {
            this.modify_msg = modify_msg;
            return this;
        }

        /**
         * Build adds no check of its own, so a builder with nothing set still yields a request
         * whose three fields are null.
         */
        @Override
        public ModifyUserPasswdReq build() {
            return new ModifyUserPasswdReq(this);
        }
    }
}
