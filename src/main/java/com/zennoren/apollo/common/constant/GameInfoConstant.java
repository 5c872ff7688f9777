/*
 * Gathers numeric game ids and game type codes, plus two helpers that read per-game settings from
 * a GameInfo protobuf message. getGuideCount sets how many guide runs a game gets, using a fixed
 * value for two ids and a JSON field for all other games.
 */
package com.zennoren.apollo.common.constant;

import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.json.JSONObject;

public class GameInfoConstant {

    public static final int GAME_ID_TIANSHENG = 7;
    public static final int GAME_ID_YIZHI = 6;
    public static final int GAME_ID_GUODONG = 8;
    public static final int GAME_ID_TIAOTIAOLE = 10;
    public static final int GAME_ID_SING = 9;
    public static final int GAME_ID_LIANLIANKAN = 3;
    public static final int GAME_ID_GOBANG = 22;
    public static final int GAME_ID_21 = 18;
    public static final int GAME_ID_ZUMA = 24;
    public static final int GAME_ID_TANCHI = 26;
    public static final int GAME_ID_FEIMA = 25;
    public static final int GAME_ID_OLO = 29;
    public static final int GAME_ID_BOENPOKER = 23;

    //1=Minigame类型(所有小游戏都是)；2=21点；3=五子棋 4=金币赛 5=挖宝 6=单纯游戏，不显示倍率分数
    public static final int GAME_TYPE_MINIGAME = 1;
    public static final int GAME_TYPE_BLACKJACK = 2;
    public static final int GAME_TYPE_GOMOKU = 3;
    public static final int GAME_TYPE_GOLDGAME = 4;
    public static final int GAME_TYPE_BURN = 5;
    public static final int GAME_TYPE_SINGLE_GAME = 6;

    /**
     * The score is hidden for every game that GameUtil does not classify as a native mini game.
     */
    public static boolean isNeedHideScore(GameInfo game) {
        return !GameUtil.isNativeMiniGame(game);
    }


    // 21点和五子棋固定为1次，其余游戏从game_client_info的guide_count读取
    public static int getGuideCount(GameInfo game) {
        // Stays 0 for a null game, for client info that cannot be parsed, and for JSON that has no
        // guide_count key; parse errors are only logged.
        int guideCount = 0;
        if (game != null) {
            if (game.game_id == GAME_ID_21 || game.game_id == GAME_ID_GOBANG) {
                guideCount = 1;
            } else {
                try {
                    // game_client_info is a byte string that is decoded as UTF-8 and parsed as a
                    // JSON object. A guide_count value that optInt cannot convert to an int also
                    // falls back to 0.
                    String gameClientInfo = game.game_client_info.utf8();
                    JSONObject clientInfoObj = new JSONObject(gameClientInfo);
                    guideCount = clientInfoObj.optInt("guide_count", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return guideCount;
    }
}
