/*
 * Immutable Wire protobuf message for a recent-visitor reply: an opaque reserved byte field, a
 * repeated VisitorInfo list, and total and today visit counts. Values are collected in the nested
 * Builder, whose build() goes through the private constructor into the public one, so both ways of
 * creating a message set the same final fields. Builder(message) seeds a builder from an existing
 * message so a changed copy can be rebuilt. equals compares fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 获取最近来访信息
 */
public final class GetRecentVisitorRsp extends Message {

  public static final int DEFAULT_TODAY_VISITOR_NUM = 0;
  public static final int DEFAULT_TOTAL_VISITOR_NUM = 0;
  /**
   * Message objects are serializable; keeping this value fixed keeps serialized forms readable
   * across builds of this class.
   */
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * Collections.emptyList() is immutable, so one shared instance can stand as the empty default
   * for the repeated field.
   */
  public static final List<VisitorInfo> DEFAULT_VISITOR_INFO_LIST = Collections.emptyList();
  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * 最近来访者列表
   */
  @ProtoField(tag = 2, messageType = VisitorInfo.class, label = Label.REPEATED)
  public final List<VisitorInfo> visitor_info_list;
  /**
   * 总共来访次数
   */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public final int total_visitor_num;
  /**
   * 今日来访次数
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final int today_visitor_num;

  /**
   * Only the list passes through the base class's immutableCopyOf; the ByteString and both ints
   * are stored as given.
   */
  public GetRecentVisitorRsp(ByteString reserved_buf, List<VisitorInfo> visitor_info_list,
      int total_visitor_num, int today_visitor_num) {
    this.reserved_buf = reserved_buf;
    this.visitor_info_list = immutableCopyOf(visitor_info_list);
    this.total_visitor_num = total_visitor_num;
    this.today_visitor_num = today_visitor_num;
  }

  private GetRecentVisitorRsp(Builder builder) {
    // Java requires this(...) first, so setBuilder runs only after every final field is already
    // set.
    this(builder.reserved_buf, builder.visitor_info_list, builder.total_visitor_num,
        builder.today_visitor_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRecentVisitorRsp)) return false;
    GetRecentVisitorRsp o = (GetRecentVisitorRsp) other;
    // Each field goes through the base class's equals helper and the chain stops at the first
    // mismatch; for example, two replies with equal buffer, list and total_visitor_num but
    // today_visitor_num 3 versus 4 are found unequal only at the last check.
    return equals(reserved_buf, o.reserved_buf)
        && equals(visitor_info_list, o.visitor_info_list)
        && equals(total_visitor_num, o.total_visitor_num)
        && equals(today_visitor_num, o.today_visitor_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetRecentVisitorRsp> {

    public ByteString reserved_buf;
    public List<VisitorInfo> visitor_info_list;
    public int total_visitor_num;
    public int today_visitor_num;

    public Builder() {
    }

    public Builder(GetRecentVisitorRsp message) {
      super(message);
      // A null message gives an empty builder: fields keep Java defaults, null for the buffer and
      // list and 0 for both counts.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.visitor_info_list = copyOf(message.visitor_info_list);
      this.total_visitor_num = message.total_visitor_num;
      this.today_visitor_num = message.today_visitor_num;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    /**
     * 最近来访者列表
     */
    public Builder visitor_info_list(List<VisitorInfo> visitor_info_list) {
      // The list is run through checkForNulls from Message.Builder here, when it is set, before
      // build() ever sees it.
      this.visitor_info_list = checkForNulls(visitor_info_list);
      return this;
    }
    
    /**
     * 总共来访次数
     */
    public Builder total_visitor_num(int total_visitor_num) {
      this.total_visitor_num = total_visitor_num;
      return this;
    }
    
    /**
     * 今日来访次数
     */
    public Builder today_visitor_num(int today_visitor_num) {
      this.today_visitor_num = today_visitor_num;
      return this;
    }

    @Override
    public GetRecentVisitorRsp build() {
      // Each call makes a new message from the builder's current values and leaves the builder
      // untouched, so it can be changed and built again.
      return new GetRecentVisitorRsp(this);
    }
  }
}
