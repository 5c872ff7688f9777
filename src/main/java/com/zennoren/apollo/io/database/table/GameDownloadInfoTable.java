/*
 * Names the gamedownloadinfo table and its gameid and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameDownloadInfoTable extends BaseTable {
    public static final String TABLE_NAME = "gamedownloadinfo";
    public static final String GAMEID = "gameid";
    public static final String DATA = "data";
}
