/*
 * Holds the string keys under which the app stores small preference values, such as unread
 * counters, list versions, dialog-shown flags, timestamps and cached config. Only the string
 * values matter to stored data: a constant may be renamed freely, but changing its string leaves
 * anything already saved under the old key unreachable. Constants whose names end in PREFIX, and
 * whose values end in an underscore, give only the start of a key, so the full key differs per
 * item. Several values do not match their constant names, so search stored data by value, not by
 * name.
 */
package com.zennoren.apollo.io.storage;

public class SharedPreferenceConstants {

    // 服务器ip地址
    public static final String KEY_SERVER_ADDRESS = "key_server_address";

    /** 游戏中的猜测的位置预警key */
    public static final String KEY_DISSMISS_LOCATION_DIALOG = "key_is_dismiss_location_dialog";

    public static final String KEY_LAST_GREET_SEND = "key_last_greet_send";
    public static final String KEY_ATTENTION_LIST_VERSION = "key_attention_version";
    public static final String KEY_BLACK_LIST_VERSION = "key_black_list_version";
    /**
     * Stored as "key_fan_version", so data saved through this constant appears under that name,
     * not under a friend-list name.
     */
    public static final String KEY_FRIEND_LIST_VERSION = "key_fan_version";

    /**
     * One single key, not a prefix, so only one login inner id value can be held at a time.
     */
    public static final String KEY_LOGIN_INNERID = "key_login_innerid";

    /**
     * The trailing "_3" is part of the stored key, so changing it makes every earlier unzip flag
     * read as absent.
     */
    public static final String KEY_ASSETS_PLUGIN_RESOURCE_UNZIPED = "key_assets_innerresource_unziped_3";
    public static final String KEY_ASSETS_H5_RESOURCE_UNZIPED = "key_assets_h5resource_unzip_version";

    public static final String KEY_MSG_SHOP_GIFT_EXCHANGE = "key_msg_shop_giftexchange";

    /**
     * Both policy keys end in an underscore and are named as prefixes, so each gives one stored
     * value per suffix rather than one value in all.
     */
    public static final String KEY_GAMEDETAIL_LAST_UNLOCKED_POLICY_PREFIX = "key_gamedetail_last_unlocked_policy_prefix_";
    public static final String KEY_GAMEDETAIL_LAST_CLICKED_POLICY_PREFIX = "key_gamedetail_last_clicked_policy_prefix_";
    /**
     * The three trace record keys share the "key_trace_record_" stem but are separate entries,
     * each read and written on its own.
     */
    public static final String KEY_TRACE_RECORD_START_TIME = "key_trace_record_start_time";
    public static final String KEY_TRACE_RECORD_FILE_NAME = "key_trace_record_file_name";
    public static final String KEY_TRACE_RECORD_FLAG = "key_trace_record_flag";

    public static final String KEY_REFRESH_TICKET_TIME = "key_refresh_ticket_time";

    public static final String KEY_LARENA_FORECAST_DIALOG_PREFIX = "key_larena_forecast_dialog_prefix_";

    /**
     * Named for a game id, so the full key is this prefix followed by that game's id, giving one
     * entry per game.
     */
    public static final String KEY_DOWNLOAD_RESUME_GAMEID_PREFIX = "key_download_resume_gameid_";// 用来管理中断之后下载的特征字符串
    public static final String KEY_DOWNLOAD_MOBILEDATA_GAMEID_PREFIX = "key_download_mobiledata_gameid_";// 用来管理移动网络下载的特征字符串

    public static final String KEY_USERTASK_ONLINE_DONE="key_usertask_online_done";//任务是否做完的标识
    public static final String KEY_USERTASK_ONLINE_START_TIME="key_usertask_online_start_time";//记录任务开始的时间
    public static final String KEY_USERTASK_ONLINE_TOTAL_TIME="key_usertask_online_total_time";//记录在线的总时间

    public static final String KEY_LOGIN_CMD_TIME = "key_login_cmd_time"; // 记录用户登录的时间

    public static final String KEY_SERVER_IP_CONFIG = "key_server_ip_config"; // ip配置key

    public static final String KEY_DONATE_LIMITNUM = "key_donate_limitnum";
    public static final String KEY_DONATE_GAMECOIN_NUM = "key_donate_gamecoin_num";
    public static final String KEY_ACCEPT_DONATE_LIMITNUM = "key_acceptdonate_limitnum";

    public static final String KEY_LOG_CACHE = "key_log_cache";

    /**
     * Stored as "key_rsa_secret_public_key"; the value string, not the constant name, is the key
     * the cached data sits under.
     */
    public static final String KEY_RSA_PUBLIC_KEY_CACHE = "key_rsa_secret_public_key";

