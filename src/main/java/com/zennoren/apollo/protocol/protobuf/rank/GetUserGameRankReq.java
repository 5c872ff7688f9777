/*
 * Defines an immutable Wire protobuf message holding a bytes field, an unsigned 64-bit id and a
 * repeated int32 list under tags 1 to 3. It is made either with the public constructor, which
 * passes the list through immutableCopyOf, or with the nested Builder. The Builder's build() feeds
 * its fields to that constructor and then attaches itself with setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserGameRankReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_INNER_ID = 0L;
  public static final List<Integer> DEFAULT_GAME_IDS = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 is carried in a signed Java long, so ids at or above 2^63 show up negative. For
   * example, 2^63 itself reads as -9223372036854775808, and comparisons or arithmetic on such ids
   * must use Long's unsigned helpers.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long inner_id;

  /**
   * The repeated int32 values are boxed as Integer in the list, and each negative value costs ten
   * bytes on the wire as a varint.
   */
  @ProtoField(tag = 3, label = Message.Label.REPEATED, type = Message.Datatype.INT32)
  public final List<Integer> game_ids;

  public GetUserGameRankReq(ByteString reserved_buf, long inner_id, List<Integer> game_ids) {
    this.reserved_buf = reserved_buf;
    this.inner_id = inner_id;
    this.game_ids = immutableCopyOf(game_ids);
  }

  private GetUserGameRankReq(GetUserGameRankReq.Builder builder) {
    this(builder.reserved_buf, builder.inner_id, builder.game_ids);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserGameRankReq)) return false;
    GetUserGameRankReq o = (GetUserGameRankReq) other;
    return equals(reserved_buf, o.reserved_buf)
        && equals(inner_id, o.inner_id)
        && equals(game_ids, o.game_ids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetUserGameRankReq> {

    public ByteString reserved_buf;
    /**
     * This starts at 0 with the no-argument Builder, and 0 is what build() sends if inner_id is
     * never set.
     */
    public long inner_id;
    public List<Integer> game_ids;

    public Builder() {
    }

    public Builder(GetUserGameRankReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.inner_id = message.inner_id;
      this.game_ids = copyOf(message.game_ids);
    }

    public GetUserGameRankReq.Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public GetUserGameRankReq.Builder inner_id(long inner_id) {
      this.inner_id = inner_id;
      return this;
    }

    public GetUserGameRankReq.Builder game_ids(List<Integer> game_ids) {
      this.game_ids = checkForNulls(game_ids);
      return this;
    }

    @Override
    public GetUserGameRankReq build() {
      return new GetUserGameRankReq(this);
    }
  }
}
