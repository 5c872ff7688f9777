/*
 * Holds int constants for task status, task type, a task id, a timing value and share notice
 * events.
 */
package com.zennoren.apollo.protocol.request.usertask;

public class UserTaskProtocolConstant {
    public final static int TASK_STATUS_ING = 1;
    public final static int TASK_STATUS_DONE = 2;
    public final static int TASK_STATUS_HAVEGOTREWARD = 3;

    public final static int TASK_TYPE_NVOICE = 1;
    public final static int TASK_TYPE_DAILY = 2;

    public final static int TASK_ID_ONLINE_MINUTES_30 = 10006;
    /**
     * 10 * 60 * 1000L is 600,000 milliseconds, and the L makes the final product a long.
     */
    public final static long TASK_TIME_ONLINE_MINUTES_30 = 10 * 60 * 1000L;   // 10 minutes

    public final static int SHARE_NOTIFY_EVENT_APP = 10008;
    public final static int SHARE_NOTIFY_EVENT_LARENA = 10009;
}
