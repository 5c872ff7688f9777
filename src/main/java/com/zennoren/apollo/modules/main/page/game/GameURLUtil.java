/*
 * Builds a game icon URL by putting a fixed icon base path in front of a game's picture prefix and
 * adding a file suffix chosen by an icon type code from 1 to 7.
 */
package com.zennoren.apollo.modules.main.page.game;

public class GameURLUtil {
    public static final int GAME_ICON_USER_PROFILE = 1;
    public static final int GAME_ICON_ROUND_SMALL = 2;
    public static final int GAME_ICON_DETAIL_BG = 3;
    public static final int GAME_ICON_GAMELIST = 4;
    public static final int GAME_ICON_RECOMMEND_SMALL = 5;
    public static final int GAME_ICON_RECOMMEND_BIG = 6;
    public static final int GAME_ICON_GUIDE = 7;

    public static String GAME_ICON_POSTFIX_USER_PROFILE = "_profile.png";
    public static String GAME_ICON_POSTFIX_ROUND_SMALL = "_friendpk.png";
    public static String GAME_ICON_POSTFIX_GAME_DETAIL = "_gamepage.png";
    public static String GAME_ICON_POSTFIX_GAME_LIST = "_gamelist.png";
    public static String GAME_ICON_POSTFIX_RECOMMEND_SMALL = "_homesmall.png";
    public static String GAME_ICON_POSTFIX_RECOMMEND_BIG = "_homelong.png";
    public static String GAME_ICON_POSTFIX_BANNER_ARENA = "_highscore.png";
    /**
     * Unlike the other suffixes, this one has no ".png" extension, so guide URLs end directly in
     * "_guide".
     */
    public static String GAME_ICON_POSTFIX_GUIDE = "_guide";

    /**
     * The url argument is the game's picture prefix, not a full URL. For example, prefix "abc"
     * with GAME_ICON_RECOMMEND_BIG gives the base path, then "abc_homelong.png". An empty prefix
     * gives the base path plus the suffix alone. An iconType outside 1 to 7 matches no case, so
     * the result is the base path and prefix with no suffix.
     */
    public static String convertGameIconWithPrefix(String url, int iconType) {
        url = "http://icons.example/apollo/" + url;
        switch (iconType) {
            case GAME_ICON_USER_PROFILE:
                url += GAME_ICON_POSTFIX_USER_PROFILE;
                break;
            case GAME_ICON_ROUND_SMALL:
                url += GAME_ICON_POSTFIX_ROUND_SMALL;
                break;
            case GAME_ICON_DETAIL_BG:
                url += GAME_ICON_POSTFIX_GAME_DETAIL;
                break;
            case GAME_ICON_GAMELIST:
                url += GAME_ICON_POSTFIX_GAME_LIST;
                break;
            case GAME_ICON_RECOMMEND_SMALL:
                url += GAME_ICON_POSTFIX_RECOMMEND_SMALL;
                break;
            case GAME_ICON_RECOMMEND_BIG:
                url += GAME_ICON_POSTFIX_RECOMMEND_BIG;
                break;
            case GAME_ICON_GUIDE:
                url += GAME_ICON_POSTFIX_GUIDE;
                break;
        }

        return url;
    }

}
