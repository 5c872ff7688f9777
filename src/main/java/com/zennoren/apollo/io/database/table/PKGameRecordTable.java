/*
 * String constants naming the PK game record table and its columns for server id, time, player
 * data, game details, policy, host rank and table position.
 */
package com.zennoren.apollo.io.database.table;

public class PKGameRecordTable {
	public static final String PK_GAME_RECORD_TABLE_NAME = "pk_game_record_table_name";
	public static final String ID = "id";
	/**
	 * SERVER_ID is a separate column from the local ID.
	 */
	public static final String SERVER_ID = "server_id";
	public static final String TIME_STAMP = "time_stamp";
	/**
	 * GAME_PLAYER_RESULTS_DATA and GAME_PLAYERS_DATA name two different columns.
	 */
	public static final String GAME_PLAYER_RESULTS_DATA = "game_player_results_data";
	public static final String GAME_PLAYERS_DATA = "game_players_data";
	public static final String GAME_ID = "game_id";
	public static final String GAME_NAME = "game_name";
	public static final String GAME_JUMP_URL = "game_jump_url";
	public static final String GAME_ICON_URL = "game_icon_url";
	public static final String GAME_POLICY_ID = "game_policy_id";
	public static final String GAME_HOST_RANK = "game_host_rank";
	/**
	 * TABLE_ID and TABLE_SEQUENCE are columns of this table; they do not name other tables.
	 */
	public static final String TABLE_ID = "table_id";
	public static final String TABLE_SEQUENCE = "table_sequence";
}