    public static final String KEY_REACT_BIGWIN_GAME_INFO = "key_react_bigwin_game_info";
    public static final String KEY_REACT_RANK_LIST_RESPONSE = "key_react_rank_list_response";

    // arena
    public static final String KEY_ARENA_YESTERDAY_DIALOG_SHOW_TIME = "key_arena_yesterday_dialog_show_time";

    /**
     * The value says greet where the name says valid, so these counts sit under
     * "received_greet_unread_count".
     */
    public static final String RECEIVED_VALID_UNREAD_COUNT = "received_greet_unread_count";
    /**
     * Likewise stored under "greetlist_timestamp_receive", not a validlist name.
     */
    public static final String VALIDLIST_TIMESTAMP_RECEIVE = "greetlist_timestamp_receive";

    // 设置界面自动发朋友圈选项
    public static final String KEY_AUTO_POST_ON_WALL = "key_auto_post_on_wall";
    // 最后发送朋友圈时间key
    public static final String KEY_LAST_POST_ON_WALL = "key_last_post_on_wall";
    // 用户首次登录后，拉取消息key
    public static final String MESSAGE_MAX_ID = "message_max_id";
    // 捞月react消息红点数
    public static final String REACT_MESSAGE_UNREAD = "react_message_unread";
    // 大赢家react消息红点数
    public static final String BIGWIN_RESULT_MESSAGE_UNREAD = "bigwin_result_message_unread";
    // 好友礼物红点数
    public static final String FRIEND_GIFT_UNREAD = "friend_gift_unread";
    // 工匠场react消息红点数
    public static final String CRAFT_RESULT_MESSAGE_UNREAD = "craft_result_message_unread";
    // PK对战消息红点数
    public static final String PK_RECORD_UNREAD = "pk_record_unread";
    // 限时PK对战消息红点数
    public static final String LIMITED_ARENA_PK_RECORD_UNREAD = "limited_arena_pk_record_unread";
    // 竞技场PK对战消息红点数
    public static final String ARENA_PK_RECORD_UNREAD = "arena_pk_record_unread";
    // bridge插件的配置缓存
    public static final String KEY_JS_PLUGIN_CONFIG = "key_js_plugin_config";
    // 作战室内，自己中奖时是否播放金币雨
    public static final String KEY_ARENA_SHOW_COIN_RAIN_BY_SELF_LOTTERY = "key_arena_show_coin_rain_by_self_lottery";
    // 游戏周报未读
    public static final String GAME_WEEK_REPORT_UNREAD = "game_week_report_unread";
    // 礼物中转站未读
    public static final String GIFT_REPORT_UNREAD = "gift_report_unread";
    // blackjack玩家反馈数量
    public static final String BLACKJACK_REPORT_UNREAD = "blackjack_report_unread";
    // 作战室内，他人中奖时是否播放金币雨
    public static final String KEY_ARENA_SHOW_COIN_RAIN_BY_OTHER_LOTTERY = "key_arena_show_coin_rain_by_other_lottery";


    // 彩票消息
    public static final String ARENA_LOTTERY_MESSAGE_UNREAD = "arena_lottery_message_unread";
    /**
     * The value leaves out the "_dialog" part of the name and is stored as
     * "key_dailylogin_show_time".
     */
    public static final String KEY_DAILYLOGIN_DIALOG_SHOWN_TIME = "key_dailylogin_show_time";
    // 是否已显示首次礼物弹窗
    public static final String KEY_FIRST_GIFT_DIALOG_SHOWN = "key_first_gift_shown";

    // 是否第一次打开app，用于引导vip页等非新手引导页面
    public static final String KEY_FIRST_LAUNCH = "key_first_launch";
    // 是否第一次打开大厅页面，用于引导新手引导页gamehall_introduce
    public static final String KEY_FIRST_LAUNCH_MAINPAGE = "key_first_launch_mainpage";
    //小游戏资源路径beginVersion和文件夹的映射
    public static final String KEY_MINIGAME_RESOURCE_PATH_PREFIX = "key_minigame_";

    public static final String KEY_SERVER_TYPE = "key_server_type";

    // 最后一次更新bundle的地址和时间
    public static final String KEY_LAST_UPDATE_BUNDLE_URL_TEST = "key_last_update_bundle_url_test";

    /**
     * Test and formal bundle keys come in pairs, so each server type keeps its own last URL and
     * time apart from the other.
     */
    public static final String KEY_LAST_UPDATE_BUNDLE_URL_FORMAL = "key_last_update_bundle_url_formal";

    public static final String KEY_LAST_UPDATE_BUNDLE_TIME_TEST = "key_last_update_bundle_time_test";

    /**
     * The formal counterpart of the test time key above; the two never share one stored value.
     */
    public static final String KEY_LAST_UPDATE_BUNDLE_TIME_FORMAL = "key_last_update_bundle_time_formal";
}
