/*
 * Carries a reserved bytes field, an inner_id and an integer reason as an immutable Wire protobuf
 * request. Its Builder gathers the three values and builds through the private constructor
 * followed by setBuilder. The copy constructor loads them from an existing message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReportUserReq extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_INNER_ID = 0L;
  public static final int DEFAULT_REASON = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * inner_id is UINT64 on the wire but a Java long, so ids at or above 2^63 appear negative, and
   * the largest value, 18446744073709551615, reads as -1.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long inner_id;

  /**
   * reason is a signed INT32 with no range check here, so any int, including negative values, is
   * stored and sent.
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final int reason;

  public ReportUserReq(ByteString reserved_buf, long inner_id, int reason) {
    this.reserved_buf = reserved_buf;
    this.inner_id = inner_id;
    this.reason = reason;
  }

  private ReportUserReq(Builder builder) {
    // setBuilder follows this(...) because Java requires the delegating constructor call first.
    this(builder.reserved_buf, builder.inner_id, builder.reason);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReportUserReq)) return false;
    ReportUserReq o = (ReportUserReq) other;
    // Equality needs reserved_buf, inner_id and reason to match, so the same id with a different
    // reason compares unequal.
    return equals(reserved_buf, o.reserved_buf)
        && equals(inner_id, o.inner_id)
        && equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ReportUserReq> {

    public ByteString reserved_buf;
    public long inner_id;
    public int reason;

    public Builder() {
    }

    public Builder(ReportUserReq message) {
      super(message);
      // A null message leaves reserved_buf null and both numbers 0.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.inner_id = message.inner_id;
      this.reason = message.reason;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder inner_id(long inner_id) {
      this.inner_id = inner_id;
      return this;
    }

    public Builder reason(int reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public ReportUserReq build() {
      return new ReportUserReq(this);
    }
  }
}
