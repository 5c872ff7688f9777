/*
 * Names the gamerankrecords table and its columns for game id, rank types, history flag, self flag
 * and data, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameRankRecordTable extends BaseTable {
    public static final String TABLE_NAME = "gamerankrecords";
    public static final String GAME_ID = "gameid";
    public static final String GAME_RANK_TYPE = "gameranktype";
    public static final String DATA_RANK_TYPE = "dataranktype";
    /**
     * The column is named ishistory.
     */
    public static final String DATA_IS_HISTORY = "ishistory";
    public static final String IS_SELF_RECORD = "isself";
    public static final String DATA = "data";
}
