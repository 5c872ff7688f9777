/*
 * Names the usertask table and its taskid, data and tasktype columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class UserTaskTable extends BaseTable {
    public static final String TABLE_NAME = "usertask";
    public static final String TASK_ID = "taskid";
    public static final String DATA = "data";
    public static final String TASK_TYPE = "tasktype";
}
