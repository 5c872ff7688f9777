/*
 * Join table that pairs a RecommendGameInfoModel with a GameNearbyUserModel, one row per game-user
 * pair.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "gameuserlink")
public class GameUserLinkModel implements Serializable
{
    @DatabaseField(generatedId = true)
    int id;
    
    /**
     * As foreign fields, these columns hold only the referenced rows' ids, so loaded objects have
     * just their id set until refreshed.
     */
    @DatabaseField(columnName = "game_id", foreign = true)
    public RecommendGameInfoModel mGame;
    
    @DatabaseField(columnName = "user_id", foreign = true)
    public GameNearbyUserModel mUser;
}
