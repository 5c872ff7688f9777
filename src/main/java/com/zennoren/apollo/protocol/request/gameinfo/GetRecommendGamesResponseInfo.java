/*
 * Decodes a GetRecommendGameListRsp into a local copy of the recommended list, the server total
 * and the optional hit-game entry. The count getter adds one when a hit-game entry is present.
 * getGameInfoList flattens the list into its GameInfo items. Before convert runs, the getters
 * return an empty list, 0 and null.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetRecommendGameListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetRecommendGamesResponseInfo extends BaseResponseInfo
{
	private List<RecommendGameInfo> mRecommendGameList = new ArrayList<RecommendGameInfo>();
	private int mRecommenGameTotalCount;
	private HitGameInfo mHitGameInfo;

	@Override
	public void convert()
	{
		try
		{
			Wire wire = new Wire();
			GetRecommendGameListRsp response = wire.parseFrom(data,
					GetRecommendGameListRsp.class);
			setRecommendGameList(response.recommend_game_list);
			setRecommenGameTotalCount(response.total_num);
			mHitGameInfo = response.hit_game_info;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public List<RecommendGameInfo> getRecommendGameList()
	{
		return mRecommendGameList;
	}

	public ArrayList<GameInfo> getGameInfoList()
	{
		ArrayList<GameInfo> result = new ArrayList<GameInfo>();
		List<RecommendGameInfo> recommendGameInfoList = getRecommendGameList();
		if (recommendGameInfoList != null)
		{
			for (RecommendGameInfo recommendGameInfo : recommendGameInfoList)
			{
				result.add(recommendGameInfo.game_info);
			}
		}
		return result;
	}

	public void setRecommendGameList(List<RecommendGameInfo> recommendGameList)
	{
		// The list is refilled in place rather than replaced, so a list returned earlier by
		// getRecommendGameList sees the new contents.
		if (mRecommendGameList == null)
		{
			mRecommendGameList = new ArrayList<RecommendGameInfo>();
		}
		else
		{
			mRecommendGameList.clear();
		}

		mRecommendGameList.addAll(recommendGameList);
	}

	public int getRecommenGameTotalCount()
	{
		// For example, total_num 12 with a hit-game entry gives 13, and without one it gives 12.
		return mRecommenGameTotalCount + (mHitGameInfo == null ? 0 : 1);
	}

	public void setRecommenGameTotalCount(int recommenGameTotalCount)
	{
		this.mRecommenGameTotalCount = recommenGameTotalCount;
	}
	
	public HitGameInfo getArenaGameInfo()
	{
		return mHitGameInfo;
	}

}
