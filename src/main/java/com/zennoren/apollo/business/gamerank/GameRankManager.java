/*
 * Fetches game rank lists and in-game player lists from the server through SocketRequest, turns
 * rank data-description keys into display text, and caches rank records in a local ORMLite table.
 * Each request method wraps a RequestInfo in a RequestTask whose listener unwraps the ResponseInfo
 * and passes it to the caller's optional IResultListener. setGameRankRecordToDB writes on the
 * "thread_db" handler, first deleting the rows it will replace. getGameRankRecordFromDatabase
 * reads them back on the calling thread into a GetRankListRsp. Rows are keyed by game id, data
 * rank type and history flag, and an isself column separates the user's own record from the
 * others.
 */
package com.zennoren.apollo.business.gamerank;

import android.text.TextUtils;

import com.syrenor.common.utils.Utils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.GameRankRecordDao;
import com.zennoren.apollo.io.database.model.GameRankRecordModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.game.GetGamePlayerListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.gamerank.GetGamePlayerListRequest;
import com.zennoren.apollo.protocol.request.gamerank.GetRankListRequest;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class GameRankManager {

	/**
	 * Created eagerly when the class loads; getInstance returns this object, and the private
	 * constructor stops others from being made.
	 */
	public static GameRankManager instance = new GameRankManager();
	
	public static final int RANKLIST_TYPE_CUR_WEEK = 1;//请求当前星期的榜单
	
	public static final int RANKLIST_TYPE_LAST_WEEK = 2;//请求上一个星期的榜单
	
	private GameRankManager() {}
	
	public static GameRankManager getInstance() {
		return instance;
	}
	
	/**
	 * 请求游戏排行榜
	 * @param gameId 游戏Id
	 * @param beginIndex 榜单开始的索引
	 * @param num 期望获取的个数
	 * @param rankType 获取的榜单类型 {@link GameRankManager#RANKLIST_TYPE_CUR_WEEK}
	 * @param isHistory 是否历史记录
	 * @param resultListener
	 */
	public void getRankList(int gameId,
			         int beginIndex,
			         int num,
			         int rankType,
			         int isHistory,
			         final IResultListener<GetRankListRsp> resultListener) {
		
		GetRankListRequest.RequestInfo requestInfo = new GetRankListRequest.RequestInfo(
				gameId,
				beginIndex, 
				num,
				rankType,
				isHistory);
		
		// The listener strips the ResponseInfo wrapper, so callers receive the protobuf
		// GetRankListRsp itself; a null resultListener is allowed and the result is then dropped.
		RequestTask<GetRankListRequest.RequestInfo, GetRankListRequest.ResponseInfo> task = new RequestTask<GetRankListRequest.RequestInfo, GetRankListRequest.ResponseInfo>(
				GetRankListRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetRankListRequest.ResponseInfo>()  {

					@Override
					public void onSuccess(GetRankListRequest.ResponseInfo response) {
						if (resultListener != null) {
							resultListener.onSuccess(response.response);
						}
					}

					@Override
					public void onError(int errorCode, String message) {
						if (resultListener != null) {
							resultListener.onError(errorCode, message);
						}
						
					}});
		SocketRequest.getInstance().send(task);
	}
	
	/**
	 * 获取用户某一项的数值描述
	 * @param dataDesc 
	 * @param value
	 * @return
	 */
	public String getRankNumDesc(String dataDesc, int value) {
		
		// A null or empty key gets the same addDot formatting as score and winned; only "prize"
		// uses money formatting, and unknown keys keep the addDot result set below.
		if (TextUtils.isEmpty(dataDesc)) {
			return Utils.addDot(value);
		}
		
		String result = Utils.addDot(value);
		switch (dataDesc) {
		case "score":
		{
			result = Utils.addDot(value);
		}
		break;
		case "prize":
		{
			result = Utils.addDotForMoney(value);
		}
		break;
		case "winned":
		{
			result = Utils.addDot(value);
		}
		break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 获取榜单的描述
	 * @param data_rank_desc
	 * @param isHistory
	 * @return
	 */
	public String getRankDesc(String data_rank_desc, int isHistory) {
		
		
		// Null, empty or unrecognised keys give "--". For known keys, isHistory == 1 picks the
		// all-time label and any other value, such as 0, picks the this-week label; so "prize"
		// gives the total-prize text with 1 and the prize-won-this-week text with 0.
		if (TextUtils.isEmpty(data_rank_desc)) {
			return "--";
		}
		
		String result = "--";
		switch (data_rank_desc) {
		case "score":
		{
			if (isHistory == 1) {
				result = "历史最高分";
			} else {
				result = "本周最高分";
			}
		}
		break;

		case "prize":
		{
			if (isHistory == 1) {
				result = "累计总奖金";
			} else {
				result = "本周赢取奖金";
			}
		}
		break;
		case "winned":
		{
			if (isHistory == 1) {
				result = "累计胜利场次";
			} else {
				result = "本周胜利场次";
			}
		}
		break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * True only for "prize"; score, winned, unknown and empty keys all give false.
	 */
	public boolean getCoinVisible(String descType) {
		if (TextUtils.isEmpty(descType)) {
			return false;
		}
		
		boolean coinVisible = false;
		switch (descType) {
			case "score":
			{
				coinVisible = false;
			}
			break;
	
			case "prize":
			{
				coinVisible = true;
			}
			break;
			case "winned":
			{
				coinVisible = false;
			}
			break;
			default:
				break;
		}
		return coinVisible;
	}
	
	/**
	 * 获取游戏中的玩家，具体实现为向服务器发起请求
	 * @param gameId 游戏Id
	 * @param beginIndex 榜单开始的索引
	 * @param num 期望获取的个数
	 * @param resultListener
	 */
	public void getGetGamePlayerList(int gameId,
            int beginIndex,
            int num,
            final IResultListener<GetGamePlayerListRsp> resultListener) {
			
					// Same request-and-forward pattern as getRankList, without a rank type or
					// history flag.
					GetGamePlayerListRequest.RequestInfo requestInfo = new GetGamePlayerListRequest.RequestInfo(gameId, beginIndex, num);
					RequestTask<GetGamePlayerListRequest.RequestInfo, GetGamePlayerListRequest.ResponseInfo> task = new 
					RequestTask<GetGamePlayerListRequest.RequestInfo, GetGamePlayerListRequest.ResponseInfo>(
			GetGamePlayerListRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetGamePlayerListRequest.ResponseInfo>()  {
			
					@Override
					public void onSuccess(GetGamePlayerListRequest.ResponseInfo response) {
						if (resultListener != null) {
							resultListener.onSuccess(response.response);
						}
					}
			
					@Override
					public void onError(int errorCode, String message) {
						if (resultListener != null) {
							resultListener.onError(errorCode, message);
						}
						
					}});
			SocketRequest.getInstance().send(task);
	}
	/**
	 * 保存排行榜中玩家的记录到本地数据库
	 * @param gameId
	 * @param dataRankType
	 * @param gameRankType
	 * @param rankRecordList
	 * @param myRankRecord
	 * @param isNeedClear
	 * @param isHistory
	 */
	public static void setGameRankRecordToDB(final int gameId, final int dataRankType, final String gameRankType,
			final List<RankRecord> rankRecordList, final RankRecord myRankRecord, final boolean isNeedClear,
			final int isHistory) {

		// Clearing and inserting run in one Runnable on the "thread_db" handler, so the delete
		// finishes before the inserts start, and the caller returns without waiting for either.
		HandlerFactory.getHandler("thread_db").post(new Runnable() {

			@Override
			public void run() {

				GameRankRecordDao dbDao = new GameRankRecordDao();
				if (isNeedClear) {

					try {
						DeleteBuilder<GameRankRecordModel, Long> deleteBuilder = dbDao.getDao().deleteBuilder();
						// The delete matches what is about to be written. With both the list and
						// my record, every row for the game, type and flag goes. With only my
						// record, just the isself row goes and cached others stay. With only a
						// non-empty list, just the non-self rows go and my cached row stays. An
						// empty list counts as absent.
						if (rankRecordList != null && rankRecordList.size() > 0 && myRankRecord != null) {
							deleteBuilder.where().eq("gameid", gameId).and()
									.eq("dataranktype", dataRankType).and()
									.eq("ishistory", isHistory);

						} else if (myRankRecord != null) {
							deleteBuilder.where().eq("gameid", gameId).and()
									.eq("dataranktype", dataRankType).and()
									.eq("isself", true).and()
									.eq("ishistory", isHistory);
						} else if (rankRecordList != null && rankRecordList.size() > 0) {
							deleteBuilder.where().eq("gameid", gameId).and()
									.eq("dataranktype", dataRankType).and()
									.eq("isself", false).and()
									.eq("ishistory", isHistory);
						} else {
							deleteBuilder.where().eq("gameid", gameId).and()
									.eq("dataranktype", dataRankType).and()
									.eq("ishistory", isHistory);
						}

						// If neither the list nor my record is given, every row for this game,
						// type and history flag is removed.
						deleteBuilder.delete();
					} catch (Exception e) {
						// A failed delete is only logged, and the inserts below still run.
						e.printStackTrace();
					}
				}

				List<GameRankRecordModel> modelList = new ArrayList<GameRankRecordModel>();

				// Each record is serialized whole into data, and the other columns copy the
				// arguments so reads can filter on them; isMySelf is what the reader uses to tell
				// my record from list items.
				if (myRankRecord != null) {
					GameRankRecordModel mySelfModel = new GameRankRecordModel();
					mySelfModel.data = SerializableUtil.toByteArray(myRankRecord);
					mySelfModel.gameId = gameId;
					mySelfModel.isMySelf = true;
					mySelfModel.dataRankType = dataRankType;
					mySelfModel.gameRankType = gameRankType;
					mySelfModel.isHistory = isHistory;

					modelList.add(mySelfModel);
				}

				if (rankRecordList != null && rankRecordList.size() > 0) {
					for (int i = 0; i < rankRecordList.size(); ++i) {
						RankRecord itemInfo = rankRecordList.get(i);
						GameRankRecordModel modelItem = new GameRankRecordModel();
						modelItem.data = SerializableUtil.toByteArray(itemInfo);
						modelItem.isMySelf = false;
						modelItem.gameId = gameId;
						modelItem.dataRankType = dataRankType;
						modelItem.gameRankType = gameRankType;
						modelItem.isHistory = isHistory;
						modelList.add(modelItem);
					}

				}

				// gameRankType is stored on every row because the reader takes it back from them.
				dbDao.insertOrUpdateAll(modelList);
			}
		});

	}
	
	/**
	 * 从本地数据库读取游戏排行榜中的玩家数据
	 * @param gameId
	 * @param rankType
	 * @param isHistory
	 * @return
	 */
	public static GetRankListRsp getGameRankRecordFromDatabase(int gameId, int rankType, int isHistory) {
		// A requestNum of 0 means the list is not limited.
		return getGameRankRecordFromDatabase(gameId, rankType, isHistory, 0);
	}
	
	public static GetRankListRsp getGameRankRecordFromDatabase(int gameId, int rankType, int isHistory, int requestNum) {
		GameRankRecordDao dbDao = new GameRankRecordDao();
		List<RankRecord> rankList = new ArrayList<RankRecord>();
		RankRecord myRankRecord = null;
		String gameRankType = "";
		try {
			QueryBuilder<GameRankRecordModel, Long> queryBuilder = dbDao.getDao().queryBuilder();
			queryBuilder.where().eq("gameid", gameId).and()
					.eq("dataranktype", rankType).and().eq("ishistory", isHistory);

			PreparedQuery<GameRankRecordModel> preparedQuery = queryBuilder.prepare();
			List<GameRankRecordModel> dbModels = dbDao.getDao().query(preparedQuery);

			if (dbModels != null && dbModels.size() > 0) {
				for (GameRankRecordModel recordModel : dbModels) {

					// Rows whose data doesn't decode to a RankRecord are skipped; gameRankType
					// comes from the last row that decodes.
					RankRecord rankRecord = (RankRecord) SerializableUtil.toObject(recordModel.data);
					if (rankRecord != null) {
						gameRankType = recordModel.gameRankType;
						if (recordModel.isMySelf) {
							myRankRecord = rankRecord;
						} else {
							rankList.add(rankRecord);
						}
					}
				}

			}

		} catch (Exception e) {
			// A query or decode exception is logged, and whatever was collected before it is still
			// returned.
			e.printStackTrace();
		}

		// An empty RankRecord is used when there is no self row, so my_rank is never null.
		if (myRankRecord == null) {
			myRankRecord = (new RankRecord.Builder()).build();
		}
		
		// Keeps the first requestNum records in query order: requestNum 3 with 10 cached rows
		// returns 3, and requestNum 20 with 10 rows returns all 10.
		if(requestNum > 0) {
			List<RankRecord> tmpRankList = new ArrayList<RankRecord>();
			for(int i = 0; i < requestNum && i < rankList.size(); i++) {
				tmpRankList.add(rankList.get(i));
			}
			rankList.clear();
			rankList.addAll(tmpRankList);
		}
		
		GetRankListRsp.Builder builder = new GetRankListRsp.Builder();
		return builder.my_rank(myRankRecord).rank_list(rankList).rank_type(ByteString.encodeUtf8(gameRankType))
				.build();
	}
}
