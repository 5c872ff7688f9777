/*
 * Immutable Wire protobuf response carrying an opaque reserved byte buffer and a repeated list of
 * GameInfo messages, the same shape as BatchGetGameInfoReq but with full GameInfo entries. Builder
 * setters fill both fields, and build hands them to the public constructor and then to setBuilder.
 * The copy constructor turns a received message back into a builder.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REPEATED;

public final class BatchGetGameInfoRsp extends Message {
  private static final long serialVersionUID = 0;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * An empty list is the default, so a response with no games writes nothing under tag 2.
   */
  public static final List<GameInfo> DEFAULT_GAME_INFO_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;

  /**
   * As a repeated message field, each GameInfo is encoded as its own tag-2 entry, in list order.
   */
  @ProtoField(tag = 2, label = REPEATED, messageType = GameInfo.class)
  public final List<GameInfo> game_info_list;

  public BatchGetGameInfoRsp(ByteString reserved_buf, List<GameInfo> game_info_list) {
    this.reserved_buf = reserved_buf;
    this.game_info_list = immutableCopyOf(game_info_list);
  }

  private BatchGetGameInfoRsp(Builder builder) {
    this(builder.reserved_buf, builder.game_info_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchGetGameInfoRsp)) return false;
    BatchGetGameInfoRsp o = (BatchGetGameInfoRsp) other;
    // Buffers are compared by content and lists element by element in order, so reordering the
    // games makes two responses unequal.
    return equals(reserved_buf, o.reserved_buf)
      && equals(game_info_list, o.game_info_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<BatchGetGameInfoRsp> {

    public ByteString reserved_buf;
    public List<GameInfo> game_info_list;

    public Builder() {
    }

    public Builder(BatchGetGameInfoRsp message) {
      super(message);
      // A null message returns an empty builder with both fields null.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_info_list = copyOf(message.game_info_list);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder game_info_list(List<GameInfo> game_info_list) {
      this.game_info_list = checkForNulls(game_info_list);
      return this;
    }

    @Override
    public BatchGetGameInfoRsp build() {
      return new BatchGetGameInfoRsp(this);
    }
  }

}
