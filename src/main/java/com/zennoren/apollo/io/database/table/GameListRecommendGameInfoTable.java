/*
 * Names the recommended-game table for the game list and its game id, type and data columns, plus
 * the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameListRecommendGameInfoTable extends BaseTable {
    public static final String TABLE_NAME = "game_list_recommend_game_info_table";
    public static final String GAME_ID = "game_id";
    public static final String GAME_TYPE = "game_type";
    public static final String DATA = "data";
}
