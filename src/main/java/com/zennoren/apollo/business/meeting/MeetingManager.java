/*
 * A singleton that keeps the encounter list: it reads cached entries through MeetingItemDao and
 * asks the server over the socket for newer entries (refresh) or older ones (load more). Two
 * cursors are shared across calls. lastRefreshTimestamp, one past the newest lastLoginTimestamp
 * seen, is sent with refreshes; minRefreshTimestamp is sent with load-more. Calling
 * getLocalMeetingList first seeds both cursors from the cache. Refresh results are persisted and
 * move the cursors, while load-more results are not stored and only set minRefreshTimestamp;
 * hasMore follows the server's isEnd flag.
 */
package com.zennoren.apollo.business.meeting;

import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.database.access.MeetingItemDao;
import com.zennoren.apollo.io.database.model.MeetingModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.lbs.PersonInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.meet.GetEncounterRequestInfo;
import com.zennoren.apollo.protocol.request.meet.GetEncounterResponseInfo;
import com.zennoren.apollo.protocol.request.meet.PostOnWallRequestInfo;
import com.zennoren.apollo.protocol.request.meet.PostOnWallResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetingManager {

    private static MeetingManager instance = new MeetingManager();

    /**
     * Stays 0 until entries are seen, so the first refresh sends 0 as its cursor.
     */
    private long lastRefreshTimestamp = 0;
    /**
     * Long.MAX_VALUE means no entry seen yet; initLastTimestamp only ever lowers it, while
     * load-more results set it directly.
     */
    private long minRefreshTimestamp = Long.MAX_VALUE;
    private boolean hasMore = true;
    private MeetingItemDao meetingItemDao = new MeetingItemDao();
    /**
     * Request type codes passed as the first GetEncounterRequestInfo argument; the two refresh
     * methods differ only in which code they send.
     */
    private static final int TYPE_FORCE_REFRESH = 0x01;
    private static final int TYPE_LOAD_MORE = 0x02;
    private static final int TYPE_REFRESH = 0x03;

    /**
     * Page size sent with each request and also the threshold used by hasOnePage.
     */
    private static final int PAGE_NUMBER = 10;

    private MeetingManager() {

    }

    public static MeetingManager getInstance() {
        return instance;
    }

    /**
     * A null query result becomes an empty list. Updating the cursors here makes a later refresh
     * ask only for entries newer than the cache.
     */
    public List<MeetingModel> getLocalMeetingList() {
        List<MeetingModel> meetingModels = meetingItemDao.queryAll();
        if (meetingModels == null) {
            meetingModels = new ArrayList<>();
        }
        //更新最后拉取的日志
        initLastTimestamp(meetingModels);
        return meetingModels;

    }

    /**
     * Both refresh variants send lastRefreshTimestamp and share handlerRefreshMeetingListResult
     * for the response.
     */
    public void forceRefreshMeetingList(int requireSex,
            final IResultListener<List<MeetingModel>> meetingResultListener) {

        GetEncounterRequestInfo getEncounterRequestInfo = new GetEncounterRequestInfo(
                TYPE_FORCE_REFRESH, lastRefreshTimestamp, requireSex, PAGE_NUMBER);
        RequestTask<GetEncounterRequestInfo, GetEncounterResponseInfo> registerTask = new RequestTask<>(
                GetEncounterResponseInfo.class
                        .getName(), getEncounterRequestInfo,
                new SocketRequest.RequestListener<GetEncounterResponseInfo>() {
                    @Override
                    public void onSuccess(GetEncounterResponseInfo response) {
                        handlerRefreshMeetingListResult(response, meetingResultListener);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        meetingResultListener.onError(errorCode, message);
                    }
                });
        SocketRequest.getInstance().send(registerTask);
    }

    public void refreshMeetingList(int requireSex,
            final IResultListener<List<MeetingModel>> meetingResultListener) {

        GetEncounterRequestInfo getEncounterRequestInfo = new GetEncounterRequestInfo(
                TYPE_REFRESH, lastRefreshTimestamp, requireSex, PAGE_NUMBER);
        RequestTask<GetEncounterRequestInfo, GetEncounterResponseInfo> registerTask = new RequestTask<>(
                GetEncounterResponseInfo.class
                        .getName(), getEncounterRequestInfo,
                new SocketRequest.RequestListener<GetEncounterResponseInfo>() {
                    @Override
                    public void onSuccess(GetEncounterResponseInfo response) {
                        handlerRefreshMeetingListResult(response, meetingResultListener);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        meetingResultListener.onError(errorCode, message);
                    }
                });
        SocketRequest.getInstance().send(registerTask);
    }

    /**
     * A null person list reports an empty success without touching the cursors, hasMore or the
     * DAO.
     */
    private void handlerRefreshMeetingListResult(GetEncounterResponseInfo response,
            IResultListener<List<MeetingModel>> meetingResultListener) {
        if (response.personInfoList == null) {
            meetingResultListener.onSuccess(new ArrayList<MeetingModel>());
            return;
        }
        List<PersonInfo> personInfoList = response.personInfoList;
        List<MeetingModel> meetingList = makeupMeetingList(personInfoList);
        //更新最后拉取的日志
        initLastTimestamp(meetingList);

        hasMore = !response.isEnd;

        meetingItemDao.insertOrUpdateAll(meetingList);
        meetingResultListener.onSuccess(meetingList);
    }

    /**
     * Maps each PersonInfo to a MeetingModel, keeping the server's order.
     */
    private List<MeetingModel> makeupMeetingList(List<PersonInfo> personInfoList) {
        List<MeetingModel> meetingItemList = new ArrayList<>();
        for (int i = 0; i < personInfoList.size(); i++) {
            PersonInfo personInfo = personInfoList.get(i);
            MeetingModel meetingItem = MeetingModel.parseMeetingModel(personInfo);
            meetingItemList.add(meetingItem);
        }
        return meetingItemList;
    }

    /**
     * Pages backwards from minRefreshTimestamp; if nothing was ever seen, that is still
     * Long.MAX_VALUE.
     */
    public void loadMoreMeetingList(int requireSex,
            final IResultListener<List<MeetingModel>> resultListener) {
        GetEncounterRequestInfo getEncounterRequestInfo = new GetEncounterRequestInfo(
                TYPE_LOAD_MORE, minRefreshTimestamp, requireSex, PAGE_NUMBER);
        RequestTask<GetEncounterRequestInfo, GetEncounterResponseInfo> registerTask = new RequestTask<>(
                GetEncounterResponseInfo.class
                        .getName(), getEncounterRequestInfo,
                new SocketRequest.RequestListener<GetEncounterResponseInfo>() {
                    @Override
                    public void onSuccess(GetEncounterResponseInfo response) {
                        handlerRequestMoreMeetingListResult(response, resultListener);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        resultListener.onError(errorCode, message);
                    }
                });
        SocketRequest.getInstance().send(registerTask);
    }

    private void handlerRequestMoreMeetingListResult(GetEncounterResponseInfo response,
            IResultListener<List<MeetingModel>> resultListener) {
        //check response
        if (response == null || response.personInfoList == null
                || response.personInfoList.size() <= 0) {
            // An empty or missing page ends paging regardless of isEnd.
            hasMore = false;
            resultListener.onSuccess(new ArrayList<MeetingModel>());
            return;
        }
        hasMore = !response.isEnd;
        //convert to meetingModelList
        List<PersonInfo> personInfoList = response.personInfoList;
        List<MeetingModel> meetingList = makeupMeetingList(personInfoList);
        // The next cursor is the last PersonInfo's timestamp minus one; for example, 5000 gives
        // 4999. This reads PersonInfo.timestamp, not the lastLoginTimestamp that initLastTimestamp
        // uses.
        minRefreshTimestamp = personInfoList.get(personInfoList.size() - 1).timestamp - 1;
        List<MeetingModel> meetingModelList = meetingList;
        resultListener.onSuccess(meetingModelList);
    }

    /**
     * Forwards the server's response unchanged; this method does not write the
     * key_last_post_on_wall value read by canPostOnWall.
     */
    public void postOnWall(final IResultListener<PostOnWallResponseInfo> resultListener) {
        PostOnWallRequestInfo getEncounterRequestInfo = new PostOnWallRequestInfo();
        RequestTask<PostOnWallRequestInfo, PostOnWallResponseInfo> registerTask = new RequestTask<>(
                PostOnWallResponseInfo.class.getName(), getEncounterRequestInfo,
                new SocketRequest.RequestListener<PostOnWallResponseInfo>() {
                    @Override
                    public void onSuccess(PostOnWallResponseInfo response) {
                        resultListener.onSuccess(response);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        resultListener.onError(errorCode, message);
                    }
                });
        SocketRequest.getInstance().send(registerTask);
    }

    /**
     * Widens both cursors over the items' lastLoginTimestamp. Example: starting from 0 and
     * Long.MAX_VALUE, items 300, 100 and 200 give lastRefreshTimestamp 301 and minRefreshTimestamp
     * 100. Because the final test is <=, a call whose items are no newer, or an empty list, still
     * adds one: 301 becomes 302.
     */
    private void initLastTimestamp(List<MeetingModel> meetingModelList) {
        long maxTime = lastRefreshTimestamp;
        long minTime = minRefreshTimestamp;
        //更新最后拉取的日志
        for (int i = 0; i < meetingModelList.size(); i++) {
            MeetingModel meetingItem = meetingModelList.get(i);
            long lastLoginTime = meetingItem.lastLoginTimestamp;
            if (lastLoginTime >= maxTime) {
                maxTime = lastLoginTime;
            }
            // A cursor at zero or below is replaced by the first item's time for this comparison
            // only; the field itself changes only when the result is smaller.
            if (minTime <= 0) {
                minTime = lastLoginTime;
            }
            if (lastLoginTime < minTime) {
                minTime = lastLoginTime;
            }
        }

        if (lastRefreshTimestamp <= maxTime) {
            lastRefreshTimestamp = maxTime + 1;
        }

        if (minRefreshTimestamp > minTime) {
            minRefreshTimestamp = minTime;
        }
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    /**
     * The gap is 900000 ms (15 minutes) or 1800000 ms (30 minutes). Example: a post 10 minutes ago
     * by a user whose sex is not 2 gives 600000 < 1800000, so the result is false.
     */
    public boolean canPostOnWall() {
        long currentTimestamp = System.currentTimeMillis();

        long lastPostOnWallTime = SharedPreferenceManager.getInstance()
                .getLong("key_last_post_on_wall");
        long canPostOnWallTimeGap;
        // sex 2 gets the shorter gap
        if (UserManager.getInstance().getSex() == 2) {
            canPostOnWallTimeGap = 15 * 60 * 1000;
        } else {
            canPostOnWallTimeGap = 30 * 60 * 1000;
        }
        if (currentTimestamp - lastPostOnWallTime < canPostOnWallTimeGap) {
            return false;
        }
        return true;
    }

    /**
     * True only when size is strictly above 10; exactly one full page of 10 gives false.
     */
    public boolean hasOnePage(int size) {
        return size > PAGE_NUMBER;
    }
}
