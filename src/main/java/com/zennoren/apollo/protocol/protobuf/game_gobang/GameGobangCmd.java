/*
 * Wire protobuf message for one game command: the color that issued it, an int command code, a
 * list of int arguments and a sequence number. The public constructor stores an immutable copy of
 * the data list. The nested Builder's data() setter rejects lists containing null elements, and
 * its copy constructor takes its own copy of the list so edits never reach the source message.
 * GameGobangGetGameDataRspBuf carries a list of these messages.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GameGobangCmd extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_COLOR = 0;
    public static final int DEFAULT_CMD_TYPE = 0;
    public static final List<Integer> DEFAULT_DATA = Collections.emptyList();
    public static final long DEFAULT_SEQ_NO = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int color;

    /**
     * Plain int on the wire; GameGobangCmdType in this package defines codes 1 to 10 and 0 is the
     * default.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int cmd_type;

    /**
     * Declared REPEATED, so it maps to a Java list whose default is the empty list in
     * DEFAULT_DATA.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> data;

    /**
     * Protobuf uint64 is held in a Java long, so a value above Long.MAX_VALUE reads back as a
     * negative number here.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final long seq_no;

    public GameGobangCmd(int color, int cmd_type, List<Integer> data, long seq_no) {
        this.color = color;
        this.cmd_type = cmd_type;
        // The final field holds an unmodifiable copy made by Wire's immutableCopyOf, so the
        // message cannot be changed through the caller's list afterwards.
        this.data = immutableCopyOf(data);
        this.seq_no = seq_no;
    }

    private GameGobangCmd(GameGobangCmd.Builder builder) {
        this(builder.color, builder.cmd_type, builder.data, builder.seq_no);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangCmd)) return false;
        GameGobangCmd o = (GameGobangCmd)other;
        // The data lists compare element by element in order, so [3, 4] and [4, 3] make two
        // commands unequal.
        return equals(color, o.color) && equals(cmd_type, o.cmd_type)
                && equals(data, o.data) && equals(seq_no, o.seq_no);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangCmd> {

        public int color;
        public int cmd_type;
        public List<Integer> data;
        public long seq_no;

        public Builder() {
        }

        public Builder(GameGobangCmd message) {
            super(message);
            if (message != null) {
                this.color = message.color;
                this.cmd_type = message.cmd_type;
                // copyOf gives the builder its own list, so changing it leaves the source
                // message's immutable list untouched.
                this.data = copyOf(message.data);
                this.seq_no = message.seq_no;
            }
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder cmd_type(int cmd_type) {
            this.cmd_type = cmd_type;
            return this;
        }

        public Builder data(List<Integer> data) {
            // checkForNulls rejects a list with null elements here, at set time, rather than
            // failing later during encoding.
            this.data = checkForNulls(data);
            return this;
        }

        public Builder seq_no(long seq_no) {
            this.seq_no = seq_no;
            return this;
        }

        @Override
        public GameGobangCmd build() {
            return new GameGobangCmd(this);
        }
    }
}
