/*
 * Defines an immutable Wire protobuf message with a single bytes field, reserved_buf at tag 1, and
 * a nested mutable Builder. Callers either use the public constructor directly or fill a Builder
 * and call build(). The build() path goes through the private constructor, which also hands the
 * builder to the Message base via setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPayTidReq
  extends Message
{
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString reserved_buf;
  
  public GetPayTidReq(ByteString reservedBuf)
  {
    this.reserved_buf = reservedBuf;
  }
  
  private GetPayTidReq(Builder builder)
  {
    this(builder.reserved_buf);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    // The two-argument equals is the inherited Message helper rather than Object.equals, so
    // reserved_buf is compared by value. The instanceof check also turns a null argument into
    // false.
    return (other instanceof GetPayTidReq) && (equals(this.reserved_buf, ((GetPayTidReq)other).reserved_buf));
  }
  
  // Returns the cached hash code field as is; nothing is computed here.
  public int hashCode()
  {
    int result = this.hashCode;
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<GetPayTidReq>
  {
    public ByteString reserved_buf;
    
    public Builder() {}
    
    public Builder(GetPayTidReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.reserved_buf = message.reserved_buf;
    }
    
    public GetPayTidReq build()
    {
      return new GetPayTidReq(this);
    }
    
    public Builder reserved_buf(ByteString reservedBuf)
    {
      this.reserved_buf = reservedBuf;
      return this;
    }
  }
}
