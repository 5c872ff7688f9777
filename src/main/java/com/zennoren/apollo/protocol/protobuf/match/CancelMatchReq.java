/*
 * Immutable-field Wire protobuf request holding an opaque byte buffer at tag 1 and two int32
 * values, game_id and policy_id, at tags 2 and 3. A message is made either with the public
 * constructor or by chaining Builder setters and calling build(), which goes through the private
 * constructor. A Builder can also be seeded from an existing message to produce a modified copy.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CancelMatchReq extends Message {

    /**
     * The int defaults are 0, which is also what an unset Builder int holds; the Builder leaves
     * reserved_buf null, not this EMPTY value, when it is never set.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers fix the wire encoding, so changing one breaks decoding against peers that use
     * the old numbering.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int policy_id;

    public CancelMatchReq(ByteString reserved_buf, int game_id, int policy_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
    }

    private CancelMatchReq(CancelMatchReq.Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.policy_id);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CancelMatchReq)) {
            return false;
        }
        CancelMatchReq o = (CancelMatchReq) other;
        // Ints are boxed so the inherited two-argument equals helper compares every field the same
        // way. For example, two messages with game_id 5, policy_id 7 and equal buffers are equal
        // even though they are distinct objects.
        return equals(reserved_buf, o.reserved_buf) && equals(Integer.valueOf(game_id), Integer.valueOf(o.game_id)) && equals(Integer.valueOf(policy_id), Integer.valueOf(o.policy_id));
    }

    // Only the cached value is returned; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CancelMatchReq> {
        public ByteString reserved_buf;
        public int game_id;

        public int policy_id;

        public Builder() {
        }

        /**
         * Seeds the builder with a message's values so it can be copied with changes; a null
         * message leaves every field at its Java default, a null buffer and zeros.
         */
        public Builder(CancelMatchReq message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;

            this.policy_id = message.policy_id;
        }

        public CancelMatchReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public CancelMatchReq.Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public CancelMatchReq.Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        @Override
        public CancelMatchReq build() {
            return new CancelMatchReq(this);
        }
    }
}
