/*
 * Immutable Wire message carrying a repeated list of PvpMatch_GameSvrInfo under tag 1, built
 * either directly or through its nested Builder. Builder.build() hands itself to the private
 * constructor, which stores the list and then registers the builder with the base class.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PvpMatch_GameSvrInfoList extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<PvpMatch_GameSvrInfo> DEFAULT_GAMESVR_INFO = Collections.emptyList();

    /**
     * REPEATED with a messageType means each element is encoded as a nested PvpMatch_GameSvrInfo
     * under the same tag 1.
     */
    @ProtoField(label = Label.REPEATED, messageType = PvpMatch_GameSvrInfo.class, tag = 1)
    public final List<PvpMatch_GameSvrInfo> gamesvr_info;

    public PvpMatch_GameSvrInfoList(List<PvpMatch_GameSvrInfo> gamesvr_info) {
        // Stored through the base class immutableCopyOf helper, and equals compares this stored
        // list.
        this.gamesvr_info = immutableCopyOf(gamesvr_info);
    }

    private PvpMatch_GameSvrInfoList(Builder builder) {
        // The delegating call must come first in Java, which fixes the order: field assignment,
        // then setBuilder.
        this(builder.gamesvr_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Identity returns true at once, and anything not of this class, null included, returns
        // false.
        if (!(other instanceof PvpMatch_GameSvrInfoList)) return false;
        return equals(gamesvr_info, ((PvpMatch_GameSvrInfoList) other).gamesvr_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<PvpMatch_GameSvrInfoList> {

        public List<PvpMatch_GameSvrInfo> gamesvr_info;

        public Builder() {
            super();
        }

        public Builder(PvpMatch_GameSvrInfoList message) {
            super(message);
            if (message == null) return;
            // The message's list goes through copyOf before the builder keeps it; a null message
            // returns earlier with the field still null.
            this.gamesvr_info = copyOf(message.gamesvr_info);
        }

        public Builder gamesvr_info(List<PvpMatch_GameSvrInfo> gamesvr_info) {
            // The setter validates the list with checkForNulls and returns this, so calls can
            // chain before build().
            this.gamesvr_info = checkForNulls(gamesvr_info);
            return this;
        }

        @Override
        public PvpMatch_GameSvrInfoList build() {
            return new PvpMatch_GameSvrInfoList(this);
        }
    }
}
