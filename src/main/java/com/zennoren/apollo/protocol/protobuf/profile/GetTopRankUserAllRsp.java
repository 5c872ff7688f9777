/*
 * Immutable Wire protobuf reply holding an opaque reserved buffer, a uint32 version and four
 * nested RankUserList messages, for daily and weekly goddess and nabob lists. The Builder collects
 * the values and build() passes them through the private constructor to the public one, which sets
 * the final fields. The four nested lists have no default constants, so any list left unset
 * reaches the message as null.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetTopRankUserAllRsp extends Message {

  /**
   * int default for the version; the reply's version is uint32, where the request's is uint64.
   */
  public static final int DEFAULT_VERSION = 0;
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * uint32 on the wire held in a signed int, so versions above Integer.MAX_VALUE read as negative.
   */
  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final int version;
  /**
   * Tags 3 to 6 give only a tag number; the declared field type RankUserList supplies the nested
   * message type.
   */
  @ProtoField(tag = 3)
  public final RankUserList daily_goddess;
  @ProtoField(tag = 4)
  public final RankUserList week_goddess;
  @ProtoField(tag = 5)
  public final RankUserList daily_nabob;
  @ProtoField(tag = 6)
  public final RankUserList week_nabob;

  /**
   * Each nested list is stored as the same reference passed in, and a null argument stays null.
   */
  public GetTopRankUserAllRsp(ByteString reserved_buf, int version, RankUserList daily_goddess,
      RankUserList week_goddess, RankUserList daily_nabob, RankUserList week_nabob) {
    this.reserved_buf = reserved_buf;
    this.version = version;
    this.daily_goddess = daily_goddess;
    this.week_goddess = week_goddess;
    this.daily_nabob = daily_nabob;
    this.week_nabob = week_nabob;
  }

  private GetTopRankUserAllRsp(Builder builder) {
    this(builder.reserved_buf, builder.version, builder.daily_goddess, builder.week_goddess,
        builder.daily_nabob, builder.week_nabob);
    // Runs after this(...), so the base class gets the builder only once all six fields are
    // assigned.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTopRankUserAllRsp)) return false;
    GetTopRankUserAllRsp o = (GetTopRankUserAllRsp) other;
    // Six fields are compared in tag order; a difference in, say, week_nabob is found only after
    // the other five match.
    return equals(reserved_buf, o.reserved_buf)
        && equals(version, o.version)
        && equals(daily_goddess, o.daily_goddess)
        && equals(week_goddess, o.week_goddess)
        && equals(daily_nabob, o.daily_nabob)
        && equals(week_nabob, o.week_nabob);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetTopRankUserAllRsp> {

    public ByteString reserved_buf;
    public int version;
    public RankUserList daily_goddess;
    public RankUserList week_goddess;
    public RankUserList daily_nabob;
    public RankUserList week_nabob;

    public Builder() {
    }

    public Builder(GetTopRankUserAllRsp message) {
      super(message);
      // A null message leaves all four lists null, the buffer null and version 0.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.version = message.version;
      // The builder holds the same RankUserList references as the source message, so both point at
      // the same nested objects.
      this.daily_goddess = message.daily_goddess;
      this.week_goddess = message.week_goddess;
      this.daily_nabob = message.daily_nabob;
      this.week_nabob = message.week_nabob;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    public Builder version(int version) {
      this.version = version;
      return this;
    }
    
    public Builder daily_goddess(RankUserList daily_goddess) {
      this.daily_goddess = daily_goddess;
      return this;
    }
    
    public Builder week_goddess(RankUserList week_goddess) {
      this.week_goddess = week_goddess;
      return this;
    }
    
    public Builder daily_nabob(RankUserList daily_nabob) {
      this.daily_nabob = daily_nabob;
      return this;
    }
    
    public Builder week_nabob(RankUserList week_nabob) {
      this.week_nabob = week_nabob;
      return this;
    }

    @Override
    public GetTopRankUserAllRsp build() {
      // Lists never set on the builder pass through as null, since build() fills in nothing.
      return new GetTopRankUserAllRsp(this);
    }
  }
}
