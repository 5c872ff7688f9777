/*
 * String constants naming the game info table and its game id, version and data columns.
 */
package com.zennoren.apollo.io.database.table;

public class GameInfoTable {
	public static final String GAME_INFO_TABLE_NAME = "game_info_table_name";
	public static final String GAME_ID ="game_id";
	/**
	 * Names a version column stored next to the game data.
	 */
	public static final String GAME_INFO_VERSION = "game_info_version";
	public static final String GAME_INFO_DATA = "game_info_data";
}
