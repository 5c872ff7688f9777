/*
 * Decodes a GetUserGameListRsp into a page of game records, the server total and a has-more flag,
 * which callers read after convert. The record list is refilled in place, so a reference obtained
 * earlier sees the latest page.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetUserGameListRsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetUserGameListResponseInfo extends BaseResponseInfo {
	private List<GameRecord> mUserGameList = new ArrayList<GameRecord>();
	private int mUserGameTotalCount;
	/**
	 * This holds the raw int from has_more.
	 */
	private int mHasMoreData;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			GetUserGameListRsp response = wire.parseFrom(data,
					GetUserGameListRsp.class);
			setUserGameList(response.game_record);
			setUserGameTotalCount(response.total_num);
			setHasMoreData(response.has_more);
		} catch (IOException e) {
			// A failed parse leaves the previous list, total and flag in place.
			e.printStackTrace();
		}
	}

	public List<GameRecord> getUserGameList() {
		return mUserGameList;
	}

	public void setUserGameList(List<GameRecord> userGameList) {
		if (mUserGameList == null) {
			mUserGameList = new ArrayList<GameRecord>();
		} else {
			mUserGameList.clear();
		}

		mUserGameList.addAll(userGameList);
	}

	public int getUserGameTotalCount() {
		return mUserGameTotalCount;
	}

	public void setUserGameTotalCount(int userGameTotalCount) {
		this.mUserGameTotalCount = userGameTotalCount;
	}

	public int getHasMoreData() {
		return mHasMoreData;
	}

	public void setHasMoreData(int hasMoreData) {
		this.mHasMoreData = hasMoreData;
	}

	/**
	 * Any nonzero value counts as true: has_more 0 gives false, while 1 or 2 gives true.
	 */
	public boolean hasMoreData() {
		return mHasMoreData != 0;
	}
}
