/*
 * Keeps an in-memory catalogue of game info keyed by game id, backed by a local ORM database and
 * refreshed from the server, and also reads and writes per-user recent-played records and stored
 * recommendations. The catalogue map is seeded from the database when the single instance is
 * built, then updated by most lookups that come back with a game. Each lookup checks the map first
 * and then goes to the database or the network, depending on the method. Catalogue database writes
 * are posted to the handler named "thread_db", and game records are cached in a separate map under
 * a user-and-game key.
 */
package com.zennoren.apollo.business.game;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.GameInfoDao;
import com.zennoren.apollo.io.database.access.RecentPlayedGamesDao;
import com.zennoren.apollo.io.database.access.RecommendGameInfoDao;
import com.zennoren.apollo.io.database.model.GameInfoModel;
import com.zennoren.apollo.io.database.model.RecentPlayedGamesModel;
import com.zennoren.apollo.io.database.model.RecommendGameInfoModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesResponseInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDataManager {
    private static GameDataManager sInstance;
    private RecommendGameInfoDao mRecommendGameDao;
    private GameInfoDao mGameInfoDao;
    private RecentPlayedGamesDao mRecentPlayedGamesDao;
    /**
     * Catalogue cache keyed by game id; every lookup reads it and getAllGameInfo() returns its
     * contents.
     */
    private HashMap<Integer, GameInfo> mGameInfoMap;
    /**
     * Game record cache keyed by innerId + "_" + gameId, e.g. user 42 and game 7 give "42_7".
     */
    private HashMap<String, GameRecord> mGameRecordMap;

    private GameDataManager() {
        mRecommendGameDao = new RecommendGameInfoDao();
        mGameInfoDao = new GameInfoDao();
        mRecentPlayedGamesDao = new RecentPlayedGamesDao();

        mGameInfoMap = new HashMap<>();
        mGameRecordMap = new HashMap<>();

        // Seeds the catalogue from stored rows so synchronous lookups can answer before any
        // network refresh; rows that deserialize to null are dropped by the cache put.
        saveGameInfoToCache(queryAllGaminInfoFromDB());
    }

    /**
     * Lazily builds the single instance, so the first call also runs the constructor's database
     * read on the calling thread.
     */
    public static GameDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameDataManager();
        }
        return sInstance;
    }

    /**
     * Copies the game info embedded in each recommendation into the catalogue, replacing any entry
     * with the same id; a null or empty list leaves the cache untouched.
     */
    private void updateGameInfosToCache(List<RecommendGameInfo> gameInfoList) {
        if ((gameInfoList != null) && (gameInfoList.size() > 0)) {
            for (RecommendGameInfo recommendGameInfo : gameInfoList) {
                mGameInfoMap.remove(recommendGameInfo.game_id);
                mGameInfoMap.put(recommendGameInfo.game_id, recommendGameInfo.game_info);
            }
        }
    }

    /**
     * Answers from the record cache at once when it can, and asks the network as well whenever
     * callback is non-null, so a caller with a cached record may get onSuccess twice: cached
     * first, then fresh. An error is reported only when nothing was cached, so a cached answer is
     * never followed by onError. A null callback makes the call do nothing.
     */
    public void getGameRecordById(final long innerId, final int gameId, final IResultListener<GameRecord> callback) {
        if (callback != null) {
            final String cacheKey = innerId + "_" + gameId;
            GameRecord gameRecord = mGameRecordMap.get(cacheKey);
            if (gameRecord != null) {
                callback.onSuccess(gameRecord);
            }

            final boolean hasCache = gameRecord != null;
            GameUtil.getGameRecordById(innerId, gameId, new IResultListener<GameRecord>() {
                @Override
                public void onSuccess(GameRecord result) {
                    if (result != null) {
                        mGameRecordMap.put(cacheKey, result);
                        callback.onSuccess(result);
                    } else if (!hasCache) {
                        callback.onError(-1, "");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (!hasCache) {
                        callback.onError(-1, "");
                    }
                }
            });
        }
    }

    /**
     * Deserializes each stored recommendation row and drops nulls and games GameUtil says to
     * filter; a row that throws is logged and skipped, so one bad row does not abort the list. The
     * surviving entries also refresh the catalogue before returning, and the result is never null.
     */
    public List<RecommendGameInfo> getRecommendGameListFromDB() {
        List<RecommendGameInfo> gameInfoList = new ArrayList<>();
        List<RecommendGameInfoModel> gameInfoModels = mRecommendGameDao.queryAll();

        if ((gameInfoModels != null) && (gameInfoModels.size() > 0))  {
            for (int i=0; i<gameInfoModels.size(); i++) {
                RecommendGameInfoModel modelItem = gameInfoModels.get(i);
                try {
                    RecommendGameInfo recommendGameInfo = (RecommendGameInfo)SerializableUtil.toObject(modelItem.data);
                    if ((recommendGameInfo != null) && (!GameUtil.isNeedFilterAll(recommendGameInfo.game_id))) {
                        gameInfoList.add(recommendGameInfo);
                    }
                } catch (Exception e) {
                    Logger.e("getRecommendGameListFromDB", e.toString(), e);
                }
            }
        }

        updateGameInfosToCache(gameInfoList);
        return gameInfoList;
    }

    /**
     * Reads the rows stored for one user; a query failure is printed and yields an empty list.
     * Records that deserialize to null, or whose game GameUtil filters, are dropped.
     */
    public List<GameRecord> getRecentPlayedGamesFromDB(long userInnerId) {
        List<GameRecord> gameList = new ArrayList<>();
        List<RecentPlayedGamesModel> gameModels = null;
        try {
            gameModels = mRecentPlayedGamesDao.getDao().queryForEq("user_innerid", userInnerId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if ((gameModels != null) && (gameModels.size() > 0))  {
            for (int i=0; i<gameModels.size(); i++) {
                RecentPlayedGamesModel modelItem = gameModels.get(i);
                GameRecord gameRecord = (GameRecord)SerializableUtil.toObject(modelItem.data);
                if ((gameRecord != null) && (!GameUtil.isNeedFilterAll(gameRecord.game_id))) {
                    gameList.add(gameRecord);
                }
            }
        }
        return gameList;
    }

    /**
     * Writes one insert-or-update row per record for the user. With isNeedClear, all of that
     * user's rows are deleted first, so the stored set becomes exactly gameList; a failed delete
     * is printed and the insert still runs. A null or empty list returns before anything, so it
     * never clears the user's rows.
     */
    public void updateRecentPlayedGamesinDB(long userInnerId, List<GameRecord> gameList, boolean isNeedClear) {
        if ((gameList != null) && (gameList.size() > 0)) {

            if (isNeedClear) {
                try {
                    DeleteBuilder<RecentPlayedGamesModel, Long> deleteBuilder = mRecentPlayedGamesDao.getDao().deleteBuilder();
                    deleteBuilder.where().eq("user_innerid", userInnerId);
                    deleteBuilder.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<RecentPlayedGamesModel> gameModelList = new ArrayList<>();

            for (int i=0; i<gameList.size(); i++) {
                GameRecord gameRecord = gameList.get(i);
                RecentPlayedGamesModel modelItem = new RecentPlayedGamesModel();
                modelItem.userInnerId = userInnerId;
                modelItem.gameId = gameRecord.game_id;
                modelItem.data = SerializableUtil.toByteArray(gameRecord);
                gameModelList.add(modelItem);
            }

            mRecentPlayedGamesDao.insertOrUpdateAll(gameModelList);
        }
    }

    /**
     * Fetches the whole catalogue asynchronously: the request is built and sent from the
     * "thread_db" handler. The listener fills the cache, hands the server's list to the caller,
     * and then queues the database write. A null response is reported as code -1 with a
     * parse-failure message, and a transport error passes its code and message through. A null
     * callback still refreshes the cache and the database.
     */
    public void getAllGameInfo(final IResultListener<ArrayList<GameInfo>> callback) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                final GetRecommendGamesRequestInfo requestInfo = new GetRecommendGamesRequestInfo(0);
                RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo> task =
                        new RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo>(GetRecommendGamesResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetRecommendGamesResponseInfo>() {
                            @Override
                            public void onSuccess(final GetRecommendGamesResponseInfo response) {
                                if (response == null) {
                                    if (callback != null) {
                                        callback.onError(-1, "response parse failed");
                                    }
                                } else {
                                    ArrayList<GameInfo> gameInfos = response.getGameInfoList();
                                    for (GameInfo gameInfo : gameInfos) {
                                        if (gameInfo != null) {
                                            mGameInfoMap.put(gameInfo.game_id, gameInfo);
                                        }
                                    }

                                    if (callback != null) {
                                        callback.onSuccess(response.getGameInfoList());
                                    }

                                    // 更新数据库
                                    writeGameInfoToDB(gameInfos);
                                }
                            }

                            @Override
                            public void onError(final int errorCode, final String message) {
                                if (callback != null) {
                                    callback.onError(errorCode, message);
                                }
                            }
                        });


                SocketRequest.getInstance().send(task);
            }
        });
    }

    /**
     * Snapshot of the catalogue cache in the map's iteration order, with no network or database
     * access; it is empty until something has filled the cache.
     */
    public ArrayList<GameInfo> getAllGameInfo() {
        ArrayList<GameInfo> result = new ArrayList<>();
        for (Integer gameId : mGameInfoMap.keySet()){
            result.add(mGameInfoMap.get(gameId));
        }
        return result;
    }

    /**
     * Turns each non-null game into a model with id, version and serialized bytes, then stores
     * them all with one insertOrUpdateAll call on the "thread_db" handler. The cache is not
     * touched here.
     */
    public void writeGameInfoToDB(final ArrayList<GameInfo> gameInfos) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                ArrayList<GameInfoModel> models = new ArrayList<>();
                for (GameInfo gameInfo : gameInfos) {
                    if (gameInfo == null) {
                        continue;
                    }
                    GameInfoModel model = new GameInfoModel();
                    model.gameId = gameInfo.game_id;
                    model.gameInfoVersion = gameInfo.game_info_version;
                    model.gameData = SerializableUtil.toByteArray(gameInfo);
                    models.add(model);
                }

                mGameInfoDao.insertOrUpdateAll(models);
            }
        });
    }

    /**
     * Called only from the constructor. Each stored blob is added even when it deserializes to
     * null, and the cache put does the null filtering.
     */
    private ArrayList<GameInfo> queryAllGaminInfoFromDB() {
        ArrayList<GameInfo> results = new ArrayList<>();
        List<GameInfoModel> models = mGameInfoDao.queryAll();

        for (GameInfoModel model : models) {
            GameInfo gameInfo = (GameInfo)SerializableUtil.toObject(model.gameData);
            results.add(gameInfo);
        }

        return results;
    }

    /**
     * Merges a list into the catalogue; a later entry with the same game id replaces an earlier
     * one.
     */
    public void saveGameInfoToCache(ArrayList<GameInfo> gameInfos) {
        for (GameInfo gameInfo : gameInfos) {
            saveGameInfoToCache(gameInfo);
        }
    }

    /**
     * Null games are ignored, so this path never stores a null value in the map.
     */
    private void saveGameInfoToCache(GameInfo gameInfo) {
        if (gameInfo != null) {
            mGameInfoMap.put(gameInfo.game_id, gameInfo);
        }
    }


    /**
     * Synchronous lookup: cache first, then the database row whose game_id column matches, which
     * is cached when found. Any failure in the query or the deserialization is printed and leaves
     * the result null. It never goes to the network, and the query runs on the calling thread.
     */
    public GameInfo getGameInfoById(int gameId) {
        GameInfo gameInfo;
        if (mGameInfoMap.get(gameId) != null) {
            gameInfo = mGameInfoMap.get(gameId);
        } else {
            gameInfo = null;
            try {
                GameInfoModel gameInfoModel = mGameInfoDao.getDao().queryBuilder().where().eq("game_id", gameId).queryForFirst();
                gameInfo = (GameInfo)SerializableUtil.toObject(gameInfoModel.gameData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (gameInfo != null) {
                saveGameInfoToCache(gameInfo);
            }
        }

        return gameInfo;
    }

    /**
     * Checks the cache and then the network; unlike the synchronous overload, it never consults
     * the database. Every failure is reported as -1 with an empty message, and a null callback
     * makes the call a no-op.
     */
    public void getGameInfoById(final int gameId, final IResultListener<GameInfo> callback) {
        if (callback != null) {
            // 优先取缓存，只有本地没有时才取网络
            GameInfo gameinfo = mGameInfoMap.get(gameId);
            if (gameinfo != null) {
                callback.onSuccess(gameinfo);
            } else {
                GameUtil.getGameInfoById(gameId, new IResultListener<GameInfo>() {
                    @Override
                    public void onSuccess(GameInfo result) {
                        if (result != null) {
                            mGameInfoMap.put(gameId, result);
                            callback.onSuccess(result);
                        } else {
                            callback.onError(-1, "");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        callback.onError(-1, "");
                    }
                });
            }
        }
    }

    /**
     * Network first. When the network returns null or fails, it falls back to the synchronous
     * lookup (cache, then database) and reports success if that finds a game. The final error code
     * is -1 after a null network result, but the network's own code after an error.
     */
    public void getGameInfoByIdForceNetwork(final int gameId, final IResultListener<GameInfo> callback) {
        if (callback != null) {
            GameUtil.getGameInfoById(gameId, new IResultListener<GameInfo>() {
                @Override
                public void onSuccess(GameInfo result) {
                    if (result != null) {
                        mGameInfoMap.put(gameId, result);
                        callback.onSuccess(result);
                    } else {
                        GameInfo gameInfo = getGameInfoById(gameId);
                        if(gameInfo != null){
                            Logger.d("GameDataManager", "get GameInfo from network failed,but get from local success");
                            callback.onSuccess(gameInfo);
                        }else{
                            callback.onError(-1, "");
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    GameInfo gameInfo = getGameInfoById(gameId);
                    if(gameInfo != null){
                        Logger.d("GameDataManager", "get GameInfo from network failed,but get from local success");
                        callback.onSuccess(gameInfo);
                    }else{
                        callback.onError(errorCode, "");
                    }

                }
            });
        }
    }

    public ArrayList<GameInfo> batchGetGameInfo(ArrayList<Integer> ids, boolean forceNetwork) {
        return new ArrayList<>();
    }
}
