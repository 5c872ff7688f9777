/*
 * Task state codes grouped in tens: 10, 20 and 30 mark an upload, download or request in progress,
 * with +1 for success and +2 for failure. Then come finished, paused, two canceled variants,
 * failed, and -1 for unknown; Outbox.onStateChange stores such a code in a task's currentState.
 */
package com.zennoren.apollo.common.outbox;

public class OutboxConstants {

    public static int OUTBOX_TASK_STEP_TYPE_DEFAULT = 1;
    public static int OUTBOX_TASK_TYPE_WITH_UPLOAD = 2;

    public static String TASK_STATE = "task_state";
    public static int TASK_STATE_PREPARING = 1;

    public static int TASK_STATE_UPLOADING = 10;
    public static int TASK_STATE_UPLOAD_SUCCESS = 11;
    public static int TASK_STATE_UPLOAD_FAIL = 12;

    public static int TASK_STATE_DOWNLOADING = 20;
    public static int TASK_STATE_DOWNLOAD_SUCCESS = 21;
    public static int TASK_STATE_DOWNLOAD_FAIL = 22;

    public static int TASK_STATE_REQUESTING = 30;
    public static int TASK_STATE_REQUEST_SUCCESS = 31;
    public static int TASK_STATE_REQUEST_FAIL = 32;

    public static int TASK_STATE_FINISHED = 40;
    public static int TASK_STATE_PAUSED = 50;

    public static int TASK_STATE_CANCELED = 60;
    public static int TASK_STATE_CANCELED_BY_SHUT_DOWN = 61;

    public static int TASK_STATE_FAILED = 70;

    public static int TASK_STATE_UNKNOWN = -1;

}
