/*
 * Immutable Wire protobuf reply holding an opaque reserved buffer and the uint32 screenshot count.
 * The Builder collects both values and build() passes them through the private constructor to the
 * public one.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取被截屏次数
 */
public final class GetScreenShotNumRsp extends Message {

  public static final int DEFAULT_NUM = 0;
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * 被截屏次数
   */
  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final int num;

  /**
   * Both values are stored as given, with no checks.
   */
  public GetScreenShotNumRsp(ByteString reserved_buf, int num) {
    this.reserved_buf = reserved_buf;
    this.num = num;
  }

  private GetScreenShotNumRsp(Builder builder) {
    this(builder.reserved_buf, builder.num);
    // Called after all fields are set, since the this(...) call has to come first.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetScreenShotNumRsp)) return false;
    GetScreenShotNumRsp o = (GetScreenShotNumRsp) other;
    // Buffer is compared before num; the first mismatch returns false.
    return equals(reserved_buf, o.reserved_buf)
        && equals(num, o.num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetScreenShotNumRsp> {

    public ByteString reserved_buf;
    public int num;

    public Builder() {
    }

    public Builder(GetScreenShotNumRsp message) {
      super(message);
      // A null message gives an empty builder: null buffer and num 0.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.num = message.num;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    /**
     * 被截屏次数
     */
    public Builder num(int num) {
      // num is uint32 on the wire but a signed int here, so counts above Integer.MAX_VALUE read as
      // negative; 4294967295 shows as -1, and Integer.toUnsignedLong gives back the unsigned
      // value.
      this.num = num;
      return this;
    }

    @Override
    public GetScreenShotNumRsp build() {
      return new GetScreenShotNumRsp(this);
    }
  }
}
