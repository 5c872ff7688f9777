/*
 * Wraps a single bytes field, reserved_buf, as an immutable Wire protobuf request, with a Builder
 * for construction and copying.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryReliefReq extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  public QueryReliefReq(ByteString reserved_buf) {
    // The value is stored as given, so a Builder whose reserved_buf was never set builds a message
    // holding null, not DEFAULT_RESERVED_BUF.
    this.reserved_buf = reserved_buf;
  }

  private QueryReliefReq(Builder builder) {
    this(builder.reserved_buf);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryReliefReq)) return false;
    QueryReliefReq o = (QueryReliefReq) other;
    // Equality depends only on reserved_buf, the one field.
    return equals(reserved_buf, o.reserved_buf);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<QueryReliefReq> {

    public ByteString reserved_buf;

    public Builder() {
    }

    public Builder(QueryReliefReq message) {
      super(message);
      // new Builder(null) returns here with reserved_buf still null.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    @Override
    public QueryReliefReq build() {
      return new QueryReliefReq(this);
    }
  }
}
