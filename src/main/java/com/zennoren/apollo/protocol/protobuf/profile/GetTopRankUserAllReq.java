/*
 * Immutable Wire protobuf request for the full top-rank user lists, carrying an opaque reserved
 * buffer, a uint64 version and a uint32 item count. The nested Builder gathers the three values
 * and build() routes them through the private constructor to the public one, which fixes the final
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetTopRankUserAllReq extends Message {

  /**
   * Both numeric defaults are 0, the same value a fresh Builder leaves in its fields.
   */
  public static final int DEFAULT_ITEM_NUM = 0;
  public static final long DEFAULT_VERSION = 0L;
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * uint64 on the wire, held in a signed long, so values above Long.MAX_VALUE appear negative.
   */
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final long version;
  /**
   * uint32 on the wire, held in a signed int; 4294967295 reads back as -1.
   */
  @ProtoField(tag = 3, type = Datatype.UINT32)
  public final int item_num;

  /**
   * All three values are stored as given, with no range or null checks.
   */
  public GetTopRankUserAllReq(ByteString reserved_buf, long version, int item_num) {
    this.reserved_buf = reserved_buf;
    this.version = version;
    this.item_num = item_num;
  }

  private GetTopRankUserAllReq(Builder builder) {
    this(builder.reserved_buf, builder.version, builder.item_num);
    // Java requires this(...) first, so the builder reaches the base class only after every field
    // is set.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTopRankUserAllReq)) return false;
    GetTopRankUserAllReq o = (GetTopRankUserAllReq) other;
    // Fields are compared in tag order, stopping at the first mismatch.
    return equals(reserved_buf, o.reserved_buf)
        && equals(version, o.version)
        && equals(item_num, o.item_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetTopRankUserAllReq> {

    public ByteString reserved_buf;
    public long version;
    public int item_num;

    public Builder() {
    }

    public Builder(GetTopRankUserAllReq message) {
      super(message);
      // With a null message the builder keeps Java defaults: null buffer, version 0, item_num 0.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.version = message.version;
      this.item_num = message.item_num;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    public Builder version(long version) {
      this.version = version;
      return this;
    }
    
    public Builder item_num(int item_num) {
      this.item_num = item_num;
      return this;
    }

    @Override
    public GetTopRankUserAllReq build() {
      // Each call yields a new message; the builder is not cleared and can be reused.
      return new GetTopRankUserAllReq(this);
    }
  }
}
