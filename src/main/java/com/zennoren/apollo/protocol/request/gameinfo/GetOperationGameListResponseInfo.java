/*
 * Decodes a GetOperationListRsp from the inherited data bytes and exposes its sections through
 * getters. While rsp is null these return null, or 0 for the server timestamp. The operation list
 * is copied into an ArrayList on first request and reused after that.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.CraftInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetOperationListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;

import java.util.ArrayList;
import java.util.List;

public class GetOperationGameListResponseInfo extends BaseResponseInfo
{
	/**
	 * This field is public, so callers can also read the parsed fields directly.
	 */
	public GetOperationListRsp rsp;
	private ArrayList<OperationInfo> operationInfos;

	@Override
	public void convert()
	{
		Wire wire = new Wire();
		try
		{
			// Any exception is caught and printed, and rsp then stays null.
			rsp = wire.parseFrom(data, GetOperationListRsp.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public List<OperationInfo> getOperationInfoList()
	{
		if (rsp != null)
		{
			// The copy is made once and not refreshed by a later convert. Changes a caller makes
			// to the returned list show up on later calls.
			if (operationInfos == null)
				operationInfos = new ArrayList<OperationInfo>(rsp.operation_info);
			return operationInfos;
		}

		return null;
	}
	
	/**
	 * This returns the hit_game_info section. The arena_info section comes from
	 * getLimitedArenaInfo.
	 */
	public HitGameInfo getArenaGameInfo()
	{
		if(rsp != null)
		{
			return rsp.hit_game_info;
		}
		return null;
	}
	
	public ArenaInfo getLimitedArenaInfo()
	{
		if(rsp != null)
		{
			return rsp.arena_info;
		}
		return null;
	}
	
	public BigWinInfo getBigWinInfo()
	{
		if(rsp != null)
		{
			return rsp.bigwin_info;
		}
		return null;
	}
	
	public CraftInfo getCraftInfo()
	{
		if(rsp != null)
		{
			return rsp.craft_info;
		}
		return null;
	}
	
	public int getServerTime()
	{
		if(rsp != null)
		{
			return rsp.server_timestamp;
		}
		return 0;
	}
}
