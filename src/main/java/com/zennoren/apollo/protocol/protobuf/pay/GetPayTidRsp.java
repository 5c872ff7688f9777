/*
 * Defines an immutable Wire protobuf message with reserved_buf at tag 1 and an unsigned 64-bit tid
 * at tag 2, plus a Builder that collects both before build() hands them to the private
 * constructor. The tag numbers, not the field order in source, fix the encoded layout. They must
 * stay as they are for any peer that decodes the same schema.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPayTidRsp
  extends Message
{
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_TID = 0L;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * UINT64 is held in a signed long, so a tid above 9223372036854775807 shows up negative in Java
   * even though it encodes the same bits.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final long tid;
  
  public GetPayTidRsp(ByteString reservedBuf, long tid)
  {
    this.reserved_buf = reservedBuf;
    this.tid = tid;
  }
  
  private GetPayTidRsp(Builder builder)
  {
    this(builder.reserved_buf, builder.tid);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GetPayTidRsp)) {
      return false;
    }
    GetPayTidRsp that = (GetPayTidRsp)other;
    // tid is boxed so it can pass through the same Message helper as the ByteString, and either
    // mismatch ends the comparison.
    if ((!equals(this.reserved_buf, that.reserved_buf)) || (!equals(Long.valueOf(this.tid), Long.valueOf(that.tid)))) {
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
    extends Message.Builder<GetPayTidRsp>
  {
    public ByteString reserved_buf;
    public long tid;
    
    public Builder() {}
    
    public Builder(GetPayTidRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.reserved_buf = message.reserved_buf;
      this.tid = message.tid;
    }
    
    public GetPayTidRsp build()
    {
      return new GetPayTidRsp(this);
    }
    
    public Builder reserved_buf(ByteString reservedBuf)
    {
      this.reserved_buf = reservedBuf;
      return this;
    }
    
    public Builder tid(long tid)
    {
      this.tid = tid;
      return this;
    }
  }
}
