/*
 * Holds the string ids used as page and click event names in stat reporting, plus getPolicyName,
 * which turns a numeric game policy id into a short label. Click constants are passed as event ids
 * to StatCustomEventReporter.track, as OnClickListener does for the views it maps. Renaming a
 * constant changes nothing in reports, but changing its string changes the event id that gets
 * sent.
 */
package com.zennoren.apollo.common.stat;

import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;

public class StatConstants
{
    /**
     * Compares policyId against each PolicyType value in turn and returns the label of the first
     * match; for example, the value of k1V1Type yields "1v1", and an id matching none of the five
     * yields "unknown".
     */
    public static String getPolicyName(int policyId)
    {
        // Returned unchanged when no branch below matches.
        String ret = "unknown";
        if (policyId == PolicyType.kMultiType.getValue())
        {
            ret = "multi";
        }
        else if (policyId == PolicyType.kPkType.getValue())
        {
            ret = "4pk";
        }
        else if (policyId == PolicyType.k1V1Type.getValue())
        {
            ret = "1v1";
        }
        else if (policyId == PolicyType.k2V2Type.getValue())
        {
            ret = "2v2";
        }
        else if (policyId == PolicyType.k1V1CodeType.getValue())
        {
            // The 1v1 code type is labelled as a friend challenge, not as "1v1", so the two stay
            // separate in reports.
            ret = "friendchallenge";
        }
        return ret;
    }

    // 页面定义
    public static final String PAGE_BROWSER = "browser";
    public static final String PAGE_SPLASH = "splash";
    public static final String PAGE_LOGIN = "login";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_GAMEDETAIL = "gamedetail";
    public static final String PAGE_ARENA = "arena";

    public static final String PAGE_CHAT = "chat";
    public static final String PAGE_MESSAGE = "message";
    public static final String PAGE_LEADERBOARD_BRIEF = "leaderboard_brief";
    public static final String PAGE_LEADERBOARD_MARS = "leaderboard_mars";
    public static final String PAGE_LEADERBOARD_MONEY = "leaderboard_money";
    public static final String PAGE_LEADERBOARD_WINNER = "leaderboard_win";
    public static final String PAGE_LEADERBOARD_CHARMING = "leaderboard_charming";
    public static final String PAGE_PK_FIELD = "pkField";
    public static final String PAGE_PK_GAMING = "pkGaming";
    public static final String PAGE_PK_RESULT_LIST = "pkResultList";
    public static final String PAGE_PK_RESULT_DETAIL = "pkResultDetail";
    public static final String PAGE_GAME_ENTER = "game_enter";
    public static final String PAGE_ABOUT = "about";
    public static final String PAGE_TUCAO = "tucao";
    public static final String PAGE_SETTING = "setting";
    public static final String PAGE_FILE_BROWSER = "fileBrowser";

    // 商城页面
    public static final String PAGE_SHOP_MAIN = "shop_main";
    /**
     * Shop dialogs are tracked as pages of their own, named with a dialog, confirm or success
     * suffix.
     */
    public static final String PAGE_SHOP_GIFTDETAIL_DIALOG = "shop_giftdetail_dialog";
    public static final String PAGE_SHOP_COUPONEXCHANGE = "shop_couponexchange";
    public static final String PAGE_SHOP_EXCHANGE_CONFIRM_DIALOG = "shop_couponexchange_confirm";
    public static final String PAGE_SHOP_EXCHANGE_SUCCESS_DIALOG = "shop_couponexchange_success";
    public static final String PAGE_SHOP_MYGIFT = "shop_mygift";
    public static final String PAGE_SHOP_GOLDBOX = "shop_goldbox";
    public static final String PAGE_SHOP_GOLDBOXDRAWPRIZE_DIALOG = "shop_goldboxdrawprize_dialog";


    // 主页面
    public static final String CLICK_MAIN_GAME = "main_game_tab";
    public static final String CLICK_MAIN_FRIEND = "main_friend_tab";
    public static final String CLICK_MAIN_LEADERBOARD = "main_leaderboard_tab";
    public static final String CLICK_MAIN_QUEST = "main_quest_tab";
    public static final String CLICK_MAIN_MESSAGE = "main_message_tab";

