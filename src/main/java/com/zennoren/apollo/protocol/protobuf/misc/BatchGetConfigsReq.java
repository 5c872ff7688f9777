/*
 * Wire protobuf request message that carries a reserved byte buffer (tag 1), a repeated string key
 * list (tag 2) and a repeated int32 version list (tag 3). A caller fills a Builder through chained
 * setters and calls build(). build() passes the builder to a private constructor, which forwards
 * the three fields to the public constructor and then records the builder with setBuilder.
 * Builder(message) works the other way, loading an existing message back into a builder so it can
 * be changed and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 *
 * <pre>
 * 请求拉取配置文件
 *
 *     输入:
 *         key_list: 要拉取的配置key列表
 *         version_list: 配置版本号列表
 *     输出:
 *         config_infos: 和key_list同步的config信息
 * </pre>
 */
public final class BatchGetConfigsReq extends Message {

    /**
     * Fixed at zero, so Java serialization sees the same class version as long as this constant is
     * left unchanged.
     */
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<String> DEFAULT_KEY_LIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_VERSION_LIST = Collections.emptyList();
    // 保留字段
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * REPEATED writes each list entry as its own tag-2 string on the wire, in list order.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public final List<String> key_list;
    /**
     * Nothing in this class requires version_list to match key_list in length or order.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, type = Message.Datatype.INT32)
    public final List<Integer> version_list;

    public BatchGetConfigsReq(ByteString reserved_buf, List<String> key_list, List<Integer> version_list) {
        this.reserved_buf = reserved_buf;
        this.key_list = immutableCopyOf(key_list);
        this.version_list = immutableCopyOf(version_list);
    }

    /**
     * Used by Builder.build(). Routing through the public constructor means builder-made and
     * directly constructed messages store their fields the same way.
     */
    private BatchGetConfigsReq(com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsReq.Builder builder) {
        this(builder.reserved_buf, builder.key_list, builder.version_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof BatchGetConfigsReq))
            return false;
        else {
            BatchGetConfigsReq other = (BatchGetConfigsReq)obj;
            // True only when all three fields match. They are compared in declaration order, and
            // the check stops at the first mismatch.
            return equals(reserved_buf, other.reserved_buf) && equals(key_list, other.key_list) && equals(version_list, other.version_list);
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BatchGetConfigsReq> {

        public ByteString reserved_buf;
        public List<String> key_list;
        public List<Integer> version_list;

        public Builder() {
        }

        public Builder(BatchGetConfigsReq message) {
            super(message);
            // With a null message, every builder field stays null.
            if (message == null) {
                return;
            } else {
                reserved_buf = message.reserved_buf;
                key_list = copyOf(message.key_list);
                version_list = copyOf(message.version_list);
                return;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
 *
 * <pre>
 * 要拉取的配置key的名字
 * </pre>
 */
        public Builder key_list(List<String> key_list) {
            this.key_list = checkForNulls(key_list);
            return this;
        }

        /**
 *
 * <pre>
 * 配置版本号列表
 * </pre>
 */
        public Builder version_list(List<Integer> version_list) {
            this.version_list = checkForNulls(version_list);
            return this;
        }

        /**
         * If a setter was never called, that field reaches the constructor as null rather than as
         * the matching DEFAULT_ constant.
         */
        public BatchGetConfigsReq build() {
            return new BatchGetConfigsReq(this);
        }
    }

}
