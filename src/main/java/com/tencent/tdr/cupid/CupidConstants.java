/*
 * Holds int codes with no behaviour of their own, in three groups: general result codes, command
 * codes and per-command result codes. General results run from 0 to 23, plus -1. Command codes are
 * small positive numbers grouped by hundreds. A per-command result is the command code times 1000
 * plus a small index, so 1002 gives 1002001 to 1002003. The same number can appear in more than
 * one group, so a value only has meaning once it is known whether it is read as a command or as a
 * result.
 */
package com.tencent.tdr.cupid;

public class CupidConstants {


    /**
     * Success is the only zero result. The other general results use 1 to 23, with no 10, for
     * specific failures, and -1 below for a server failure.
     */
    public static final int ERROR_CODE_SUCC = 0;

    public static final int ERROR_CODE_UNSUPPORTED_CMD = 1;

    public static final int ERROR_CODE_VERSION_OUT_OF_DATE = 2;

    public static final int ERROR_CODE_FLOWER_NOT_ENOUGH = 3;

    public static final int ERROR_CODE_REQ_PARAM_ERROR = 4;

    public static final int ERROR_CODE_PACKAGE_DECODE_FAIL = 5;

    public static final int ERROR_CODE_DATA_DECRYPT_FAIL = 6;

    public static final int ERROR_CODE_DUPLICATE_CMD = 7;

    public static final int ERROR_CODE_DUPLICATE_CMD_TID = 8;

    public static final int ERROR_CODE_CMD_TID_INPROCESS = 9;

    public static final int ERROR_CODE_VALIDATE_FAIL = 11;

    public static final int ERROR_CODE_TICKET_OUT_OF_DATE = 12;

    public static final int ERROR_CODE_USER_NOT_REGISTERED = 13;

    public static final int ERROR_CODE_USER_PART_REGISTERED = 14;

    public static final int ERROR_CODE_USER_FORBIDDEN = 15;

    public static final int ERROR_CODE_PERMISSION_DENIED = 16;

    public static final int ERROR_CODE_OWNER_IN_DEST_BLACK_LIST = 17;

    public static final int ERROR_CODE_DEST_IN_OWNER_BLACK_LIST = 18;

    public static final int ERROR_CODE_VERIFY_CODE_FAIL = 19;

    public static final int ERROR_CODE_DECRYPT_FAIL = 20;

    public static final int ERROR_CODE_PASSWD_FAIL = 21;

    public static final int ERROR_CODE_PACKAGE_ENCODE_FAIL = 22;

    public static final int ERROR_CODE_ALREADY_REGISTERED = 23;

    /**
     * The only negative code in the class, so it cannot coincide with any command or per-command
     * value, all of which are positive.
     */
    public static final int ERROR_CODE_SERVER_ERROR = -1;

    /**
     * Equals ERROR_CODE_VERSION_OUT_OF_DATE (2), so which meaning applies depends on where the
     * number is read.
     */
    public static final int GET_CURRENT_NEW_VERSION = 2;

    public static final int GET_RSA = 101;


    public static final int COMMON_REGISTER = 102;

    public static final int REGISTER_MODIFY_USER_INFO = 103;//注册时修改用户信息

    public static final int COMMON_LOGIN = 104;

    public static final int EXCHANGE_TICKET = 105;

    public static final int MODIFY_USER_PASSWD = 106;

    public static final int LOGIN = 107;

    public static final int NEW_REGISTER = 108;


    public static final int GET_USER_INFO = 110;//获取个人信息

    /**
     * Per-command result for GET_USER_INFO: 110 × 1000 + 1 = 110001. The same cmd × 1000 + n rule
     * forms every six- and seven-digit code in this class. It stays within int range for any
     * command up to 2147482, since 2147482 × 1000 + 999 = 2147482999.
     */
    public static final int GET_USER_INFO_USER_FORBIDDEN = 110001;

