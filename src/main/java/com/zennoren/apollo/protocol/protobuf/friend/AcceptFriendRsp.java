/*
 * Immutable Wire protobuf message: an opaque byte buffer at tag 1, a signed 32-bit value at tag 2
 * and an unsigned 32-bit value at tag 3. A Builder collects the values, and build() passes it to
 * the private constructor, which copies the fields and then calls setBuilder. equals compares all
 * three fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AcceptFriendRsp extends Message {

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_FRIEND_TYPE = 0;
  public static final int DEFAULT_FRIEND_LIMIT_NUM = 0;
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int friend_type;

  /**
   * UINT32 kept in a signed int, so wire values above Integer.MAX_VALUE read as negative; for
   * example, 4294967295 reads as -1.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final int friend_limit_num;

  public AcceptFriendRsp(ByteString reserved_buf, int friend_type, int friend_limit_num) {
    this.reserved_buf = reserved_buf;
    this.friend_type = friend_type;
    this.friend_limit_num = friend_limit_num;
  }

  /**
   * Delegates to the public constructor, then lets the Wire base class take state from the
   * builder.
   */
  private AcceptFriendRsp(Builder builder) {
    this(builder.reserved_buf, builder.friend_type, builder.friend_limit_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AcceptFriendRsp)) return false;
    AcceptFriendRsp o = (AcceptFriendRsp) other;
    // Field-by-field comparison through the Message.equals helper.
    return equals(reserved_buf, o.reserved_buf)
        && equals(friend_type, o.friend_type)
        && equals(friend_limit_num, o.friend_limit_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AcceptFriendRsp> {

    public ByteString reserved_buf;
    public int friend_type;
    public int friend_limit_num;

    public Builder() {
    }

    /**
     * A null message leaves the builder empty; otherwise the three fields are copied.
     */
    public Builder(AcceptFriendRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.friend_type = message.friend_type;
      this.friend_limit_num = message.friend_limit_num;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder friend_type(int friend_type) {
      this.friend_type = friend_type;
      return this;
    }

    public Builder friend_limit_num(int friend_limit_num) {
      this.friend_limit_num = friend_limit_num;
      return this;
    }

    @Override
    public AcceptFriendRsp build() {
      return new AcceptFriendRsp(this);
    }
  }
}
