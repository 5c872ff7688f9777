/*
 * Immutable response holding an opaque byte field and two separate repeated lists of UserTask, one
 * for novice tasks and one for daily tasks, under Wire protobuf tags 1 to 3. A Builder gathers the
 * lists and checks each one with checkForNulls as it is set. build passes the lists to the public
 * constructor, which stores each through immutableCopyOf. The two lists share an element type but
 * are distinct fields, so the same task placed in the other list changes both the encoded message
 * and equality.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserTaskListRsp extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<UserTask> DEFAULT_NOVICE_TASKS = Collections.emptyList();
    public static final List<UserTask> DEFAULT_DAILY_TASKS = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Tags 2 and 3 use the same UserTask type; only the tag tells a novice task from a daily one
     * on the wire.
     */
    @ProtoField(label = Label.REPEATED, messageType = UserTask.class, tag = 2)
    public final List<UserTask> novice_tasks;
    @ProtoField(label = Label.REPEATED, messageType = UserTask.class, tag = 3)
    public final List<UserTask> daily_tasks;

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUserTaskListRsp> {
        /**
         * Both builder lists start null, and either one may be left unset on its own.
         */
        public List<UserTask> daily_tasks;
        public List<UserTask> novice_tasks;
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * Each list goes through copyOf so the builder holds what that helper returns rather than
         * the message's field object.
         */
        public Builder(GetUserTaskListRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.novice_tasks = copyOf(message.novice_tasks);
                this.daily_tasks = copyOf(message.daily_tasks);
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null element before it is stored; the same
         * applies to daily_tasks below.
         */
        public Builder novice_tasks(List<UserTask> novice_tasks) {
            this.novice_tasks = checkForNulls(novice_tasks);
            return this;
        }

        public Builder daily_tasks(List<UserTask> daily_tasks) {
            this.daily_tasks = checkForNulls(daily_tasks);
            return this;
        }

        public GetUserTaskListRsp build() {
            return new GetUserTaskListRsp(this);
        }
    }

    public GetUserTaskListRsp(ByteString reserved_buf, List<UserTask> novice_tasks, List<UserTask> daily_tasks) {
        this.reserved_buf = reserved_buf;
        // The two lists pass through immutableCopyOf independently, and neither call depends on
        // the other.
        this.novice_tasks = immutableCopyOf(novice_tasks);
        this.daily_tasks = immutableCopyOf(daily_tasks);
    }

    private GetUserTaskListRsp(Builder builder) {
        this(builder.reserved_buf, builder.novice_tasks, builder.daily_tasks);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserTaskListRsp)) {
            return false;
        }
        GetUserTaskListRsp o = (GetUserTaskListRsp) other;
        // Each list is compared whole, so the same tasks split differently between novice and
        // daily make two responses unequal.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(this.novice_tasks, o.novice_tasks) && equals(this.daily_tasks, o.daily_tasks)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }
}
