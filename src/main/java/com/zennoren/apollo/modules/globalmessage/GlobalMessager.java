/*
 * Polls the server for marquee messages, either global prize messages or messages for one game,
 * and publishes each non-empty batch on the default EventBus as a GlobalPrizeMessageEvent. Callers
 * pair startCheckGlobalMessage with stopCheckGlobalMessage for a key made of message type and game
 * id; a shared static reference count keeps a key's polling alive while it is above zero, and
 * loopKeys limits each key to one looping chain. Each fetch is one GlobalMessageRunnable posted to
 * the "thread_network" handler, and its callbacks choose between fetching again at once,
 * scheduling the next fetch after an interval, or ending the chain. A toast text from a CDN config
 * file may be appended to a published batch.
 */
package com.zennoren.apollo.modules.globalmessage;

import android.util.Log;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.zennoren.apollo.business.event.GlobalPrizeMessageEvent;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.shop.ShopProtocolUtil;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.GetGlobalPrizeMessageResponseInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalMessager {
    /**
     * Delay between polls: 60000 ms for global prize messages (gameId <= 0) and 20000 ms for game
     * messages.
     */
    private static final int GLOBAL_MESSAGE_INTERVAL =  1 * 60 * 1000;
    private static final int GAME_MESSAGE_INTERVAL =  20 * 1000;
    /**
     * localShowCount cycles through 0 to intervalNum - 1 across successful config parses;
     * localShowMessageInfo holds the toast picked by the latest parse, or null on the cycles that
     * pick none.
     */
    private static int localShowCount = 0;
    private static int localShowInterval = 10;
    private static GlobalMessageInfo localShowMessageInfo;

    /**
     * Per-key count of starts minus stops, never below zero; each runnable reads it before
     * fetching and before scheduling the next fetch.
     */
    private static HashMap<String, Integer> refCount = new HashMap<String, Integer>();

    /**
     * Keys whose loop chain is still scheduled or waiting on a request.
     */
    private static HashSet<String> loopKeys = new HashSet<String>();


    /**
     * Only the first looping start for an idle key begins a chain; later looping starts just raise
     * the count. For example, two looping starts for "1_5" post one runnable and leave the count
     * at 2, while a non-looping start always posts a one-shot fetch.
     */
    public static void startCheckGlobalMessage(int gameGlobalMsgType, final int gameId, boolean isInLoop) {
        final String key = gameGlobalMsgType + "_" + gameId;
        // The count and loopKeys are read before this call's increment, so a chain already running
        // or still awaiting a response is not duplicated.
        boolean post = (!checkRef(key) && !loopKeys.contains(key)) || !isInLoop;
        if (post && isInLoop) {
            loopKeys.add(key);
        }
        if (!refCount.containsKey(key)) {
            refCount.put(key, 0);
        }
        // The increment comes before the post, so the posted runnable finds the count above zero
        // when it runs.
        refCount.put(key, refCount.get(key) + 1);
        if (post) {
            HandlerFactory.getHandler("thread_network").post(new GlobalMessageRunnable(gameGlobalMsgType, gameId,
                    isInLoop));
            Log.e("Rowan","Rowan start loop by start, loop is " + (isInLoop?"true":"false"));
        }
    }

    /**
     * Only lowers the count; the running chain notices zero at its next run or callback and then
     * drops the key from loopKeys.
     */
    public static void stopCheckGlobalMessage(int gameGlobalMsgType, final int gameId) {
        final String key = gameGlobalMsgType + "_" + gameId;
        if (!refCount.containsKey(key)) {
            refCount.put(key, 0);
        }
        refCount.put(key, Math.max(refCount.get(key) - 1, 0));
    }

    /**
     * Requests the CDN config and returns a new message built from whatever localShowMessageInfo
     * holds once getConfig returns; if the callback has not run by then, that is the toast set by
     * an earlier fetch, or null.
     */
    private static GlobalMessageInfo checkConfigMessageInfos() {
            FileConfigUtil.getConfig(FileConfigUtil.CDN_URL + "/config/operationMarqueeZh.ios.json",
            new FileConfigUtil.RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    JSONObject configJson;
                    try {
                        configJson = new JSONObject(content);
                        JSONObject config;
                        // The "test" section is used only in the Test network environment; every
                        // other environment reads "production".
                        if (NetworkUtil.getNetworkEnvType() != NetworkUtil.NetworkEnvType.Test) {
                            config = configJson.getJSONObject("production");
                        } else {
                            config = configJson.getJSONObject("test");
                        }
                        localShowInterval = config.getInt("intervalNum");
                        JSONArray config_toast_texts = config.getJSONArray("toastText");

                        // Every intervalNum-th successful fetch yields one random toast. For
                        // example, with intervalNum 10, fetches 10, 20, 30 and so on produce a
                        // message, and every other fetch clears it. An intervalNum of 0 yields
                        // none.
                        if (localShowInterval != 0) {
                            localShowCount = (localShowCount + 1) % localShowInterval;
                        }
                        if (localShowInterval != 0 && localShowCount == 0) {
                            GlobalMessageInfo.Builder builder = new GlobalMessageInfo.Builder();
                            // Math.random() is below 1, so the scaled index stays between 0 and
                            // length - 1; with length 4 the index is 0 to 3.
                            builder.message(ByteString.encodeUtf8((String) config_toast_texts.get((int) (Math.random() *
                                    config_toast_texts.length())))).timestamp(System.currentTimeMillis());
                            localShowMessageInfo = builder.build();
                        } else {
                            localShowMessageInfo = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(int errorCode, String errMsg) {

                }
            });
        if (localShowMessageInfo != null) {
            return new GlobalMessageInfo.Builder(localShowMessageInfo).build();
        }
        return null;
    }

    /**
     * Compares the highest seq_id in the batch with the server's current id; for seq ids 5 and 7
     * against server id 9 the result is true, so the caller fetches again at once. A null or empty
     * batch gives false.
     */
    private static boolean checkIsMore(long serverId, List<GlobalMessageInfo> messageInfoList) {
        if (messageInfoList == null || messageInfoList.size() == 0) {
            return false;
        }
        long clientId = 0;
        for (int i = 0; i < messageInfoList.size(); i++) {
            GlobalMessageInfo messageInfo = messageInfoList.get(i);
            clientId = Math.max(clientId, messageInfo.seq_id);
        }
        if (clientId < serverId) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param key mGameGlobalMsgType + "_" + gameId;
     * @return 该key的引用计数是否大于0
     */
    private static boolean checkRef(String key) {
        try {
            if (refCount.containsKey(key) && (refCount.get(key) > 0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the list it is given, so callers keep working on the same list object.
     */
    private static List<GlobalMessageInfo> filter(ArrayList<GlobalMessageInfo> originList) {
        return originList;
    }


    /**
     * 使用eventbus将结果抛出
     */
    private static class GlobalMessageRunnable implements Runnable {
        private int mGameGlobalMsgType = GlobalMessageType.kGlobalMsgNormal.getValue();
        private int gameId;
        private boolean isInLoop;
        private String mKey;

        public GlobalMessageRunnable(int gameGlobalMsgType, int gameId, boolean isInLoop) {
            this.isInLoop = isInLoop;
            this.gameId = gameId;
            this.mGameGlobalMsgType = gameGlobalMsgType;
            mKey = mGameGlobalMsgType + "_" + gameId;

        }

        /**
         * Performs one fetch for its key; the chain continues only through the new runnables its
         * callbacks post, each carrying the same type, game id and loop flag.
         */
        @Override
        public void run() {
            // With the count at zero no request is made, and a looping chain ends here by
            // releasing its key so a later start can begin a new one.
            if (checkRef(mKey)) {

            // A game id of zero or below selects the global prize message request with its
            // 60-second interval; a positive id selects the per-game request with the 20-second
            // interval.
            if (gameId <= 0) {
            ShopProtocolUtil.getGlobalPrizeMessage(new IResultListener<GetGlobalPrizeMessageResponseInfo>() {
                @Override
                public void onSuccess(GetGlobalPrizeMessageResponseInfo result) {
                    if (isInLoop) {
                        // The server has messages newer than this batch, so the next fetch is
                        // posted with no delay.
                        if (checkIsMore(result.getCurrentSeqId(), result.getGlobalPrizeMsgList())) {
                            HandlerFactory.getHandler("thread_network").post(new GlobalMessageRunnable
                                    (mGameGlobalMsgType, gameId, isInLoop));
                            Log.e("Rowan","Rowan start loop by more");
                        } else {
                            // Rescheduling happens only while some caller still holds the key;
                            // otherwise the chain ends and loopKeys is cleared for it.
                            if (checkRef(mKey)) {
                                HandlerFactory.getHandler("thread_network").postDelayed(new GlobalMessageRunnable
                                        (mGameGlobalMsgType, gameId,
                                                isInLoop), GLOBAL_MESSAGE_INTERVAL);
                                Log.e("Rowan","Rowan start loop by loop, game id:" + gameId);
                            } else {
                                loopKeys.remove(mKey);
                            }
                        }
                    }
                    // Publishing is independent of the loop flag, so one-shot fetches also post an
                    // event when the batch is non-empty.
                    if (result.getGlobalPrizeMsgList() != null && result.getGlobalPrizeMsgList().size() > 0) {
                        List<GlobalMessageInfo> messageInfoList = filter(new ArrayList<GlobalMessageInfo>(result
                                .getGlobalPrizeMsgList()));
                        if (messageInfoList != null && messageInfoList.size() > 0) {
                            // The config toast is added only when the server batch is non-empty,
                            // so it never appears alone.
                            GlobalMessageInfo configMessage = checkConfigMessageInfos();
                            if (configMessage != null) {
                                messageInfoList.add(configMessage);
                            }
                            EventBus.getDefault().post(new GlobalPrizeMessageEvent(mGameGlobalMsgType, gameId,
                                    messageInfoList));
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Errors retry after the interval whenever the count is above zero, whether or
                    // not this runnable belongs to a loop; only a looping runnable releases its
                    // key when the count has reached zero.
                    if (checkRef(mKey)) {
                        HandlerFactory.getHandler("thread_network").postDelayed(new GlobalMessageRunnable
                                (mGameGlobalMsgType, gameId,
                                        isInLoop), GLOBAL_MESSAGE_INTERVAL);
                        Log.e("Rowan","Rowan start loop by error, code:" + errorCode);
                    } else if (isInLoop) {
                        loopKeys.remove(mKey);
                    }
                }
            });
            } else {
                // Same flow as the global branch, with the per-game request and the shorter game
                // interval.
                ShopProtocolUtil.getGameGlobalMessage(mGameGlobalMsgType, gameId,
                        new IResultListener<GetGameGlobalMessageRsp>() {
                            @Override
                            public void onSuccess(GetGameGlobalMessageRsp result) {
                                if (isInLoop) {
                                    if (checkIsMore(result.cur_seq_id, result.global_message_lists)) {
                                        HandlerFactory.getHandler("thread_network").post(new GlobalMessageRunnable
                                                (mGameGlobalMsgType, gameId, isInLoop));
                                        Log.e("Rowan","Rowan start loop by more");
                                    } else {
                                        if (checkRef(mKey)) {
                                            HandlerFactory.getHandler("thread_network").postDelayed(new GlobalMessageRunnable
                                                    (mGameGlobalMsgType, gameId,
                                                            isInLoop), GAME_MESSAGE_INTERVAL);
                                            Log.e("Rowan","Rowan start loop by loop, game id:" + gameId);
                                        } else {
                                            loopKeys.remove(mKey);
                                        }
                                    }
                                }
                                // Here the config toast is appended before filter runs, the
                                // reverse of the global branch; because filter returns its input,
                                // both branches publish the same content.
                                if (result.global_message_lists != null && result.global_message_lists.size() > 0) {
                                    ArrayList<GlobalMessageInfo> messageInfoList = new ArrayList<GlobalMessageInfo>
                                            (result.global_message_lists);
                                    GlobalMessageInfo configMessage = checkConfigMessageInfos();
                                    if (configMessage != null) {
                                        messageInfoList.add(configMessage);
                                    }
                                    List<GlobalMessageInfo> filterList = filter(messageInfoList);
                                    EventBus.getDefault().post(new GlobalPrizeMessageEvent(mGameGlobalMsgType, gameId,
                                            filterList));
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // Game-message errors retry every 20 seconds while the key is
                                // held.
                                if (checkRef(mKey)) {
                                    HandlerFactory.getHandler("thread_network").postDelayed(new GlobalMessageRunnable
                                            (mGameGlobalMsgType, gameId,
                                                    isInLoop), GAME_MESSAGE_INTERVAL);
                                    Log.e("Rowan","Rowan start loop by error, code:" + errorCode);
                                } else if (isInLoop) {
                                    loopKeys.remove(mKey);
                                }
                            }
                        });
            }

            } else if (isInLoop) {
                loopKeys.remove(mKey);
            }
        }
    }
}
