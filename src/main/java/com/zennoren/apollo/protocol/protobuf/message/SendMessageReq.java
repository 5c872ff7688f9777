/*
 * Immutable Wire request that sends one message. It carries an opaque buffer, recv_inner_id, the
 * raw content bytes, a MessageType naming the kind of content and a text description. The Builder
 * collects the five values with chained setters. build() passes them to the private constructor,
 * which stores them and passes the builder to setBuilder. equals compares all five fields.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendMessageReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_RECV_INNER_ID = 0L;
  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  /**
   * kMessageUser, number 1, is the declared default type. The constructor does not apply it, so a
   * builder that never sets message_type yields a null field.
   */
  public static final MessageType DEFAULT_MESSAGE_TYPE = MessageType.kMessageUser;
  public static final String DEFAULT_DESC = "";

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 carried in a signed long, so values above Long.MAX_VALUE appear negative.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long recv_inner_id;

  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString content;

  /**
   * Encoded as the enum's getValue number; for example, kMessageImage is sent as 3.
   */
  @ProtoField(tag = 4, type = Message.Datatype.ENUM)
  public final MessageType message_type;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String desc;

  /**
   * No field is checked or defaulted here, so content, message_type and desc may arrive null.
   */
  public SendMessageReq(ByteString reserved_buf, long recv_inner_id, ByteString content,
      MessageType message_type, String desc) {
    this.reserved_buf = reserved_buf;
    this.recv_inner_id = recv_inner_id;
    this.content = content;
    this.message_type = message_type;
    this.desc = desc;
  }

  private SendMessageReq(Builder builder) {
    this(builder.reserved_buf, builder.recv_inner_id, builder.content, builder.message_type,
        builder.desc);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SendMessageReq)) return false;
    SendMessageReq other = (SendMessageReq) o;
    return equals(reserved_buf, other.reserved_buf)
        && equals(recv_inner_id, other.recv_inner_id)
        && equals(content, other.content)
        && equals(message_type, other.message_type)
        && equals(desc, other.desc);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SendMessageReq> {

    public ByteString reserved_buf;
    public long recv_inner_id;
    public ByteString content;
    public MessageType message_type;
    public String desc;

    public Builder() {
    }

    /**
     * Copies all five fields so a caller can change one and keep the rest, as in new
     * Builder(req).desc("x").build(). A null message leaves every field unset.
     */
    public Builder(SendMessageReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.recv_inner_id = message.recv_inner_id;
      this.content = message.content;
      this.message_type = message.message_type;
      this.desc = message.desc;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder recv_inner_id(long recv_inner_id) {
      this.recv_inner_id = recv_inner_id;
      return this;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    public Builder message_type(MessageType message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    @Override
    public SendMessageReq build() {
      return new SendMessageReq(this);
    }
  }
}
