/*
 * Wire protobuf request message with four fields: a reserved byte buffer, two uint64 ids named
 * author_inner_id and article_id, and an int32 reason code. Builder setters collect the fields.
 * build() passes the builder to a private constructor, which forwards them to the public
 * constructor and then calls setBuilder. Builder(message) copies a built request back into a
 * builder for editing. equals compares all four fields in declaration order.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 *
 * <pre>
 * 举报违规帖子
 * </pre>
 */
public final class ReportArticleReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_AUTHOR_INNER_ID = 0L;
    public static final long DEFAULT_ARTICLE_ID = 0L;
    public static final int DEFAULT_REASON = 0;
    // 保留字段
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Both ids are unsigned 64-bit on the wire but signed longs in Java, so values at or above
     * 2^63 read as negative numbers. Handle them with the unsigned Long helpers.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long author_inner_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long article_id;
    /**
     * This class gives no meaning to the reason codes; the int is stored and sent as given.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int reason;

    public ReportArticleReq(ByteString reserved_buf, long author_inner_id, long article_id, int reason) {
        this.reserved_buf = reserved_buf;
        this.author_inner_id = author_inner_id;
        this.article_id = article_id;
        this.reason = reason;
    }

    private ReportArticleReq(com.zennoren.apollo.protocol.protobuf.misc.ReportArticleReq.Builder builder) {
        // author_inner_id and article_id are adjacent longs, so swapping them still compiles. The
        // order must match the public constructor's parameters.
        this(builder.reserved_buf, builder.author_inner_id, builder.article_id, builder.reason);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ReportArticleReq))
            return false;
        else {
            ReportArticleReq other = (ReportArticleReq)obj;
            // The longs and the int are boxed for the Object-based helper, and the chain stops at
            // the first differing field.
            return equals(reserved_buf, other.reserved_buf) && equals(Long.valueOf(author_inner_id), Long.valueOf(other.author_inner_id)) && equals(Long.valueOf(article_id), Long.valueOf(other.article_id)) && equals(Integer.valueOf(reason), Integer.valueOf(other.reason));
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ReportArticleReq> {

        public ByteString reserved_buf;
        public long author_inner_id;
        public long article_id;
        public int reason;

        public Builder() {
        }

        public Builder(ReportArticleReq message) {
            super(message);
            // With a null message, reserved_buf stays null and the three numbers stay 0.
            if (message == null) {
                return;
            } else {
                reserved_buf = message.reserved_buf;
                author_inner_id = message.author_inner_id;
                article_id = message.article_id;
                reason = message.reason;
                return;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder author_inner_id(long author_inner_id) {
            this.author_inner_id = author_inner_id;
            return this;
        }

        public Builder article_id(long article_id) {
            this.article_id = article_id;
            return this;
        }

        public Builder reason(int reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Unset ids and reason arrive as 0, which matches their DEFAULT_ constants. An unset
         * reserved_buf arrives as null rather than DEFAULT_RESERVED_BUF.
         */
        public ReportArticleReq build() {
            return new ReportArticleReq(this);
        }
    }

}
