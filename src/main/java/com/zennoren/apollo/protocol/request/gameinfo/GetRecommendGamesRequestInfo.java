/*
 * Builds a recommended-game list query sent as command 301, in one of two forms. The filtered form
 * asks for up to 10000 entries from index 1 without hit rooms. The paged form includes hit rooms
 * and can carry a location.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetRecommendGameListReq;

public class GetRecommendGamesRequestInfo extends BaseRequestInfo {

	public final static int CMD = 301;
    
    /**
     * These are the values passed as filter to the first constructor and sent in need_filter.
     */
    public final static int FilterTypeALL = 0;  
    public final static int FilterTypeFight = 1;  
    public final static int FilterTypeSingle = 2;  

	/**
	 * The filter constructor sends this value as num.
	 */
	private final int MAX_COUNT = 10000;
    private GetRecommendGameListReq mGetRecommendGameListReq;

    public GetRecommendGamesRequestInfo(int filter)
    {
       	GetRecommendGameListReq.Builder builder = new GetRecommendGameListReq.Builder();
       	builder.begin_idx(1);
       	builder.num(MAX_COUNT);
       	builder.need_rank(1);
       	builder.need_hit(0);//不附带游戏PK房间
       	builder.need_friend_challenge(1);
        builder.need_filter(filter);
       	
       	mGetRecommendGameListReq = builder.build();
    }
    
	/**
	 * Unlike the filter form, this constructor leaves need_filter unset.
	 */
	public GetRecommendGamesRequestInfo(int beginIndex,int num,float latitude,float longitude)
    {
       	GetRecommendGameListReq.Builder builder = new GetRecommendGameListReq.Builder();
       	builder.begin_idx(beginIndex);
       	builder.num(num);
       	builder.need_rank(1);
       	builder.need_hit(1);
       	builder.need_friend_challenge(1);
		// 1024 marks an unknown location
		if(latitude != 1024.0F && longitude != 1024.0F){
			// If either coordinate is 1024, neither is set. For example, (31.2, 1024) sends no
			// location at all.
			builder.latitude(latitude);
			builder.longitude(longitude);
		}
       	
       	mGetRecommendGameListReq = builder.build();
    }
	@Override
	public byte[] getRequestData() {
		return mGetRecommendGameListReq.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}
}
