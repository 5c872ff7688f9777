/*
 * Immutable request naming a task by an unsigned 32-bit task_id alongside an opaque byte field,
 * both tagged for Wire protobuf encoding. It is created directly through the public constructor,
 * or by a Builder whose build call forwards both values there and then registers the builder with
 * the base class. Two requests are equal only when both fields match.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TakeTaskGoldReq extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_TASK_ID = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * UINT32 on the wire but a signed int here, so a task id of 2^31 or more appears negative;
     * 4294967295 reads as -1.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final int task_id;

    public static final class Builder extends com.squareup.wire.Message.Builder<TakeTaskGoldReq> {
        public ByteString reserved_buf;
        public int task_id;

        public Builder() {
        }

        /**
         * Copies both fields from an existing request; a null request leaves task_id 0 and
         * reserved_buf null.
         */
        public Builder(TakeTaskGoldReq message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.task_id = message.task_id;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder task_id(int task_id) {
            this.task_id = task_id;
            return this;
        }

        public TakeTaskGoldReq build() {
            return new TakeTaskGoldReq(this);
        }
    }

    public TakeTaskGoldReq(ByteString reserved_buf, int task_id) {
        this.reserved_buf = reserved_buf;
        this.task_id = task_id;
    }

    /**
     * Delegates to the public constructor first, so the fields are set before setBuilder runs.
     */
    private TakeTaskGoldReq(Builder builder) {
        this(builder.reserved_buf, builder.task_id);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TakeTaskGoldReq)) {
            return false;
        }
        TakeTaskGoldReq o = (TakeTaskGoldReq) other;
        // task_id is boxed to go through the same two-argument equals helper as reserved_buf.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(Integer.valueOf(this.task_id), Integer.valueOf(o.task_id))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }
}
