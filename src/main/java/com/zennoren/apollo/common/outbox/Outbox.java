/*
 * Keeps a persistent queue of background tasks, saved through OutboxTaskDao and sent through
 * OutboxHandler until they succeed or run out of attempts. activeTasksMap holds task state, keyed
 * by task id and guarded by synchronizing on the map; database work and enqueueing are posted to
 * the thread_db handler. start loads the saved tasks once and sends each one not already sending,
 * putIn saves and sends a new or retried task, and finish deletes it. Socket connect and
 * disconnect events from EventBus toggle isNetValid, which gates every send, and a connect event
 * resends waiting tasks.
 */
package com.zennoren.apollo.common.outbox;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.event.SocketConnectEvent;
import com.zennoren.apollo.business.event.SocketDisconnectEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.OutboxTaskDao;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台任务
 */
public class Outbox {
    private static Outbox instance = null;

    /**
     * Holds tasks that were loaded or put in and are not yet finished; the isSending flag lets
     * triggerAll skip tasks already handed to OutboxHandler.
     */
    private final HashMap<Long, OutboxTask> activeTasksMap = new HashMap<>();

    /**
     * Makes only the first trigger call load saved tasks from the database; later calls only
     * resend.
     */
    private boolean hasInited = false;

    /**
     * Starts true, so tasks are sent before any socket event arrives; a disconnect event stops
     * sending until the next connect.
     */
    private boolean isNetValid = true;

    private static final int defaultMaxAttemptTimes = 5;

    private OutboxTaskDao outboxTaskDao = new OutboxTaskDao();

    private Outbox() {

        EventBus.getDefault().register(this);
    }

    public static Outbox getInstance() {
        if (instance == null) {
            instance = new Outbox();
        }

        return instance;
    }

    /**
     * 任务开启入口
     */
    public void start() {

        trigger();
    }