    public static final int BATCH_GET_USER_INFO = 111;

    public static final int MODIFY_USER_INFO = 112; //修改个人信息


    /**
     * Declared out of numeric order. Constants here are not sorted, so find a value by searching
     * rather than by position.
     */
    public static final int BATCH_GET_ARTICLE_INFO = 1028;

    public static final int DELETE_ARTICLE = 1002; //批删除图片

    public static final int GET_ARTICLE_LIST = 1003;

    public static final int GET_ARTICLE_DETAIL = 1004; //个人详细

    public static final int GET_ARTICLE_COMMENT = 1005; //文章评论

    public static final int GET_ARTICLE_LIKE_INFO = 1006; //文章点赞信息

    public static final int GET_USER_DIAMOND_INFO = 1007;

    public static final int PUBLISH_COMMENT = 1008; //发布评论

    public static final int DELETE_COMMENT = 1009; //删除评论

    public static final int DO_LIKE = 1010; //赞

    public static final int UNDO_LIKE = 1011; //取消赞

    public static final int CLEAR_FEEDS = 1014; //清空喜欢


    public static final int GET_NEARBY_ARTICLE = 1015; //地图发现附近图片

    public static final int BATCH_GET_ARTICLE_LIST = 1016; //批量获取#猜你喜欢的#图片列表

    public static final int GET_NEARBY_ARTICLE_LIST = 1017; //获取附近图片文章列表

    public static final int CANCEL_RECOMMEND_ARTICLE = 1034; //取消推荐

    public static final int CANCEL_RECOMMEND_ARTICLE_NOT_EXIST = 1034001;


    /**
     * Shares the value 1 with ERROR_CODE_UNSUPPORTED_CMD.
     */
    public static final int HEART_BEAT = 1; //心跳

    /**
     * Formed from HEART_BEAT as 1 × 1000 + 1 = 1001, which is also the value of PUBLISH_ARTICLE,
     * so telling the two apart needs the context the number appears in.
     */
    public static final int HEART_BEAT_CONN_NOEXIST = 1001;

    public static final int SHARE_GIVE = 140;

    public static final int REPORT_USER = 130;

    public static final int REPORT_USER_ALREADY = 130001;

    public static final int PUBLISH_ARTICLE = 1001; //发表图片

    public static final int GET_FEEDS = 1013; //获取我喜欢

    public static final int UPLOAD_CONFIG = 1201;

    public static final int BATCH_GET_CONFIG = 1202;


    public static final int REPORT_ARTICLE = 1211; //举报文章

    public static final int REPORT_ARTICLE_ALREADY = 1211001;

    public static final int SEND_MESSAGE = 501; //发表私信

    /**
     * The three private-message results are SEND_MESSAGE (501) × 1000 + 1, 2 and 3.
     */
    public static final int SEND_MESSAGE_LENGTH_TOO_LARGE = 501001; //发送私信-消息长度过大
    public static final int SEND_MESSAGE_FRIEND_NOT_EXIST = 501002; //发送私信-好友关系不存在
    public static final int SEND_MESSAGE_IN_FRIEND_BLACK = 501003; //发送私信-被拉入好友的黑名单
    public static final int RECV_NEW_MESSAGE = 502; //读取新私信


    public static final int FOLLOW_FRIEND = 401; //添加关注
    public static final int UNFOLLOW_FRIEND = 402; //取消关注
    /**
     * RELATION_EXIST derives from FOLLOW_FRIEND (401) and NO_RELATION_EXIST from UNFOLLOW_FRIEND
     * (402), each with index 1.
     */
    public static final int RELATION_EXIST = 401001; //关注-关系已经存在
    public static final int NO_RELATION_EXIST = 402001; //取消关注-关系已经不存在
    public static final int ADD_BLACK = 404; //加入黑名单
    public static final int REMOVE_BLACK = 408; //移出黑名单

    public static final int GET_GAME_RANK_LIST = 311; //获取游戏排行榜

