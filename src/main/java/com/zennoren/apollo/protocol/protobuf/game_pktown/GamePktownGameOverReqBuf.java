/*
 * Holds the game-over request as an immutable Wire message with a score, a version and a
 * timestamp. Callers set fields on a Builder and call build(). build() passes the builder's fields
 * to the public constructor and then hands the builder to setBuilder. Builder(message) goes the
 * other way and turns a received message back into an editable builder. equals compares all three
 * fields by value.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePktownGameOverReqBuf extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each default equals Java's zero for its type. A fresh Builder with no setter called
     * therefore builds score 0, version 0, timestamp 0, matching these constants.
     */
    public static final int DEFAULT_SCORE = 0;
    public static final int DEFAULT_VERSION = 0;
    public static final long DEFAULT_TIMESTAMP = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int score;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int version;
    
    /**
     * UINT64 encodes the long as unsigned, so decoders in languages with unsigned types read a
     * negative Java value as a number above 2^63.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long timestamp;

    public GamePktownGameOverReqBuf(int score, int version, long timestamp) {
        this.score = score;
        this.version = version;
        this.timestamp = timestamp;
    }

    private GamePktownGameOverReqBuf(Builder builder) {
        this(builder.score, builder.version, builder.timestamp);
        // setBuilder runs after the fields are assigned and carries the builder's unknown fields,
        // if any, into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GamePktownGameOverReqBuf)) {
            return false;
        }
        GamePktownGameOverReqBuf o = (GamePktownGameOverReqBuf)other;
        // Message.equals boxes the primitives and compares the boxed values, so two messages built
        // from equal numbers are equal even when they are distinct objects.
        return equals(score, o.score)
                && equals(version, o.version)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GamePktownGameOverReqBuf> {

        public int score;
        public int version;
        public long timestamp;

        public Builder() {}

        public Builder(GamePktownGameOverReqBuf message) {
            super(message);
            // A null message leaves all three fields at zero, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.score = message.score;
            this.version = message.version;
            this.timestamp = message.timestamp;
        }

        /**
         * 分数
         */
        public Builder score(int score) {
            this.score = score;
            return this;
        }
        
        /**
         * 版本号
         */
        public Builder version(int version) {
        	this.version = version;
        	return this;
        }
        
        /**
         * 发送该请求下来的时间戳
         */
        public Builder timestamp(long timestamp) {
        	this.timestamp = timestamp;
        	return this;
        }

        @Override
        public GamePktownGameOverReqBuf build() {
            return new GamePktownGameOverReqBuf(this);
        }
    }

}
