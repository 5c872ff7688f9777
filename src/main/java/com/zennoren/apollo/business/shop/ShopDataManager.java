/*
 * Caches shop gift lists in memory and in a local database, and refreshes them through
 * ShopProtocolUtil requests. The singleton's constructor fills the coin-box, personal-gift and
 * coupon-exchange lists from rows stored by type, so cached data exists before any request. Each
 * getter can answer first from the cache, then, depending on its flags, fetch from the network. On
 * success it replaces the cache and writes it back through updateShopGiftinDB. Draw-prize records
 * and the coupon-draw response are held only in memory. onRecycle empties everything and drops the
 * singleton.
 */
package com.zennoren.apollo.business.shop;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.io.database.access.ShopGiftDao;
import com.zennoren.apollo.io.database.model.ShopGiftModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.shop.ShopProtocolUtil;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponExchangeGiftListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinBoxListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinPrizeListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetPersonalGiftListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDataManager {

    /**
     * Number of personal gifts requested per page.
     */
    private final static int PERSONALGIFT_ONE_PAGE = 20;

    private static ShopDataManager sInstance;

    /**
     * Used by both database helpers; onRecycle sets it to null, after which updateShopGiftinDB
     * skips all writes.
     */
    private ShopGiftDao mShopGiftDao = new ShopGiftDao();

    private List<GiftInfo> mGameCoinBoxList = new ArrayList<GiftInfo>();

    /**
     * Draw records keyed by game box id; each refresh replaces one box's whole list.
     */
    private HashMap<Long, List<GiftInfo>> mGameCoinBoxDrawPrizeMap = new HashMap<Long, List<GiftInfo>>();

    private List<GiftInfo> mPersonalGiftList = new ArrayList<GiftInfo>();

    private List<GiftInfo> mCouponExchangeGiftList = new ArrayList<GiftInfo>();

    private GetCouponDrawGiftListResponseInfo mCouponDrawPrizeResponseInfo;

    /**
     * Next begin index and total count as reported by the server for personal gifts; mIsRequest
     * blocks overlapping personal-gift requests until the pending one answers.
     */
    private int mPersonalGift_BeginIndex;
    private int mPersonalGift_TotalCount;
    private boolean mIsRequest;

    /**
     * Created on first call; the constructor reads three gift types from the database, so that
     * first call does the database work on the calling thread.
     */
    public static ShopDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShopDataManager();
        }
        return sInstance;
    }

    private ShopDataManager() {
        mGameCoinBoxList.addAll(getShopGiftListFromDB(ShopGiftInfo.TYPE_GAMECOIN_BOX));
        mPersonalGiftList.addAll(getShopGiftListFromDB(ShopGiftInfo.TYPE_PERSONAL_GIFT));
        mCouponExchangeGiftList.addAll(getShopGiftListFromDB(ShopGiftInfo.TYPE_COUPON_EXCHANGE_GIFT));
    }

    /**
     * 游戏币盒子
     *
     * @param isRequestNetwork
     * @param isNeedCacheCallBack
     * @param callback
     */
    public void getGameCoinBoxList(boolean isRequestNetwork, boolean isNeedCacheCallBack, final IResultListener<List<GiftInfo>> callback) {
        // With a null callback nothing happens, not even a network refresh.
        if (callback == null) {
            return;
        }
        boolean hasCallbacked = false;
        // The list is created with the manager and only ever cleared, so with isNeedCacheCallBack
        // the cached list is delivered even when it is empty.
        if (isNeedCacheCallBack && mGameCoinBoxList != null) {
            callback.onSuccess(mGameCoinBoxList);
            hasCallbacked = true;
        }
        // The network is used when the cache gave no answer or isRequestNetwork forces it. A
        // successful refresh calls back again, so flags (true, true) produce two callbacks:
        // cached, then fresh. Flags (false, false) still fetch, because nothing was delivered.
        if (!hasCallbacked || isRequestNetwork) {
            ShopProtocolUtil.getGameCoinBoxList(new IResultListener<GetGameCoinBoxListResponseInfo>() {
                @Override
                public void onSuccess(GetGameCoinBoxListResponseInfo result) {
                    if (result != null && result.getGiftInfoList() != null) {
                        // The callback receives this same list object, which is cleared and
                        // refilled in place, so a caller holding it sees later refreshes.
                        mGameCoinBoxList.clear();
                        mGameCoinBoxList.addAll(result.getGiftInfoList());
                        callback.onSuccess(mGameCoinBoxList);
                        updateShopGiftinDB(ShopGiftInfo.TYPE_GAMECOIN_BOX, result.getGiftInfoList(), true);//完全覆盖掉本地已存数据
                    } else {
                        callback.onError(0, "");
                    }
                }

                @Override
                public void onError(int errorCode, String strErrMsg) {
                    callback.onError(errorCode, strErrMsg);
                }
            });
        }
    }

    /**
     * 游戏币盒子的抽奖记录
     *
     * @param callback
     */
    public void getGameCoinBoxDrawPrizeList(final long gameBoxId, boolean isRequestNetwork, boolean isNeedCacheCallBack, final IResultListener<List<GiftInfo>> callback) {
        if (callback == null) {
            return;
        }
        boolean hasCallbacked = false;
        // The cache answers only when an entry already exists for this box id.
        if (isNeedCacheCallBack && mGameCoinBoxDrawPrizeMap.containsKey(gameBoxId)) {
            callback.onSuccess(mGameCoinBoxDrawPrizeMap.get(gameBoxId));
            hasCallbacked = true;
        }
        // Copied into a final local so the anonymous listener can read it.
        final boolean finalHasCallback = hasCallbacked;
        if (!hasCallbacked || isRequestNetwork) {
            ShopProtocolUtil.getGameCoinBoxDrawPrizeList(gameBoxId, new IResultListener<GetGameCoinPrizeListResponseInfo>() {
                @Override
                public void onSuccess(GetGameCoinPrizeListResponseInfo result) {
                    if (result != null && result.getGiftInfoList() != null) {
                        mGameCoinBoxDrawPrizeMap.put(gameBoxId, result.getGiftInfoList());
                        // Once the cache has answered, a refresh only updates the map, and errors
                        // are swallowed too, so the caller gets exactly one callback.
                        if (!finalHasCallback) {
                            callback.onSuccess(result.getGiftInfoList());
                        }
                    } else if (!finalHasCallback) {
                        callback.onError(0, "");
                    }
                }

                @Override
                public void onError(int errorCode, String strErrMsg) {
                    if (!finalHasCallback) {
                        callback.onError(errorCode, strErrMsg);
                    }
                }
            });
        }
    }

    /**
     * 定制奖品
     *
     */
    public boolean isPersonalGiftNeedMore() {
        // True while fewer items are held than the server's total. After
        // clearPersonalGiftPageStatus the total is 0, so it stays false until a page arrives.
        // Example: pages of 20 with a total of 45 give 20 and 40 (true), then 45 (false).
        return (mPersonalGiftList == null || mPersonalGiftList.size() < mPersonalGift_TotalCount);
    }

    public void clearPersonalGiftPageStatus() {
        mPersonalGift_BeginIndex = 0;
        mPersonalGift_TotalCount = 0;
    }

    /**
     * isNewRefresh restarts at index 0; otherwise the page at mPersonalGift_BeginIndex is appended
     * to the held list.
     */
    public void getPersonalGiftList(final IResultListener<List<GiftInfo>> callback, boolean isNewRefresh) {
        if (callback == null) {
            return;
        }
        // A call made while another is pending is dropped without any callback.
        if (mIsRequest) {
            return;
        }
        mIsRequest = true;
        // The cache is delivered before the page status is reset, so a refresh first shows the old
        // list and then the fresh page.
        if (mPersonalGiftList != null && isNewRefresh) {
            callback.onSuccess(mPersonalGiftList);//缓存逻辑
        }
        if (isNewRefresh) {
            clearPersonalGiftPageStatus();//下拉刷新策略下才需要清理逻辑
        }
        // The begin index is read after the possible reset, so a refresh asks for index 0.
        ShopProtocolUtil.getPersonalGiftList(mPersonalGift_BeginIndex, PERSONALGIFT_ONE_PAGE, new IResultListener<GetPersonalGiftListResponseInfo>() {
            @Override
            public void onSuccess(GetPersonalGiftListResponseInfo result) {
                if (result != null) {
                    List<GiftInfo> giftInfoList = result.getGiftInfoList();
                    // The paging state comes from the server reply, not from the size of the held
                    // list.
                    mPersonalGift_BeginIndex = result.getNextPageBeginIndex();
                    mPersonalGift_TotalCount = result.getTotalCount();
                    // The old items are cleared only when a refresh brings a non-empty page; an
                    // empty refresh keeps them and appends nothing.
                    if (giftInfoList != null && giftInfoList.size() > 0 && isNewRefresh) {
                        mPersonalGiftList.clear();
                    }
                    // A null page adds nothing, so mIsRequest is still reset below.
                    if (giftInfoList != null) {
                        mPersonalGiftList.addAll(giftInfoList);
                    }
                    callback.onSuccess(mPersonalGiftList);
                    // The whole accumulated list, not just this page, replaces the stored
                    // personal-gift rows, so the next start-up reloads every page seen so far.
                    updateShopGiftinDB(ShopGiftInfo.TYPE_PERSONAL_GIFT, mPersonalGiftList, true);//数据库缓存
                } else {
                    callback.onError(0, "");
                }
                // Released on every reply path, so the next call can run.
                mIsRequest = false;
            }

            @Override
            public void onError(int errorCode, String strErrMsg) {
                callback.onError(errorCode, strErrMsg);
                mIsRequest = false;
            }
        });
    }

    /**
     * 礼券抽奖
     *
     */
    public void getCouponDrawPrizeResponse(boolean isRequestNetwork, boolean isNeedCacheCallBack, final IResultListener<GetCouponDrawGiftListResponseInfo> callback) {
        if (callback == null) {
            return;
        }
        boolean hasCallbacked = false;
        if (isNeedCacheCallBack && mCouponDrawPrizeResponseInfo != null) {
            hasCallbacked = true;
            callback.onSuccess(mCouponDrawPrizeResponseInfo);
        }
        final boolean finalHasCallback = hasCallbacked;
        if (!hasCallbacked || isRequestNetwork) {
            ShopProtocolUtil.getCouponDrawPrizeList(new IResultListener<GetCouponDrawGiftListResponseInfo>() {
                @Override
                public void onSuccess(GetCouponDrawGiftListResponseInfo result) {
                    // The same one-callback rule as for draw records applies here. The reply is
                    // cached even when null, and later cache checks then treat it as absent.
                    if (!finalHasCallback) {
                        callback.onSuccess(result);
                    }
                    mCouponDrawPrizeResponseInfo = result;
                }

                @Override
                public void onError(int errorCode, String strErrMsg) {
                    if (!finalHasCallback) {
                        callback.onError(errorCode, strErrMsg);
                    }
                }
            });
        }
    }

    /**
     * Returns the last cached reply, or null if none has arrived since creation or since
     * onRecycle.
     */
    public GetCouponDrawGiftListResponseInfo getCouponDrawPrizeResponseInfoFromCache() {
        return mCouponDrawPrizeResponseInfo;
    }

    /**
     * 礼券兑换
     *
     */
    public void getCouponExchangeGiftList(boolean isRequestNetwork, boolean isNeedCacheCallBack, final IResultListener<List<GiftInfo>> callback) {
        if (callback == null) {
            return;
        }
        boolean hasCallbacked = false;
        // As with coin boxes, this branch always runs when the flag is set, and a network refresh
        // can call back a second time.
        if (isNeedCacheCallBack && mCouponExchangeGiftList != null) {
            callback.onSuccess(mCouponExchangeGiftList);
            hasCallbacked = true;
        }
        if (!hasCallbacked || isRequestNetwork) {
            ShopProtocolUtil.getCouponExchangeGiftList(new IResultListener<GetCouponExchangeGiftListResponseInfo>() {
                @Override
                public void onSuccess(GetCouponExchangeGiftListResponseInfo result) {
                    if (result != null && result.getGiftInfoList() != null) {
                        mCouponExchangeGiftList.clear();
                        mCouponExchangeGiftList.addAll(result.getGiftInfoList());
                        callback.onSuccess(mCouponExchangeGiftList);
                        updateShopGiftinDB(ShopGiftInfo.TYPE_COUPON_EXCHANGE_GIFT, result.getGiftInfoList(), true);//完全覆盖掉本地已存数据
                    } else {
                        callback.onError(0, "");
                    }
                }

                @Override
                public void onError(int errorCode, String strErrMsg) {
                    callback.onError(errorCode, strErrMsg);
                }
            });
        }
    }

    /**
     * Reads rows of one gift type, turns each stored blob back into a ShopGiftInfo and returns the
     * GiftInfo objects it wraps.
     */
    private List<GiftInfo> getShopGiftListFromDB(int giftType) {
        List<GiftInfo> itemList = new ArrayList<GiftInfo>();
        List<ShopGiftInfo> shopGiftInfos = new ArrayList<ShopGiftInfo>();
        try {
            QueryBuilder<ShopGiftModel, Long> queryBuilder = mShopGiftDao.getDao().queryBuilder();
            queryBuilder.where().eq("type", giftType);
            PreparedQuery<ShopGiftModel> preparedQuery = queryBuilder.prepare();
            List<ShopGiftModel> dbModels = mShopGiftDao.getDao().query(preparedQuery);
            if (dbModels != null && dbModels.size() > 0) {
                for (int i = 0; i < dbModels.size(); i++) {
                    ShopGiftModel modelItem = dbModels.get(i);
                    // Entries that come back null are skipped rather than returned.
                    ShopGiftInfo itemInfo = (ShopGiftInfo) SerializableUtil.toObject(modelItem.data);
                    if (itemInfo != null) {
                        shopGiftInfos.add(itemInfo);
                    }
                }
            }
        } catch (Exception e) {
            // If a query or decode error occurs, the entries decoded before it are still returned.
            e.printStackTrace();
        }

        for (ShopGiftInfo shopGiftInfo : shopGiftInfos) {
            itemList.add(shopGiftInfo.getGiftInfo());
        }
        return itemList;
    }

    /**
     * Wraps each gift in a ShopGiftInfo of the given type, serializes it into a ShopGiftModel row
     * and stores the batch.
     */
    private void updateShopGiftinDB(int giftType, List<GiftInfo> giftInfoList, boolean isNeedClear) {
        // Returns without touching the database when the list is null or after onRecycle.
        if (giftInfoList == null || mShopGiftDao == null) {
            return;
        }

        List<ShopGiftInfo> shopGiftInfos = new ArrayList<ShopGiftInfo>();
        for (GiftInfo giftInfo : giftInfoList) {
            ShopGiftInfo shopGiftInfo = new ShopGiftInfo();
            shopGiftInfo.setType(giftType);
            shopGiftInfo.setGiftInfo(giftInfo);
            shopGiftInfos.add(shopGiftInfo);
        }

        // With isNeedClear, rows of this type are deleted first, so the stored set matches the
        // list; a failed delete is ignored and the insert still runs.
        if (isNeedClear) {
            try {
                DeleteBuilder<ShopGiftModel, Long> deleteBuilder = mShopGiftDao.getDao().deleteBuilder();
                deleteBuilder.where().eq("type", giftType);
                PreparedDelete<ShopGiftModel> preparedDelete = deleteBuilder.prepare();
                mShopGiftDao.getDao().delete(preparedDelete);
            } catch (Exception e) {
            }
        }
        List<ShopGiftModel> modelList = new ArrayList<ShopGiftModel>();
        for (int i = 0; i < shopGiftInfos.size(); i++) {
            ShopGiftInfo itemInfo = shopGiftInfos.get(i);
            ShopGiftModel modelItem = new ShopGiftModel();
            modelItem.giftType = itemInfo.getType();
            // The game box id is never set on the wrappers built here, so it is written as 0.
            modelItem.extra_GameBoxId = itemInfo.getExtra_GameBoxId();
            modelItem.data = SerializableUtil.toByteArray(itemInfo);
            modelList.add(modelItem);
        }
        mShopGiftDao.insertOrUpdateAll(modelList);
    }

    /**
     * No separator is inserted, so a short path such as "/a.png" is appended directly after the
     * fixed base.
     */
    public static String getFinalIconUrl(String shortUrl) {
        return "http://cdn.example/icons" + shortUrl;
    }

    public static boolean getIsNewGiftExchange() {
        // Stored in shared preferences; reads false when never set.
        boolean isNewArrived = SharedPreferenceManager.getInstance().getBoolean("key_msg_shop_giftexchange", false);
        return isNewArrived;
    }

    public static void setIsNewGiftExchange(boolean isNewArrived) {
        SharedPreferenceManager.getInstance().setBoolean("key_msg_shop_giftexchange", isNewArrived);
    }

    /**
     * Afterwards getInstance builds a new manager that reloads from the database. Callbacks still
     * pending on the old instance fill its cleared lists and skip database writes because the DAO
     * is null.
     */
    public void onRecycle() {
        mGameCoinBoxList.clear();
        mGameCoinBoxDrawPrizeMap.clear();
        mPersonalGiftList.clear();
        mCouponExchangeGiftList.clear();
        mCouponDrawPrizeResponseInfo = null;
        mShopGiftDao = null;
        sInstance = null;
    }
}
