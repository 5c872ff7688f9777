/*
 * Static helpers that wrap each user task request in a RequestTask, keyed by its response class
 * name, and forward the result to the caller's IResultListener. The task list, the new-done count
 * and the share notice go straight out through SocketRequest. The reward claim and the online
 * notice are handed to Outbox with an argument of 5. Every method does nothing when the callback
 * is null, so no request is sent without a listener.
 */
package com.zennoren.apollo.modules.shop.usertask;

import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskListRequestInfo;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskListResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskNewDoneRequestInfo;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskNewDoneResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.Online30NotifyRequestInfo;
import com.zennoren.apollo.protocol.request.usertask.Online30NotifyResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.TakeTaskGoldRequestInfo;
import com.zennoren.apollo.protocol.request.usertask.TakeTaskGoldResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.UserShareNotifyRequest;

/**
 * Holds no state; every method is static.
 */
public class UserTaskProtocolUtil {

  /**
   * Fetches the full task list and passes the response to the callback unchanged.
   */
  public static void getUserTaskList(final IResultListener<GetUserTaskListResponseInfo> callback) {
    if (callback != null) {
      GetUserTaskListRequestInfo requestInfo = new GetUserTaskListRequestInfo(0);
      RequestTask<GetUserTaskListRequestInfo, GetUserTaskListResponseInfo> requestTask =
          new RequestTask<GetUserTaskListRequestInfo, GetUserTaskListResponseInfo>(
              GetUserTaskListResponseInfo.class.getName(),
              requestInfo,
              new SocketRequest.RequestListener<GetUserTaskListResponseInfo>() {

                // Callbacks run on whatever thread SocketRequest delivers them on; nothing here
                // switches threads.
                @Override
                public void onSuccess(GetUserTaskListResponseInfo response) {
                  callback.onSuccess(response);
                }

                @Override
                public void onError(int errorCode, String message) {
                  callback.onError(errorCode, message);
                }
              });

      SocketRequest.getInstance().send(requestTask);
    }
  }

  /**
   * Asks for the number of newly finished tasks and passes on only that count. A null response is
   * reported as success with null, so callers must handle a null Integer.
   */
  public static void getUserTaskNewDoneNum(final IResultListener<Integer> callback) {
    if (callback != null) {
      GetUserTaskNewDoneRequestInfo requestInfo = new GetUserTaskNewDoneRequestInfo();
      RequestTask<GetUserTaskNewDoneRequestInfo, GetUserTaskNewDoneResponseInfo> requestTask =
          new RequestTask<GetUserTaskNewDoneRequestInfo, GetUserTaskNewDoneResponseInfo>(
              GetUserTaskNewDoneResponseInfo.class.getName(),
              requestInfo,
              new SocketRequest.RequestListener<GetUserTaskNewDoneResponseInfo>() {

                @Override
                public void onSuccess(GetUserTaskNewDoneResponseInfo response) {
                  if (response != null) {
                    callback.onSuccess(response.getNewFinishedTaskNum());
                  } else {
                    callback.onSuccess(null);
                  }
                }

                @Override
                public void onError(int errorCode, String message) {
                  callback.onError(errorCode, message);
                }
              });

      SocketRequest.getInstance().send(requestTask);
    }
  }

  /**
   * Claims the reward for taskId through Outbox. The adapter calls this when a claimable row is
   * tapped, and the result also drives the reward dialog there.
   */
  public static void takeTaskGold(final int taskId, final IResultListener<TakeTaskGoldResponseInfo> callback) {
    if (callback != null) {
      TakeTaskGoldRequestInfo requestInfo = new TakeTaskGoldRequestInfo(taskId);
      RequestTask<TakeTaskGoldRequestInfo, TakeTaskGoldResponseInfo> requestTask
          = new RequestTask<TakeTaskGoldRequestInfo, TakeTaskGoldResponseInfo>(
          TakeTaskGoldResponseInfo.class.getName(),
          requestInfo,
          new SocketRequest.RequestListener<TakeTaskGoldResponseInfo>() {

            @Override
            public void onSuccess(TakeTaskGoldResponseInfo response) {
              // A successful claim calls PayUtil.queryCurrentMoney before the caller is told, so
              // the balance refresh starts first.
              PayUtil.queryCurrentMoney();

              callback.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String message) {
              callback.onError(errorCode, message);
            }
          });
      Outbox.getInstance().putIn(requestTask, 5);
    }
  }

  /**
   * Reports the online minutes, which the adapter passes as whole minutes rounded down, and
   * forwards the response as it is.
   */
  public static void postOnLine30Notify(int minutes, final IResultListener<Online30NotifyResponseInfo> callback) {
    if (callback != null) {
      Online30NotifyRequestInfo requestInfo = new Online30NotifyRequestInfo(minutes);
      RequestTask<Online30NotifyRequestInfo, Online30NotifyResponseInfo> requestTask
          = new RequestTask<Online30NotifyRequestInfo, Online30NotifyResponseInfo>(Online30NotifyResponseInfo.class.getName(),
          requestInfo, new SocketRequest.RequestListener<Online30NotifyResponseInfo>() {
        @Override
        public void onSuccess(Online30NotifyResponseInfo response) {
          callback.onSuccess(response);
        }

        @Override
        public void onError(int errorCode, String message) {
          callback.onError(errorCode, message);
        }
      });
      Outbox.getInstance().putIn(requestTask, 5);
    }
  }

  /**
   * Sends a share event of the given type straight over the socket and relays the response.
   */
  public static void postUserShareNotify(int eventType, final IResultListener<UserShareNotifyRequest.ResponseInfo> callback) {
    if (callback != null) {
      UserShareNotifyRequest.RequestInfo requestInfo = new UserShareNotifyRequest.RequestInfo(eventType);
      RequestTask<UserShareNotifyRequest.RequestInfo, UserShareNotifyRequest.ResponseInfo> requestTask
          = new RequestTask<UserShareNotifyRequest.RequestInfo, UserShareNotifyRequest.ResponseInfo>(UserShareNotifyRequest.ResponseInfo.class.getName(),
          requestInfo, new SocketRequest.RequestListener<UserShareNotifyRequest.ResponseInfo>() {
        @Override
        public void onSuccess(UserShareNotifyRequest.ResponseInfo response) {
          callback.onSuccess(response);
        }

        @Override
        public void onError(int errorCode, String message) {
          callback.onError(errorCode, message);
        }
      });
      SocketRequest.getInstance().send(requestTask);
    }
  }

}
