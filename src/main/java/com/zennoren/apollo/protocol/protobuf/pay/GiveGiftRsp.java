/*
 * Defines an immutable Wire protobuf message with reserved_buf at tag 1 and rest_diamond_num, an
 * unsigned 32-bit value, at tag 2. A Builder's build() passes both values to the private
 * constructor. Messages made either way compare equal when both fields match.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GiveGiftRsp
  extends Message
{
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_REST_DIAMOND_NUM = 0;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * Java has no unsigned int, so rest_diamond_num values above 2147483647 read negative; for
   * example 4294967295 on the wire becomes -1.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final int rest_diamond_num;
  
  public GiveGiftRsp(ByteString reservedBuf, int restDiamondNum)
  {
    this.reserved_buf = reservedBuf;
    this.rest_diamond_num = restDiamondNum;
  }
  
  private GiveGiftRsp(Builder builder)
  {
    this(builder.reserved_buf, builder.rest_diamond_num);
    // setBuilder is reached only through build(), so a message made with the public constructor
    // never has a builder passed to the base.
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GiveGiftRsp)) {
      return false;
    }
    GiveGiftRsp that = (GiveGiftRsp)other;
    if ((!equals(this.reserved_buf, that.reserved_buf)) || (!equals(Integer.valueOf(this.rest_diamond_num), Integer.valueOf(that.rest_diamond_num)))) {
      return false;
    }
    return true;
  }
  
  // Returns the cached hash code field as is; nothing is computed here.
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<GiveGiftRsp>
  {
    public ByteString reserved_buf;
    public int rest_diamond_num;
    
    public Builder() {}
    
    public Builder(GiveGiftRsp message)
    {
      super(message);
      // Returning early leaves reserved_buf null and rest_diamond_num 0, the same state as new
      // Builder().
      if (message == null) {
        return;
      }
      this.reserved_buf = message.reserved_buf;
      this.rest_diamond_num = message.rest_diamond_num;
    }
    
    public GiveGiftRsp build()
    {
      return new GiveGiftRsp(this);
    }
    
    public Builder reserved_buf(ByteString reservedBuf)
    {
      this.reserved_buf = reservedBuf;
      return this;
    }
    
    public Builder rest_diamond_num(int restDiamondNum)
    {
      this.rest_diamond_num = restDiamondNum;
      return this;
    }
  }
}
