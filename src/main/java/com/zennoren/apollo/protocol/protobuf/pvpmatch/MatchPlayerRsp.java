/*
 * Wire response message that pairs an optional reserved_buf at tag 1 with an int32 match_result at
 * tag 2. Builder collects both fields through chained setters. build() passes the builder to the
 * private constructor, which forwards to the public one and then calls setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MatchPlayerRsp extends Message {

    private static final long serialVersionUID = 0L;
	
  /*
  message MatchPlayerRsp
  {
    optional bytes reserved_buf = 1;
    optional int32 match_result = 2;
  }
   */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * The default is zero, which is also what an untouched builder field holds. A builder that
     * never calls match_result therefore builds with 0.
     */
    public static final int DEFAULT_MATCH_RESULT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int match_result;

    /**
     * Neither argument is checked, so a null reserved_buf is kept as null.
     */
    public MatchPlayerRsp(ByteString reserved_buf, int match_result) {
        this.reserved_buf = reserved_buf;
        this.match_result = match_result;
    }

    private MatchPlayerRsp(Builder builder) {
        this(builder.reserved_buf, builder.match_result);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchPlayerRsp)) return false;
        MatchPlayerRsp o = (MatchPlayerRsp) other;
        // match_result is boxed for the base class helper. Both fields must match for the messages
        // to be equal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(match_result, o.match_result);
    }

    // Returns the cached value only; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchPlayerRsp> {

        public ByteString reserved_buf;
        public int match_result;

        public Builder() {
        }

        public Builder(MatchPlayerRsp message) {
            super(message);
            // For a null source both fields keep their Java defaults: reserved_buf is null and
            // match_result is 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.match_result = message.match_result;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder match_result(int match_result) {
            this.match_result = match_result;
            return this;
        }

        @Override
        public MatchPlayerRsp build() {
            return new MatchPlayerRsp(this);
        }
    }
}
