/*
 * Sends one outbox task according to its taskType, either as a socket RequestTask or as a chat
 * message through MessageSender, and handles the outcome. On success it finishes the task in
 * Outbox and posts a result event on InterProcessEventBus. On failure it puts the task back into
 * Outbox for another attempt until attemptTime reaches maxAttemptTime, then finishes it and posts
 * a failure event. Chat outcomes also update the stored ChatModel state in ChatDB.
 */
package com.zennoren.apollo.common.outbox;

import android.text.TextUtils;

import com.zennoren.apollo.business.event.outbox.OutboxRequestErrorEvent;
import com.zennoren.apollo.business.event.outbox.OutboxRequestSuccessEvent;
import com.zennoren.apollo.business.event.outbox.OutboxSendChatFinishEvent;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.MessageSender;
import com.zennoren.apollo.modules.chat.database.ChatDB;

/**
 * 任务处理器
 */
public class OutboxHandler {

    /**
     * Returns false, without sending anything, for a taskType other than NORMAL_REQUEST or CHAT.
     */
    public static boolean handle(final OutboxTaskModel task) {

        boolean handled = true;
        switch (task.taskType) {
            case OutboxType.NORMAL_REQUEST:
                handleNormalRequestEvent(task);
                break;
            case OutboxType.CHAT:
                handleChatEvent(task);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private static void handleNormalRequestEvent(final OutboxTaskModel taskModel) {

        // A task loaded from the database has only serialized data, so the RequestTask is rebuilt
        // from it. If that fails, no hook is set and no callback runs, and the task stays
        // unfinished in Outbox.
        if (taskModel.requestTask == null) {
            taskModel.requestTask = (RequestTask) RequestTask.toObject(taskModel.data);
            if (taskModel.requestTask == null) {
                Logger.e("OutboxHandler",
                        "init requestTask from data failed,taskModel.taskId" + taskModel.taskId);
                return;
            }
        }

        // The hook is set again on every attempt, so each send reports to the current taskModel.
        taskModel.requestTask.setRequestHook(new RequestTask.RequestHook() {
            @Override
            public void onSuccess(RequestTask task) {
                Outbox.getInstance().finish(taskModel);

                InterProcessEventBus.getInstance().post(new OutboxRequestSuccessEvent(taskModel));
            }

            @Override
            public void onError(RequestTask task) {
                // Example with maxAttemptTime 5: an error at attemptTime 3 puts the task in again,
                // which raises it to 4 and resends; an error at attemptTime 5 finishes the task
                // and posts the error event.
                if (taskModel.attemptTime >= taskModel.maxAttemptTime) {
                    Outbox.getInstance().finish(taskModel);

                    InterProcessEventBus.getInstance().post(new OutboxRequestErrorEvent(taskModel));

                } else {
                    Outbox.getInstance().putIn(taskModel);
                }
            }
        });

        SocketRequest.getInstance().send(taskModel.requestTask);
    }


    private static void handleChatEvent(final OutboxTaskModel task) {

        // Deserialized again on each send, so a change that uploadImageSuccess saves into
        // task.data carries into later attempts.
        ChatModel chatModel = (ChatModel) ChatModel.toObject(task.data);
        MessageSender.sendMessage(chatModel, new MessageSender.MessageSenderListener() {
            @Override
            public void success(ChatModel chatModel) {

                Outbox.getInstance().finish(task);

                chatModel.state = 30;
                ChatDB.getInstance().insertOrUpdate(chatModel);

                InterProcessEventBus.getInstance().post(new OutboxSendChatFinishEvent(chatModel));
            }

            @Override
            public void uploadImageSuccess(ChatModel chatModel) {

                // Writes the updated message back into task.data, so later sends and a restart
                // start from it.
                task.data = chatModel.toByteArray();
                chatModel.state = 10;
                ChatDB.getInstance().insertOrUpdate(chatModel);
                // Also persists the task through onStateChange, which writes the new data along
                // with the state.
                Outbox.getInstance().onStateChange(task, OutboxConstants.TASK_STATE_UPLOAD_SUCCESS);

                InterProcessEventBus.getInstance().post(new OutboxSendChatFinishEvent(chatModel));
            }

            @Override
            public void fail(ChatModel chatModel, int errorCode, String message) {

                // With a limit of 5, failures at attempts 1 to 4 retry and the failure at attempt
                // 5 finishes the task.
                if (task.attemptTime < task.maxAttemptTime) {
                    Outbox.getInstance().putIn(task);
                } else {
                    Outbox.getInstance().finish(task);

                    // An image message with empty content gets state 21 instead of 20; both
                    // branches post the same finish event before the record is saved.
                    if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_IMAGE &&
                            TextUtils.isEmpty(chatModel.content)) {
                        chatModel.state = 21;
                        InterProcessEventBus.getInstance().post(new OutboxSendChatFinishEvent(chatModel));
                    } else {
                        chatModel.state = 20;
                        InterProcessEventBus.getInstance().post(new OutboxSendChatFinishEvent(chatModel));
                    }

                    ChatDB.getInstance().insertOrUpdate(chatModel);
                }
            }
        });

    }
}
