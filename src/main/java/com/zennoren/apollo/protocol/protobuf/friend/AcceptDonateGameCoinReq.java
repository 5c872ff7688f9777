/*
 * Immutable Wire protobuf message with three fields: an opaque byte buffer at tag 1 and two
 * unsigned 64-bit values at tags 2 and 3. Callers fill a Builder, and build() passes it to the
 * private constructor, which copies each field and then hands the builder to setBuilder in the
 * Wire base class. equals compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AcceptDonateGameCoinReq extends Message {

  /**
   * Declared defaults per field; the long ones equal the 0 that a Builder field holds when never
   * set.
   */
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_SEND_INNER_ID = 0L;
  public static final long DEFAULT_TIMESTAMP = 0L;
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 is held in a signed long, so wire values above Long.MAX_VALUE read as negative numbers;
   * for example, 2^64-1 reads as -1.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long send_inner_id;

  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final long timestamp;

  public AcceptDonateGameCoinReq(ByteString reserved_buf, long send_inner_id, long timestamp) {
    this.reserved_buf = reserved_buf;
    this.send_inner_id = send_inner_id;
    this.timestamp = timestamp;
  }

  /**
   * Field values are copied first, then setBuilder lets the Wire base class take whatever builder
   * state it keeps.
   */
  private AcceptDonateGameCoinReq(Builder builder) {
    this(builder.reserved_buf, builder.send_inner_id, builder.timestamp);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AcceptDonateGameCoinReq)) return false;
    AcceptDonateGameCoinReq o = (AcceptDonateGameCoinReq) other;
    // Compares field by field with the Message.equals helper, after identity and type checks.
    return equals(reserved_buf, o.reserved_buf)
        && equals(send_inner_id, o.send_inner_id)
        && equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AcceptDonateGameCoinReq> {

    public ByteString reserved_buf;
    public long send_inner_id;
    public long timestamp;

    public Builder() {
    }

    /**
     * super(message) lets the Wire base builder copy its own state; a null message leaves every
     * field unset.
     */
    public Builder(AcceptDonateGameCoinReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.send_inner_id = message.send_inner_id;
      this.timestamp = message.timestamp;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder send_inner_id(long send_inner_id) {
      this.send_inner_id = send_inner_id;
      return this;
    }

    public Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public AcceptDonateGameCoinReq build() {
      return new AcceptDonateGameCoinReq(this);
    }
  }
}
