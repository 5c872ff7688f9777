/*
 * Defines an immutable Wire protobuf message of six fields: reserved_buf as bytes at tag 1, then
 * to_inner_id, gift_id, gift_num, tid and billno at tags 2 to 6. A Builder gathers the values
 * through chained setters, and build() passes them in tag order to the private constructor, which
 * calls the public six-argument constructor and then setBuilder. Adding a field means changing the
 * declaration, both constructors, equals, the Builder field, its copy constructor and its setter
 * together.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GiveGiftReq
  extends Message
{
  public static final long DEFAULT_BILLNO = 0L;
  public static final long DEFAULT_GIFT_ID = 0L;
  public static final int DEFAULT_GIFT_NUM = 0;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_TID = 0L;
  public static final long DEFAULT_TO_INNER_ID = 0L;
  private static final long serialVersionUID = 0L;
  /**
   * Fields are declared alphabetically, but the tag numbers set the wire order, so billno is the
   * last tag, 6.
   */
  @ProtoField(tag=6, type=Message.Datatype.UINT64)
  public final long billno;
  @ProtoField(tag=3, type=Message.Datatype.UINT64)
  public final long gift_id;
  /**
   * gift_num is UINT32 stored in an int, so a count above 2147483647 reads negative; for example
   * 3000000000 arrives as -1294967296.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final int gift_num;
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString reserved_buf;
  @ProtoField(tag=5, type=Message.Datatype.UINT64)
  public final long tid;
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final long to_inner_id;
  
  /**
   * Argument order follows the tag numbers, not the field declarations. Every parameter after the
   * first is numeric, so swapping tid and billno, or to_inner_id and gift_id, would compile and
   * silently mix them up.
   */
  public GiveGiftReq(ByteString reservedBuf, long toInnerId, long giftId, int giftNum, long tid, long billno)
  {
    this.reserved_buf = reservedBuf;
    this.to_inner_id = toInnerId;
    this.gift_id = giftId;
    this.gift_num = giftNum;
    this.tid = tid;
    this.billno = billno;
  }
  
  private GiveGiftReq(Builder builder)
  {
    this(builder.reserved_buf, builder.to_inner_id, builder.gift_id, builder.gift_num, builder.tid, builder.billno);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GiveGiftReq)) {
      return false;
    }
    GiveGiftReq that = (GiveGiftReq)other;
    if ((!equals(this.reserved_buf, that.reserved_buf)) || (!equals(Long.valueOf(this.to_inner_id), Long.valueOf(that.to_inner_id))) || (!equals(Long.valueOf(this.gift_id), Long.valueOf(that.gift_id))) || (!equals(Integer.valueOf(this.gift_num), Integer.valueOf(that.gift_num))) || (!equals(Long.valueOf(this.tid), Long.valueOf(that.tid))) || (!equals(Long.valueOf(this.billno), Long.valueOf(that.billno)))) {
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
    extends Message.Builder<GiveGiftReq>
  {
    /**
     * Numeric builder fields start at 0 and reserved_buf at null, so an unset field is built with
     * those Java defaults, not through the DEFAULT_ constants above.
     */
    public long billno;
    public long gift_id;
    public int gift_num;
    public ByteString reserved_buf;
    public long tid;
    public long to_inner_id;
    
    public Builder() {}
    
    public Builder(GiveGiftReq message)
    {
      super(message);
      // A null message leaves every field at its default, the same state as the no-argument
      // Builder.
      if (message == null) {
        return;
      }
      this.reserved_buf = message.reserved_buf;
      this.to_inner_id = message.to_inner_id;
      this.gift_id = message.gift_id;
      this.gift_num = message.gift_num;
      this.tid = message.tid;
      this.billno = message.billno;
    }
    
    public GiveGiftReq build()
    {
      return new GiveGiftReq(this);
    }
    
    public Builder billno(long billno)
    {
      this.billno = billno;
      return this;
    }
    
    public Builder gift_id(long giftId)
    {
      this.gift_id = giftId;
      return this;
    }
    
    public Builder gift_num(int giftNum)
    {
      this.gift_num = giftNum;
      return this;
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
    
    public Builder to_inner_id(long toInnerId)
    {
      this.to_inner_id = toInnerId;
      return this;
    }
  }
}
