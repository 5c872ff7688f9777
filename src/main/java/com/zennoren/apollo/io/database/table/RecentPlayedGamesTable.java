/*
 * Names the recentplayedgame table and its user, game and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class RecentPlayedGamesTable extends BaseTable {
    public static final String TABLE_NAME = "recentplayedgame";
    public static final String USER_INNERID = "user_innerid";
    public static final String GAME_ID = "gameid";
    public static final String DATA = "data";
}
