/*
 * Converts between RecommendGameInfo objects and database rows that hold them as serialized bytes
 * next to queryable game id and game type columns.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;

@DatabaseTable(tableName = "game_list_recommend_game_info_table")
public class GameListRecommendGameInfoModel {

	/**
	 * Generated, so saving the same game twice yields two rows rather than replacing one.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public long id;
	
	@DatabaseField(columnName = "game_id")
    public int gameId;
	
	@DatabaseField(columnName = "game_type")
    public int gameType;
	
	@DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "data")
    public byte[] data;
	
	public static GameListRecommendGameInfoModel empty()
    {
		GameListRecommendGameInfoModel dbModel = new GameListRecommendGameInfoModel();
        return dbModel;
    }
	
	/**
	 * Deserializes the stored bytes and casts them. The bytes must have been written by the other
	 * parse method, or the cast fails.
	 */
	public static RecommendGameInfo parse(GameListRecommendGameInfoModel dbModel) {
		RecommendGameInfo gameInfo = (RecommendGameInfo) SerializableUtil.toObject(dbModel.data);
        return gameInfo;
    }
	
	/**
	 * A null gameInfo returns an empty row with gameId and gameType at 0 and null data. The passed
	 * gameType is dropped in that case.
	 */
	public static GameListRecommendGameInfoModel parse(RecommendGameInfo gameInfo, int gameType) {
		GameListRecommendGameInfoModel dbModel = GameListRecommendGameInfoModel.empty();
		if(gameInfo != null) {
			dbModel.gameId = gameInfo.game_id;
			dbModel.gameType = gameType;
			dbModel.data = SerializableUtil.toByteArray(gameInfo);
		}
        return dbModel;
    }
}
