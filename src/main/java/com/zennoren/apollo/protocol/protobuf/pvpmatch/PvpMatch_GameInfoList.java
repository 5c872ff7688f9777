/*
 * Immutable Wire protobuf message holding one repeated field of PvpMatch_GameInfo entries under
 * tag 1. Callers either use the public constructor or fill a Builder and call build(), which
 * routes through the private constructor so the builder is attached after the list is stored.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PvpMatch_GameInfoList extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<PvpMatch_GameInfo> DEFAULT_GAME_INFO = Collections.emptyList();

    @ProtoField(label = Label.REPEATED, messageType = PvpMatch_GameInfo.class, tag = 1)
    public final List<PvpMatch_GameInfo> game_info;

    public PvpMatch_GameInfoList(List<PvpMatch_GameInfo> game_info) {
        // The incoming list passes through the base class immutableCopyOf helper before it is
        // stored in the final field.
        this.game_info = immutableCopyOf(game_info);
    }

    private PvpMatch_GameInfoList(Builder builder) {
        // Java requires the this(...) call to come first, so setBuilder always runs after
        // game_info is assigned.
        this(builder.game_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof is false for null, so null and other message types return false before the
        // cast.
        if (!(other instanceof PvpMatch_GameInfoList)) return false;
        return equals(game_info, ((PvpMatch_GameInfoList) other).game_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<PvpMatch_GameInfoList> {

        public List<PvpMatch_GameInfo> game_info;

        public Builder() {
            super();
        }

        public Builder(PvpMatch_GameInfoList message) {
            super(message);
            // A null message leaves game_info at its Java default of null.
            if (message == null) return;
            this.game_info = copyOf(message.game_info);
        }

        public Builder game_info(List<PvpMatch_GameInfo> game_info) {
            // The list is run through checkForNulls before it is kept, and the same Builder is
            // returned for chaining.
            this.game_info = checkForNulls(game_info);
            return this;
        }

        @Override
        public PvpMatch_GameInfoList build() {
            return new PvpMatch_GameInfoList(this);
        }
    }
}