    public static final int GET_FRIEND_LIST = 406; //获取好友列表

    public static final int PUSH_MESSAGE = 701;

    public static final int PUSH_LOGIN = 601;

    public static final int PUSH_LOGOUT = 602;

    /**
     * Article-delete results use indices 1 to 3 under DELETE_ARTICLE (1002).
     */
    public static final int DELETE_ARTICLE_ID_NOT_EXIST = 1002001; //删除图片-id不存在

    public static final int DELETE_ARTICLE_NO_PRIVILEGE = 1002002; //删除图片-无权限操作

    public static final int DELETE_ARTICLE_NOT_ADMIN = 1002003; //删除图片-无权限操作


    public static final int GET_ARTICLE_DETAIL_ID_NOT_EXIST = 1004001; //个人详细-id不存在




    public static final int GET_ARTICLE_COMMENT_ID_NOT_EXIST = 1005001; //文章评论-id不存在


    public static final int GET_ARTICLE_LIKE_INFO_ID_NOT_EXIST = 1006001; //文章点赞信息-id不存在

    /**
     * Derived from PUBLISH_COMMENT (1008), not from PUBLISH_ARTICLE.
     */
    public static final int PUBISH_COMMENT_ID_NOT_EXIST = 1008001; //发布评论-id不存在


    public static final int DELETE_COMMENT_ID_NOT_EXIST = 1009001; //删除评论-id不存在

    public static final int DELETE_COMMENT_NO_PRIVILEGE = 1009002; //删除评论-无权限操作

    public static final int DO_LIKE_ID_NOT_EXIST = 1010001; //赞-id不存在

    public static final int DO_LIKE_ALREADY_DOLIKE = 1010002;


    public static final int UNDO_LIKE_ID_NOT_EXIST = 1011001; //赞-id不存在

    public static final int UNDO_LIKE_NO_PRIVILEGE = 1011002;


    /**
     * Third UNDO_LIKE result: 1011 × 1000 + 3.
     */
    public static final int UNDO_LIKE_ARTICLE_ID_NOT_EXIST = 1011003;


    /**
     * Falls in the PURCHASE (1107) range with index 5. The RECEIPT_* codes declared further down
     * take indices 1 to 4 and 6.
     */
    public static final int INVALID_PRODUCT = 1107005;

    //婚恋代码
	public static final int GREET_FRIEND = 403;

	public static final int GET_PRESENT_LIST = 1122;
	public static final int GET_GIFT_LIST  = 1120;
	public static final int GET_RANDOM_GREETING = 1121;
	public static final int GET_GREET_LIST = 405;
	public static final int PUNISH_USER = 1221;
	public static final int GET_PRESENT_RECEIVED_LIST = 1123;

	// 主页
    public static final int ENCOUNTER_ALL = 807; // 非商业化feed流
    public static final int GET_RANDOM_QUESTION = 901; // 个人组
    public static final int GET_GROUP_DETAIL = 902; // 个人组
    public static final int GET_LOCATION_DETAIL = 804; //拍摄点位置
    public static final int GET_CHARACTER_TEST_QUESTION = 913; // 性格测试
    public static final int GET_NEARBY_PERSONAL = 806; //LBS
    public static final int GET_TOP_RANK_USER = 162;
    public static final int GET_TOP_RANK_USER_ALL = 161;

    // LBS
    public static final int GET_LBS_INFO = 801;
    /**
     * From GET_LBS_INFO: 801 × 1000 + 1.
     */
    public static final int SELF_LBS_INFO_NOT_REPORTED = 801001;
    public static final int UPLOAD_LBS_INFO = 802;
    public static final int GET_CITY_ID = 803;
    public static final int POST_ON_WALL = 805;

    public static final int PURCHASE = 1107;

    public static final int RECEIPT_INVALID = 1107001; // 验证的收据不合法

