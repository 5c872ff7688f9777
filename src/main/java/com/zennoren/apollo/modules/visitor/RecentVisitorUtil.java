/*
 * Sends recent-visitor requests over the shared socket connection and removes duplicate visitors
 * from lists before display. The request path builds a request object from the count, wraps the
 * caller's listener in a socket listener that passes each result straight through, and queues it
 * on the SocketRequest singleton. The two filters apply one rule to different shapes: a visitor's
 * id is joined with its formatted time, and only the first entry per joined key is kept.
 */
package com.zennoren.apollo.modules.visitor;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.profile.VisitorInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.RecentVisitor;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentVisitorUtil {
    /**
     * A null callback returns before any request is built, so nothing is sent when no one would
     * receive the result.
     */
    public static void requestRecommendGames(int maxCount,
            final IResultListener<RecentVisitor.GetRecentVisitorResponseInfo> callback) {
        if (callback == null) {
            return;
        }
        RecentVisitor.GetRecentVisitorRequestInfo requestInfo = new RecentVisitor.GetRecentVisitorRequestInfo(maxCount);
        // The response class name is the key the task is registered under, passed alongside the
        // request and the forwarding listener.
        RequestTask<RecentVisitor.GetRecentVisitorRequestInfo, RecentVisitor.GetRecentVisitorResponseInfo> requestTask =
                new RequestTask<>(RecentVisitor.GetRecentVisitorResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<RecentVisitor.GetRecentVisitorResponseInfo>() {

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                callback.onError(errorCode, errorMsg);

                            }

                            @Override
                            public void onSuccess(RecentVisitor.GetRecentVisitorResponseInfo response) {
                                callback.onSuccess(response);
                            }
                        });
        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * 保证id和时间都相同才算同一个访客
     */
    public static List<VisitorInfo> filterVisitorList(List<VisitorInfo> originalList){
        // Only the keys matter; an empty string marks a key as seen, so a null lookup means the
        // key has not appeared yet.
        HashMap<String, String> filterHashMap = new HashMap<>();
        List<VisitorInfo> filterList = new ArrayList<>();
        VisitorInfo info;
        // Keeps the first occurrence and preserves input order; null entries are skipped, and a
        // null list throws on size().
        for (int i = 0; i < originalList.size(); i++) {
            info = originalList.get(i);
            if (info != null){
                // Example: two entries with the same inner_id whose times format to the same text
                // produce one key, so the second is dropped.
                String visitorCommonKey = info.inner_id + TimeUtil.formatDate(info.time);
                if (filterHashMap.get(visitorCommonKey) == null){
                    filterList.add(info);
                    filterHashMap.put(visitorCommonKey, "");
                }
            }
        }
        return filterList;
    }

    /**
     * 保证id和时间都相同才算同一个访客
     */
    public static List<VisitorItem> filterVisitorItemList(List<VisitorItem> originalList){
        HashMap<String, String> filterHashMap = new HashMap<>();
        List<VisitorItem> filterList = new ArrayList<>();
        VisitorItem info;
        for (int i = 0; i < originalList.size(); i++) {
            info = originalList.get(i);
            if (info != null){
                // Same rule as filterVisitorList, keyed on the user's id and the millisecond visit
                // time instead of protobuf fields.
                String visitorCommonKey = info.user.userId + TimeUtil.formatDate(info.recentVisitorTimeMillis);
                if (filterHashMap.get(visitorCommonKey) == null){
                    filterList.add(info);
                    filterHashMap.put(visitorCommonKey, "");
                }
            }
        }
        return filterList;
    }
}
