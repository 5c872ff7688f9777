/*
 * Holds the game, table, server and table sequence that locate a game table. It converts between
 * the protobuf RouteInfo and a JSON object that uses the same four keys. The sequence is kept as
 * text for the JSON form and parsed back to long on demand.
 */
package com.zennoren.apollo.modules.pk;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Route {

    private int gameId;
    private int tableId;
    private int serverId;
    private String tableSeq;
    private JSONObject route = new JSONObject();

    public int getGameId() {
        return gameId;
    }

    public int getTableId() {
        return tableId;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * No parse failure is caught here: a null or non-numeric sequence throws
     * NumberFormatException, while getRouteInfo catches it.
     */
    public long getTableSeq() {
        return Long.parseLong(tableSeq);
    }

    public JSONObject getRouteJSON() {
        return route;
    }

    public RouteInfo getRouteInfo() {
        RouteInfo.Builder builder = new RouteInfo.Builder();
        builder.game_id(gameId);
        builder.table_id(tableId);
        builder.server_id(serverId);
        // A sequence that fails to parse is logged, and table_seq is left unset on the builder.
        // The other three fields are still built.
        try {
            builder.table_seq(Long.parseLong(tableSeq));
        } catch (Exception e) {
            Logger.e("RouteInfo", "parse route fail,message is " + e.getMessage());
        }
        return builder.build();
    }

    public Route(RouteInfo routeInfo) {
        // A null RouteInfo leaves the ints at 0, tableSeq null and the JSON object empty.
        if (routeInfo == null) {
            return;
        }
        gameId = routeInfo.game_id;
        tableId = routeInfo.table_id;
        serverId = routeInfo.server_id;
        tableSeq = String.valueOf(routeInfo.table_seq);
        try {
            route.put("game_id", gameId);
            route.put("table_id", tableId);
            route.put("server_id", serverId);
            route.put("table_seq", tableSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Route(String routeStr) {
        try {
            // Missing keys read as 0 or empty text through optInt and optString. Malformed JSON
            // leaves the empty object and the default fields.
            route = new JSONObject(routeStr);
            gameId = route.optInt("game_id");
            tableId = route.optInt("table_id");
            serverId = route.optInt("server_id");
            tableSeq = route.optString("table_seq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