    public static final int RECEIPT_ALREADY_FINISHED = 1107002; // 订单已发放

    public static final int RECEIPT_IN_PROCESS = 1107003; // 订单处理中

    public static final int RECEIPT_NOT_MATCH = 1107004; // 请求参数与票据参数不匹配

    /**
     * Index 6 under PURCHASE. Index 5 is INVALID_PRODUCT above, so the first unused index in this
     * range is 7.
     */
    public static final int RECEIPT_IN_PROCESS_BY_OTHER = 1107006;

	public static final int SEND_TRUTH_OR_BRAVE  = 1124;

	
	//wellgo
	public static final int GET_SCREEN_SHOT_NUM = 172; //视频截图数
	
	// 宣讲周活动
	// 邀请   接口命令码
	public static final int SCREEN_SHOT_ADD = 171;
	public static final int GET_USER_TASK_NEW = 181;
	public static final int GET_USER_TASK_LIST = 182;
	public static final int TAKE_TASK_GOLD = 183;
    /**
     * Results for TAKE_TASK_GOLD (183), with indices 1 and 2.
     */
    public static final int ERROR_TASK_NOT_FINISHED = 183001;
    public static final int ERROR_TASK_HAS_TAKEN_GOLD = 183002;
    
    
    public static final int UPDATE_CONFIG = 1203;
    
    //add for skin pk--- begin
    public static final int GET_OWNER_QUESTION_LIST = 903; // 得到owner得所有survey
    public static final int GET_OTHER_QUESTION_LIST = 904; // 得到owner给other
    public static final int GET_OWNER_GROUP_ANSWER = 905; // 得到owner给其它人的答案
    public static final int GET_OTHER_GROUP_ANSWER  = 906; // 得到其它人给owner得答案
    public static final int SUBMIT_AT_OWNER  = 907; // 第一次提交答案， 给owner
    public static final int SUBMIT_AT_OTHER  = 908; // 第一次提交答案， 给other
    public static final int GET_RECOMMEND_TAG_V2 = 150;
    public static final int GET_OTHER_PROFILE_TAG_V2 = 151;
    public static final int GET_OWNER_PROFILE_TAG_V2 = 152;
    public static final int MODIFY_PROFILE_TAG_V2 = 153;
    
    /* 和节目推荐相关的命令字 */
    public static final int BATCH_RECEIVE_FLOWER = 1103;

    public static final int EXCHANGE_COIN_TO_FLOWER = 1104;

    public static final int EXCHANGE_COIN_TO_GIFT = 1105;

    public static final int BATCH_SEND_FLOWER = 1106;

    public static final int SEND_FLOWER = 1101;

    public static final int RECEIVE_FLOWER = 1102;

    /**
     * SEND_FLOWER results take indices 1 to 6 under 1101, but they are declared scattered in the
     * order 1, 3, 2, 5, 4, 6.
     */
    public static final int SEND_FLOWER_NOT_ENOUGH = 1101001;

    public static final int SEND_FLOWER_SERVER_ERROR = 1101003;

    public static final int SEND_FLOWER_INVALID_SKEY = 1101002;

    public static final int EXCHANGE_COIN_TO_FLOWER_NOT_ENOUGH_COIN = 1104001;

    public static final int EXCHANGE_COIN_TO_GIFT_NOT_ENOUGH_COIN = 1105001;

    /**
     * RECEIVE_FLOWER (1102) results: RECEIVE_FLOWER_INVALID_TID takes index 1 and the RECEIE_
     * names take 2 to 4.
     */
    public static final int RECEIE_FLOWER_INVALID_RECEIVE_INNER_ID = 1102002;

    public static final int SEND_FLOWER_INPROCESS = 1101005;

    public static final int ERROR_BATCH_SEND_FLOWER_TOO_LESS = 1106001;

    public static final int SEND_FLOWER_PARAM_ERROR = 1101004;

    public static final int RECEIVE_FLOWER_INVALID_TID = 1102001;

