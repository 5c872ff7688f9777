/*
 * Immutable Wire protobuf message holding an opaque byte buffer at tag 1 and an unsigned 64-bit id
 * at tag 2. A Builder gathers the two values, and build() passes it to the private constructor,
 * which copies them and calls setBuilder. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AcceptFriendReq extends Message {

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_FRIEND_INNER_ID = 0L;
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 stored in a signed long, so wire values above Long.MAX_VALUE show up as negative.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long friend_inner_id;

  public AcceptFriendReq(ByteString reserved_buf, long friend_inner_id) {
    this.reserved_buf = reserved_buf;
    this.friend_inner_id = friend_inner_id;
  }

  /**
   * Field values come from the builder as they stand; a reserved_buf never set stays null rather
   * than taking DEFAULT_RESERVED_BUF.
   */
  private AcceptFriendReq(Builder builder) {
    this(builder.reserved_buf, builder.friend_inner_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AcceptFriendReq)) return false;
    AcceptFriendReq o = (AcceptFriendReq) other;
    // Two messages are equal only when both the buffer and the id match.
    return equals(reserved_buf, o.reserved_buf)
        && equals(friend_inner_id, o.friend_inner_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AcceptFriendReq> {

    public ByteString reserved_buf;
    public long friend_inner_id;

    public Builder() {
    }

    /**
     * super(message) runs first so the base builder can copy its state before the null check
     * returns early.
     */
    public Builder(AcceptFriendReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.friend_inner_id = message.friend_inner_id;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder friend_inner_id(long friend_inner_id) {
      this.friend_inner_id = friend_inner_id;
      return this;
    }

    @Override
    public AcceptFriendReq build() {
      return new AcceptFriendReq(this);
    }
  }
}
