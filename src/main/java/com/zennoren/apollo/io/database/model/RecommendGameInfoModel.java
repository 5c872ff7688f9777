package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "recommendgameinfo")
public class RecommendGameInfoModel implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    public long id;

    @DatabaseField(columnName = "gameid")
    public int gameId;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "data")
    public byte[] data;

    public RecommendGameInfoModel() {

    }

    public static ArrayList<RecommendGameInfo> toRecommendGameInfoList(List<RecommendGameInfoModel> dbModels) {
        ArrayList<RecommendGameInfo> gameInfos = new ArrayList<RecommendGameInfo>();
        for (RecommendGameInfoModel dbModel : dbModels) {
            RecommendGameInfo gameInfo = (RecommendGameInfo) SerializableUtil.toObject(dbModel.data);
            if (gameInfo != null) {
                gameInfos.add(gameInfo);
            }
        }
        return gameInfos;
    }

    public static ArrayList<RecommendGameInfoModel> toRecommendGameModelList(List<RecommendGameInfo> gameInfos) {
        ArrayList<RecommendGameInfoModel> dbModels = new ArrayList<RecommendGameInfoModel>();
        for (RecommendGameInfo gameInfo : gameInfos) {
            RecommendGameInfoModel dbModel = new RecommendGameInfoModel();
            dbModel.gameId = gameInfo.game_id;
            dbModel.data = SerializableUtil.toByteArray(gameInfo);
            dbModels.add(dbModel);
        }
        return dbModels;
    }
}
