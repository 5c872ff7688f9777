/*
 * Decodes a task-list reply: convert parses the data bytes with Wire and keeps the novice and
 * daily task lists for the two getters.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskListRsp;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;

import java.io.IOException;
import java.util.List;

public class GetUserTaskListResponseInfo extends BaseResponseInfo {
    /**
     * Both lists are null before a successful convert and keep their earlier values when parsing
     * throws, so callers must allow for null.
     */
    private List<UserTask> mNoviceTasks;
    private List<UserTask> mDailyTasks;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            GetUserTaskListRsp resp = wire.parseFrom(data, GetUserTaskListRsp.class);
            mNoviceTasks = resp.novice_tasks;
            mDailyTasks = resp.daily_tasks;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<UserTask> getNoviceTasks() {
        return mNoviceTasks;
    }

    public List<UserTask> getDailyTasks() {
        return mDailyTasks;
    }
}
