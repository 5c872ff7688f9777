/*
 * Response to the user game-list request, carrying a pass-through buffer, the page of game
 * records, the total count and a paging flag. The records list sits on protobuf tag 5 while the
 * counts use tags 3 and 4, so the order of fields in source does not follow tag order. Builder
 * gathers the values, and build() routes them through the private constructor into the public one,
 * which stores an immutable copy of the records.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserGameListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<GameRecord> DEFAULT_GAME_RECORD = Collections.emptyList();

  public static final int DEFAULT_TOTAL_NUM = 0;

  public static final int DEFAULT_HAS_MORE = 0;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /** 透传buffer */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;

  /** 游戏列表 */
  @ProtoField(tag = 5, messageType = GameRecord.class, label = Label.REPEATED)
  public final List<GameRecord> game_record;

  /** 总数 */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public final int total_num;

  /** 是否可分页0:不可，1:可以 */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final int has_more;

  private GetUserGameListRsp(Builder builder) {
    // Arguments follow the public constructor's order, with the list last after total_num and
    // has_more; swapping those two ints would still compile, and each value would land in the
    // other field.
    this(builder.reserved_buf, builder.total_num, builder.has_more, builder.game_record);
    setBuilder(builder);
  }

  public GetUserGameListRsp(ByteString reserved_buf, int total_num, int has_more, List<GameRecord> game_record) {
    this.reserved_buf = reserved_buf;
    this.total_num = total_num;
    this.has_more = has_more;
    // immutableCopyOf keeps later changes to the caller's or builder's list out of this message.
    this.game_record = immutableCopyOf(game_record);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetUserGameListRsp)) return false;
    GetUserGameListRsp other = (GetUserGameListRsp) o;
    // Equality needs all four fields to match, with records compared element by element through
    // GameRecord's equals.
    return equals(reserved_buf, other.reserved_buf)
      && equals(total_num, other.total_num)
      && equals(has_more, other.has_more)
      && equals(game_record, other.game_record);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetUserGameListRsp> {

    public ByteString reserved_buf;

    public int total_num;

    public int has_more;

    public List<GameRecord> game_record;

    public Builder() {
    }

    public Builder(GetUserGameListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.total_num = message.total_num;
      this.has_more = message.has_more;
      // copyOf gives the builder a separate list, so editing it before build() does not alter the
      // source message.
      this.game_record = copyOf(message.game_record);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder total_num(int total_num) {
      this.total_num = total_num;
      return this;
    }

    public Builder has_more(int has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder game_record(List<GameRecord> game_record) {
      // checkForNulls rejects a list with a null element at this call, before it can reach a built
      // message.
      this.game_record = checkForNulls(game_record);
      return this;
    }

    @Override
    public GetUserGameListRsp build() {
      return new GetUserGameListRsp(this);
    }
  }
}