    /**
     * Saves the previous state in lastState before overwriting currentState, then persists the
     * task on thread_db. The fields change at once on the calling thread, while the write happens
     * later.
     */
    public void onStateChange(final OutboxTaskModel task, final int currentState) {
        task.lastState = task.currentState;
        task.currentState = currentState;
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                outboxTaskDao.insertOrUpdate(task);
            }
        });
    }

    public void putIn(RequestTask requestTask) {

        putIn(requestTask, defaultMaxAttemptTimes);
    }

    public void putIn(RequestTask requestTask, int maxAttemptTimes) {

        putIn(new OutboxTaskModel(requestTask, maxAttemptTimes));
    }

    /**
     * Passes the default limit, which putIn applies only when the model's maxAttemptTime is zero
     * or negative, so a limit already set on the model is kept.
     */
    public void putIn(OutboxTaskModel taskModel) {

        putIn(taskModel, defaultMaxAttemptTimes);
    }

    /**
     * 推进后台任务
     *
     * @param taskModel
     */
    public void putIn(final OutboxTaskModel taskModel, int maxAttemptTimes) {

        // A task with no serialized data is dropped, since the handlers rebuild the request or
        // chat message from data.
        if (taskModel == null || taskModel.data == null) {
            return;
        }
        if (taskModel.maxAttemptTime <= 0) {
            taskModel.maxAttemptTime = maxAttemptTimes;
        }

        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {

                synchronized (activeTasksMap) {

                    // 存数据库
                    if (taskModel.taskId < 0) {
                        // A negative id marks a task that was never saved; a retried task keeps
                        // its id, so insertOrUpdate rewrites the same row.
                        taskModel.taskId = generateId();
                    }

                    // Counts every put in, retries from OutboxHandler included. Example with a
                    // limit of 5 and attemptTime starting at 0: the first put in makes it 1, each
                    // failed send puts it in again, and the failure seen at 5 finishes the task.
                    taskModel.attemptTime++;

                    outboxTaskDao.insertOrUpdate(taskModel);

                    // A fresh entry with isSending false replaces any older one for the same id,
                    // which is what lets a retried task be sent again.
                    activeTasksMap.put(taskModel.taskId, new OutboxTask(false, taskModel));

                    trigger(taskModel);
                }

            }
        });
    }

    /**
     * Deletes the row and removes the map entry on thread_db, so a putIn posted earlier for the
     * same task runs first.
     */
    public void finish(final OutboxTaskModel taskModel) {

        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // 删数据库
                delete(taskModel.taskId);

                synchronized (activeTasksMap) {
                    activeTasksMap.remove(taskModel.taskId);
                }
            }
        });
    }

    /**
     * On the first call, loads every saved task into the map on thread_db and then sends them;
     * tasks loaded this way are sent without their attemptTime being raised.
     */
    private void trigger() {

        if (!hasInited) {
            hasInited = true;
            HandlerFactory.getHandler("thread_db").post(new Runnable() {
                @Override
                public void run() {
                    synchronized (activeTasksMap) {

                        List<OutboxTaskModel> tasks = queryAll();
                        if (tasks != null) {
                            for (OutboxTaskModel taskModel : tasks) {
                                activeTasksMap.put(taskModel.taskId, new OutboxTask(false, taskModel));
                            }
                        }
                    }

                    triggerAll();

                }
            });

        } else {
            triggerAll();
        }

    }

    private class OutboxTask {

        public OutboxTaskModel taskModel;
        public boolean isSending;

        public OutboxTask(boolean isSending, OutboxTaskModel taskModel) {
            this.isSending = isSending;
            this.taskModel = taskModel;
        }
    }

    /**
     * 依次处理所有未发送能发送的任务
     */
    private void triggerAll() {

        if (isNetValid) {

            synchronized (activeTasksMap) {
                // Holds the map lock for the whole loop, so putIn and finish wait until each
                // waiting task has been handed off.
                for (Map.Entry<Long, OutboxTask> entry : activeTasksMap.entrySet()) {
                    if (!entry.getValue().isSending) {
                        trigger(entry.getValue().taskModel);
                    }
                }
            }
        }
    }

    private void trigger(OutboxTaskModel taskModel) {

        // When the socket is down the task keeps isSending false, so triggerAll on the next
        // connect event picks it up.
        if (isNetValid) {
            OutboxHandler.handle(taskModel);
            synchronized (activeTasksMap) {
                // Marked after handle returns; isSending goes back to false only when putIn
                // replaces the entry.
                activeTasksMap.get(taskModel.taskId).isSending = true;
            }

        }

    }

    private long generateId() {

        // Starts from the current time in milliseconds and steps past ids already stored: if rows
        // 1000 and 1001 exist and the clock reads 1000, the result is 1002.
        long id = System.currentTimeMillis();
        while (query(id) != null) {
            id++;
        }

        return id;
    }

    /**
     * Returns the first row with this task_id, or null when there is none or the query throws
     * SQLException; generateId treats null as a free id.
     */
    private OutboxTaskModel query(long taskId) {

        QueryBuilder<OutboxTaskModel, Long> queryBuilder = outboxTaskDao.getDao().queryBuilder();
        OutboxTaskModel result = null;
        try {
            queryBuilder.where().eq("task_id", taskId);
            result = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * socket 是否连接
     */

    public void onEvent(SocketConnectEvent event) {

        Logger.e("Outbox", "SocketConnectEvent called");

        // Set before resending, so that trigger actually sends each waiting task.
        isNetValid = true;
        triggerAll();
    }

    /**
     * Only stops future sends; tasks already handed off keep isSending true.
     */
    public void onEvent(SocketDisconnectEvent event) {
        isNetValid = false;
    }

    /**
     * Returns null when the query throws, and the loader treats null as no saved tasks.
     */
    private List<OutboxTaskModel> queryAll() {

        QueryBuilder<OutboxTaskModel, Long> queryBuilder = outboxTaskDao.getDao().queryBuilder();

        List<OutboxTaskModel> taskModels = null;
        try {
            taskModels = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return taskModels;
    }

    /**
     * SQLException is printed and swallowed, so after a failed delete the row is loaded again on
     * the next start.
     */
    private void delete(long taskId) {

        DeleteBuilder<OutboxTaskModel, Long> queryBuilder = outboxTaskDao.getDao().deleteBuilder();
        try {
            queryBuilder.where().eq("task_id", taskId);
            queryBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
