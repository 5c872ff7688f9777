/*
 * String constants naming the outboxTask table and its columns for task id, type, data, current
 * and last state, and attempt counters.
 */
package com.zennoren.apollo.io.database.table;

public class OutboxTaskTable {
    public static final String TABLE_NAME = "outboxTask";

    public static final String TASK_ID = "task_id";

    public static final String TASK_TYPE = "task_type";

    public static final String DATA = "data";

    public static final String CURRENT_STATE = "current_state";

    /**
     * LAST_STATE is a separate column from CURRENT_STATE, so a row holds both the present and the
     * prior state.
     */
    public static final String LAST_STATE = "last_state";

    public static final String ATTEMPT_TIME = "attempt_time";

    public static final String MAX_ATTEMPT_TIME = "max_attempt_time";
}
