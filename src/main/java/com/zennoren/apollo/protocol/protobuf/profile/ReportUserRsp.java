/*
 * Wraps a single bytes field, reserved_buf, as an immutable Wire protobuf response, with a Builder
 * for construction and copying.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReportUserRsp extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  public ReportUserRsp(ByteString reserved_buf) {
    // Stored as given, so a Builder that never set reserved_buf builds a message holding null
    // rather than DEFAULT_RESERVED_BUF.
    this.reserved_buf = reserved_buf;
  }

  private ReportUserRsp(Builder builder) {
    this(builder.reserved_buf);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReportUserRsp)) return false;
    ReportUserRsp o = (ReportUserRsp) other;
    // Equality depends only on reserved_buf.
    return equals(reserved_buf, o.reserved_buf);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<ReportUserRsp> {

    public ByteString reserved_buf;

    public Builder() {
    }

    public Builder(ReportUserRsp message) {
      super(message);
      // new Builder(null) returns before this line, leaving reserved_buf null.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    @Override
    public ReportUserRsp build() {
      return new ReportUserRsp(this);
    }
  }
}