    // 游戏简介页面
    public static final String CLICK_GAMEDETAIL_PRACTISE = "detail_practise";
    public static final String CLICK_GAMEDETAIL_RANK = "detail_rank";
    public static final String CLICK_GAMEDETAIL_POLICY = "detail_policy";
    public static final String CLICK_GAMEDETAIL_AVATAR = "detail_avatar";

    // 设置页面
    public static final String CLICK_SETTING_PRIVATE = "setting_private";
    /**
     * Reported by OnClickListener when about_btn is clicked.
     */
    public static final String CLICK_SETTING_ABOUT = "setting_about";
    /**
     * Reported by OnClickListener when suggestion_btn is clicked.
     */
    public static final String CLICK_SETTING_TUCAO = "setting_tucao";
    /**
     * Reported by OnClickListener when logout_btn is clicked.
     */
    public static final String CLICK_SETTING_EXIT = "setting_exit";

    // 排位赛
    public static final String CLICK_ARENA = "main_arena";
    public static final String CLICK_ARENA_RULE = "arena_rule";
    public static final String CLICK_ARENA_CHALLENGE = "arena_challenge";

    // 排行版
    public static final String CLICK_LEADERBOARD_RULE = "leaderboard_rule";

    // 聊天
    public static final String CLICK_CHAT_COPY = "chat_copy";
    public static final String CLICK_CHAT_RETWEET = "chat_retweet";
    public static final String CLICK_CHAT_DELETE = "chat_delete";
    /**
     * Shared by the photo and camera views in OnClickListener.
     */
    public static final String CLICK_CHAT_IMAGE = "chat_image";
    public static final String CLICK_CHAT_EMOJI = "chat_emoji";
    /**
     * Reported when the chat input_edittext view is clicked.
     */
    public static final String CLICK_CHAT_INPUT_CLICK = "chat_input_click";

    // main页
    public static final String CLICK_MESSAGE = "message";
    /**
     * This group is mapped in OnClickListener: message_button_container, setting_button,
     * friend_button_container, quest_button_container (as rewards), main_diamond_button,
     * main_gold_button and user_avatar.
     */
    public static final String CLICK_SETTING = "setting";
    public static final String CLICK_FRIENDS = "friends";
    public static final String CLICK_REWARDS = "rewards";
    public static final String CLICK_BUY_DIAMOND = "buy_diamond";
    public static final String CLICK_BUY_COIN = "buy_coin";
    public static final String CLICK_MAIN_PAGE_AVATAR = "main_page_avatar";

    // 多人派
    public static final String CLICK_PKFIELD = "pkfield";

    public static final String CLICK_GAME = "game";
    public static final String CLICK_PRIVATE_CHAT_ALL = "private_chat_all";
    public static final String CLICK_PRIVATE_CHAT_FRIENDS_ONLY = "private_chat_friends_only";

    /**
     * Reported by OnClickListener when terms_text is clicked.
     */
    public static final String CLICK_PRIVACY = "privacy";

    // 商城
    public static final String CLICK_SHOP_TASK_GOT = "shop_task_got";
    public static final String CLICK_SHOP_COUPON_EXCHANGE = "shop_coupon_exchange";
    public static final String CLICK_SHOP_GAMECOIN_ICON = "shop_gamecoin_icon";
    public static final String CLICK_SHOP_DIAMOND_ICON = "shop_diamond_icon";
    public static final String CLICK_SHOP_MYGIFT_ICON = "shop_gift_icon";
    public static final String CLICK_SHOP_COUPON_GIFTICON = "shop_coupon_gifticon";
    public static final String CLICK_SHOP_COUPON_DRAWPRIZE = "shop_coupon_drawprize";

    public static final String CLICK_SHOP_GOLDBOX_MYGIFT = "shop_goldbox_mygift";
    public static final String CLICK_SHOP_GOLDBOX_ICON = "shop_goldbox_icon";
    public static final String CLICK_SHOP_GOLDBOX_COUPONEXCHANGE = "shop_goldbox_couponexchange";
}
