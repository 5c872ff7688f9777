/*
 * Wire protobuf response message that carries a reserved byte buffer (tag 1) and a repeated list
 * of embedded ConfigInfo messages (tag 2). build() hands the Builder to a private constructor,
 * which forwards reserved_buf and config_infos to the public constructor and then records the
 * builder with setBuilder. Builder(message) loads an existing response back into a builder for
 * editing. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BatchGetConfigsRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<com.zennoren.apollo.protocol.protobuf.misc.ConfigInfo> DEFAULT_CONFIG_INFOS = Collections.emptyList();
    // 保留字段
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * messageType tells Wire to encode and decode each element as an embedded ConfigInfo, each
     * written as its own length-delimited tag-2 entry.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ConfigInfo.class)
    public final List<ConfigInfo> config_infos;

    public BatchGetConfigsRsp(ByteString reserved_buf, List<ConfigInfo> config_infos) {
        this.reserved_buf = reserved_buf;
        this.config_infos = immutableCopyOf(config_infos);
    }

    private BatchGetConfigsRsp(com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsRsp.Builder builder) {
        this(builder.reserved_buf, builder.config_infos);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof BatchGetConfigsRsp))
            return false;
        else {
            BatchGetConfigsRsp other = (BatchGetConfigsRsp)obj;
            // Equal only when both the buffer and the list match. List equality in turn relies on
            // ConfigInfo.equals, which compares value, type, version and valid_flag element by
            // element.
            return equals(reserved_buf, other.reserved_buf) && equals(config_infos, other.config_infos);
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BatchGetConfigsRsp> {

        public ByteString reserved_buf;
        public List<ConfigInfo> config_infos;

        public Builder() {
        }

        public Builder(BatchGetConfigsRsp message) {
            super(message);
            // With a null message, both builder fields stay null.
            if (message == null) {
                return;
            } else {
                reserved_buf = message.reserved_buf;
                config_infos = copyOf(message.config_infos);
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
 * 配置信息列表
 * </pre>
 */
        public Builder config_infos(List<ConfigInfo> config_infos) {
            this.config_infos = checkForNulls(config_infos);
            return this;
        }

        /**
         * Fields that were never set reach the constructor as null rather than as
         * DEFAULT_RESERVED_BUF or DEFAULT_CONFIG_INFOS.
         */
        public BatchGetConfigsRsp build() {
            return new BatchGetConfigsRsp(this);
        }
    }

}
