/*
 * Immutable Wire response returning new messages, with an opaque buffer, a repeated list of
 * MessageRecord entries and the server's highest id. The Builder gathers the values. build()
 * routes them through the private constructor, which stores the list via immutableCopyOf and then
 * passes the builder to setBuilder. equals compares the buffer, the list and the id.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class RecvNewMessageRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final List<MessageRecord> DEFAULT_MESSAGE_RECORD = Collections.emptyList();
  public static final long DEFAULT_SERVER_MAX_ID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * Repeated field: each MessageRecord is written under tag 2, and the list order is kept on the
   * wire.
   */
  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = MessageRecord.class)
  public final List<MessageRecord> message_record;

  /**
   * UINT64 held in a signed long, so values above Long.MAX_VALUE appear negative.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final long server_max_id;

  public RecvNewMessageRsp(ByteString reserved_buf, List<MessageRecord> message_record,
      long server_max_id) {
    this.reserved_buf = reserved_buf;
    // Only the list goes through immutableCopyOf; the buffer and the id are stored as passed.
    this.message_record = immutableCopyOf(message_record);
    this.server_max_id = server_max_id;
  }

  private RecvNewMessageRsp(Builder builder) {
    this(builder.reserved_buf, builder.message_record, builder.server_max_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecvNewMessageRsp)) return false;
    RecvNewMessageRsp other = (RecvNewMessageRsp) o;
    return equals(reserved_buf, other.reserved_buf)
        && equals(message_record, other.message_record)
        && equals(server_max_id, other.server_max_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RecvNewMessageRsp> {

    public ByteString reserved_buf;
    public List<MessageRecord> message_record;
    public long server_max_id;

    public Builder() {
    }

    public Builder(RecvNewMessageRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // The list goes through copyOf, while the buffer and the id are assigned directly.
      this.message_record = RecvNewMessageRsp.copyOf(message.message_record);
      this.server_max_id = message.server_max_id;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder message_record(List<MessageRecord> message_record) {
      // The list passes through checkForNulls before it is stored. build() later hands it to
      // immutableCopyOf in the constructor.
      this.message_record = checkForNulls(message_record);
      return this;
    }

    public Builder server_max_id(long server_max_id) {
      this.server_max_id = server_max_id;
      return this;
    }

    @Override
    public RecvNewMessageRsp build() {
      return new RecvNewMessageRsp(this);
    }
  }
}
