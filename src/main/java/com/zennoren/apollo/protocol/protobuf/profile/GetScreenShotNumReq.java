/*
 * Immutable Wire protobuf request carrying an opaque reserved buffer and the uint64 internal ID of
 * the user whose screenshot count is asked for. Values go from the Builder, through the private
 * constructor, into the public one that sets the final fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取被截屏次数
 */
public final class GetScreenShotNumReq extends Message {

  /**
   * An unset to_inner_id in a builder is 0, the same as this default.
   */
  public static final long DEFAULT_TO_INNER_ID = 0L;
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * 被截屏用户的内部ID
   */
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final long to_inner_id;

  /**
   * Both fields are stored as given; no range or null check happens here.
   */
  public GetScreenShotNumReq(ByteString reserved_buf, long to_inner_id) {
    this.reserved_buf = reserved_buf;
    this.to_inner_id = to_inner_id;
  }

  private GetScreenShotNumReq(Builder builder) {
    // setBuilder must follow this(...), which Java requires to come first.
    this(builder.reserved_buf, builder.to_inner_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetScreenShotNumReq)) return false;
    GetScreenShotNumReq o = (GetScreenShotNumReq) other;
    // Buffer is compared first, then the ID; a mismatch in the buffer ends the check before the ID
    // is looked at.
    return equals(reserved_buf, o.reserved_buf)
        && equals(to_inner_id, o.to_inner_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetScreenShotNumReq> {

    public ByteString reserved_buf;
    public long to_inner_id;

    public Builder() {
    }

    public Builder(GetScreenShotNumReq message) {
      super(message);
      // A null message leaves reserved_buf null and to_inner_id 0.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.to_inner_id = message.to_inner_id;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    /**
     * 被截屏用户的内部ID
     */
    public Builder to_inner_id(long to_inner_id) {
      // The field is uint64 on the wire but a signed long here, so IDs above Long.MAX_VALUE appear
      // negative; for example 2^64 - 1 reads as -1.
      this.to_inner_id = to_inner_id;
      return this;
    }

    @Override
    public GetScreenShotNumReq build() {
      return new GetScreenShotNumReq(this);
    }
  }
}