    public static final int RECEIE_FLOWER_HAS_RECEIVED = 1102003;

    public static final int RECEIE_FLOWER_HAS_RECYCLE = 1102004;

    public static final int SEND_FLOWER_SOLD_OUT = 1101006;
    
    
    /* 为节目评论推荐提供的接口*/
    public static final int GET_CHANNEL_TAGS = 1022;            // 获取频道标签
    public static final int GET_TAG_SMARTBOX = 1023;            // 获取联想
    public static final int GET_DRAW_RANDOM_WORDS = 1024;       // 获取“你画我猜”词语
    public static final int SUBMIT_DRAW_ANSWER = 1025;          // 提交答案
    public static final int GET_DRAW_ANSWER_CORRECT_LIST = 1026;// 获得答对列表
    public static final int GET_DRAW_ARTICLE_LIST = 1027;       // 获取作品
    
    public static final int GET_ARTICLE_BY_TIMELINE = 1029;     // 时光轴
    public static final int ARTICLE_SEND_FLOWER = 1030;         // 给文章送花
    public static final int GET_ARTICLE_FLOWER_LIST = 1031;     // 查看文章送花列表
    /**
     * Derived from GET_ARTICLE_FLOWER_LIST (1031), not from ARTICLE_SEND_FLOWER.
     */
    public static final int GET_ARTICLE_FLOWER_LIST_ID_NOT_EXIST = 1031001;
    public static final int GET_HOT_CHANNEL_TAG = 1032;         // 获取热门标签

    
    public static final int RECOMMEND_ARTICLE = 1033;           // 推荐文章
    public static final int GET_RECOMMENDED_ARTICLE = 1035;
    
    
    /**
     * Derived from SUBMIT_DRAW_ANSWER: 1025 × 1000 + 1.
     */
    public static final int DRAW_ANSWER_REPEATED = 1025001;     // 自己的内容都回答了

    
  /*中秋 {*/
    public static final int GET_HOT_ARTICLE = 1021;// 获取热门节目
    public static final int SEARCH_TAG = 1012;// 节目搜索
    public static final int GET_NEWEST_GREET_LIST = 407;
    public static final int GET_RECENT_VISITOR = 120;
    public static final int GET_USER_GAME_LIST = 302;
    public static final int GET_RECOMMEND_GAME_LIST = 301;
    public static final int SUBMIT_GAME_SCORE = 303;// 提交游戏分数
    /*}中秋*/
    
    //抽奖活动
    public static final int TAKE_LOTTERY = 1231;
    public static final int QUERY_LOTTERY = 1232;
    /**
     * Lottery results are TAKE_LOTTERY (1231) × 1000 + 1 to 3; QUERY_LOTTERY has none here.
     */
    public static final int TAKE_LOTTERY_NOT_START = 1231001;
    public static final int TAKE_LOTTERY_HAS_ENDED = 1231002;
    public static final int TAKE_LOTTERY_HAS_TAKED = 1231003;
    
    //领取月饼活动
    public static final int GET_GIFT_ACTIVITY = 1241;// 获取可领取月饼活动
    public static final int GET_RECEIVED_GIFT_ACTIVITY = 1242;// 获取已领取月饼活动
    public static final int RECEIVE_GIFT_ACTIVITY = 1243;// 领取月饼活动
    /**
     * RECEIVE_GIFT_ACTIVITY (1243) results use indices 1 to 5. 1243005 is the largest value in
     * this class, well inside int range.
     */
    public static final int RECEIVE_GIFT_ALREADY = 1243001;
    public static final int RECEIVE_GIFT_MISMATCH = 1243002;
    public static final int RECEIVE_GIFT_ID_NOT_EXIST = 1243003;
    public static final int RECEIVE_GIFT_ID_EXPIRE = 1243004;
    public static final int RECEIVE_GIFT_SEND_OVER = 1243005;
    

}
