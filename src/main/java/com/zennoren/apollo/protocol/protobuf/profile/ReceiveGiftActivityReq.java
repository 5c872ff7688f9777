/*
 * Carries a reserved bytes field and a 64-bit id as an immutable Wire protobuf request. Its
 * Builder collects both values for build, and its copy constructor loads them from an existing
 * message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReceiveGiftActivityReq extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_ID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * id is INT64, which is signed on the wire, so the whole long range, negatives included,
   * round-trips unchanged.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final long id;

  public ReceiveGiftActivityReq(ByteString reserved_buf, long id) {
    this.reserved_buf = reserved_buf;
    // Fields are stored as given, so an unset builder yields a null reserved_buf and an id of 0,
    // which equals DEFAULT_ID.
    this.id = id;
  }

  private ReceiveGiftActivityReq(Builder builder) {
    this(builder.reserved_buf, builder.id);
    // Called after this(...) because the delegating constructor call must be the first statement.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReceiveGiftActivityReq)) return false;
    ReceiveGiftActivityReq o = (ReceiveGiftActivityReq) other;
    // Two requests are equal only when both reserved_buf and id match.
    return equals(reserved_buf, o.reserved_buf)
        && equals(id, o.id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ReceiveGiftActivityReq> {

    public ByteString reserved_buf;
    public long id;

    public Builder() {
    }

    public Builder(ReceiveGiftActivityReq message) {
      super(message);
      // A null message leaves reserved_buf null and id 0.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.id = message.id;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder id(long id) {
      this.id = id;
      return this;
    }

    @Override
    public ReceiveGiftActivityReq build() {
      return new ReceiveGiftActivityReq(this);
    }
  }
}
