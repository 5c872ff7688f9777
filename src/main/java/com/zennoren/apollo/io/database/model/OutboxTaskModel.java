/*
 * Persists a queued outbox request: payload bytes, task type, previous and current state, and
 * attempt counts. Both public constructors start a task in the preparing state with zero attempts.
 * The RequestTask constructor also serializes the request into data and keeps the live object,
 * which is not stored.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.common.outbox.OutboxConstants;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.serialization.Serializable;

@DatabaseTable(tableName = "outboxTask")
public class OutboxTaskModel extends Serializable implements java.io.Serializable
{
    /**
     * Stays -1 until a caller assigns a real id; with id = true this is the primary key, not a
     * generated one.
     */
    @DatabaseField(columnName = "task_id", id = true)
    public long taskId = -1;
    
    @DatabaseField(columnName = "task_type")
    public int taskType;
    
    @DatabaseField(columnName = "data", dataType = DataType.BYTE_ARRAY)
    public byte[] data;
    
    @DatabaseField(columnName = "last_state")
    public int lastState;
    
    @DatabaseField(columnName = "current_state")
    public int currentState;
    
    @DatabaseField(columnName = "attempt_time")
    public int attemptTime;

    @DatabaseField(columnName = "max_attempt_time")
    public int maxAttemptTime;

    //数据库保存时不保存
    public RequestTask requestTask;
    
    /**
     * Private, so code outside the class must use a public constructor, which sets the initial
     * state.
     */
    private OutboxTaskModel()
    {
    }
    
    public OutboxTaskModel(int taskType, byte[] data)
    {
        this.taskType = taskType;
        this.data = data;
        this.currentState = this.lastState = OutboxConstants.TASK_STATE_PREPARING;
        this.attemptTime = 0;
    }

    /**
     * Uses task type 0 and requestTask.toByteArray() for data; only this constructor sets
     * maxAttemptTime, which the other leaves at 0.
     */
    public OutboxTaskModel(RequestTask requestTask,int maxAttemptTime){
        this.taskType = 0;
        this.data = requestTask.toByteArray();
        this.requestTask = requestTask;
        this.maxAttemptTime = maxAttemptTime;
        this.currentState = this.lastState = OutboxConstants.TASK_STATE_PREPARING;
        this.attemptTime = 0;
    }
}
