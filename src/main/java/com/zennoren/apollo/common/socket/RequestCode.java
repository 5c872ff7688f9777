/*
 * Holds the int result codes that requests can end with, plus display texts for some of them. The
 * codes below zero include the connect, send and parse failures, most of them in the -8000 block.
 * The positive business codes are grouped by leading digits: 405xxx and 406xxx for donation,
 * 1300xxx for matching, 11010xx for relief and 14008xx for game play. SocketRequest fails pending
 * requests with NetWorkServiceBeenKilled, and SocketReporter leaves
 * NetWorkIsAutoDisconnectedInBackground out of its reports.
 */
package com.zennoren.apollo.common.socket;

/**
 * 请求错误码定义
 */
public class RequestCode {

    /**
     * 成功
     */
    public static final int Success = 0;
    /**
     * 未登录
     */
    public static final int UnLogin = 100;

    public static final int LoginTokenInvalid = 200;
    /**
     * 协议被重用了
     */
    public static final int Resused = 300;
    /**
     * 无权限
     */
    public static final int NoPermission = 400;

    /**
     * Passed by SocketRequest to every pending and queued request when its link to the network
     * service drops.
     */
    public static final int NetWorkServiceBeenKilled = -600;

    /**
     * Used as the error message that goes with NetWorkServiceBeenKilled.
     */
    public static final String NetWorkServiceBeenKilledMsg = "NetService进程已经不存在";


    /**
     * 需要更新App
     */
    public static final int NeedUpdate = -500;

    /**
     * 请求编码失败
     */
    public static final int requestEncodeFail = -300;
    /**
     * 请求解码失败
     */
    public static final int requestDecodeFail = -400;

    /**
     * 没有网络
     */
    public static final int NoNetwork = -8000;

    /**
     * Message text paired with NoNetwork; each Msg constant below likewise belongs to the code
     * declared just above it.
     */
    public static final String NoNeteorkMsg = "无网络";

    /**
     * 网络连接失败
     */
    public static final int NetworkSocketConnectFail = -8001;

    public static final String NetworkInvalidMsg = "网络连接失败";


    /**
     * 连接超时
     */
    public static final int NetworkSocketConnectTimeout = -8002;

    /**
     * Message for NetworkSocketConnectTimeout (-8002); the per-request timeout -8020 has its own
     * text below.
     */
    public static final String NetworkSocketConnectTimeoutMsg = "网络连接超时";


    /**
     * 请求发送失败
     */
    public static final int NetworkSendDataFail = -8003;

    public static final String NetworkSendDataFailMsg = "请求发送失败";


    /**
     * 数据长度为空
     */
    public static final int NetworkSendDataEmpty = -8004;

    /**
     * Carries the same text as NetworkSendDataFailMsg, so only the code tells the two cases apart.
     */
    public static final String NetworkSendDataEmptyMsg = "请求发送失败";


    /**
     * 请求超时,针对单个请求没有返回
     */

    public static final int NetworkSendDataTimeout = -8020;

    public static final String NetworkSendDataTimeoutMsg = "网络请求超时";

    /**
     * 协议包解析失败
     */

    public static final int NetworkParseProtocolFail = -8030;

    public static final String NetworkParseProtocolFailMsg = "解析协议失败";

    /**
     * Kept out of return-code reporting by SocketReporter.codeReporter; it sits between the
     * send-timeout and parse-failure codes in the -80xx block.
     */
    public static final int NetWorkIsAutoDisconnectedInBackground = -8010;

    public static final String NetWorkIsAutoDisconnectedInBackgroundMsg = "应用处于后台，网络连接已经被强制断掉";


    // 包解码失败
    public static final int ERROR_CODE_DECRYPT_FAIL = 20;
    public static final int ERROR_CODE_DATA_DECRYPT_FAIL = 6;
    // 包编码失败
    public static final int ERROR_CODE_PACKAGE_ENCODE_FAIL = 22;

    // --------------------------用户领取/登陆流程错误码-------------------------//

    /**
     * token 过期
     */
    public static final int ERROR_CODE_TICKET_OUT_OF_DATE = 12;
    /**
     * 账号验证失败
     */
    public static final int ERROR_CODE_VALIDATE_FAIL = 11;
    /**
     * 用户还没注册
     */
    public static final int ERROR_CODE_USER_NOT_REGISTERED = 13;

    /**
     * Sits with the login-flow codes 11 to 13 in the small positive range.
     */
    public static final int TokenExpired = 19;



    // --------------------------捐赠/拉取错误码-------------------------//

    /**
     * 捐赠给好友，每天可以捐赠的好友数量超出
     */
    public static final int ERROR_CODE_DONATE_FRIEND_NUM_LIMIT = 405001;

    /**
     * 捐赠给同一个好友，每天只能执行一次
     */
    public static final int ERROR_CODE_DONATE_ONLY_ONCE = 405002;

    /**
     * 拉取捐赠给自己的筹码，每天可以拉取的人数超出
     */
    public static final int ERROR_CODE_ACCEPT_DONATE_NUM_LIMIT = 406001;

    /**
     * 不可以重复拉取同一个人
     */
    public static final int ERROR_CODE_ACCEPT_DONATE_ALREADY_ACCEPTED = 406002;

    // --------------------------匹配场相关错误码-------------------------//

    public static final int ERROR_CODE_MATCH_RANK_ERROR = 1300001;

    /**
     * Second of the four 13000xx match codes, which run from 1300001 to 1300004.
     */
    public static final int ERROR_CODE_MATCH_COIN_ERROR = 1300002;

    public static final int ERROR_CODE_MATCH_VERSION_ERROR = 1300003;

    public static final int ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR = 1300004;

    //--------------------------领取赠送相关错误码--------------------------//

    /**
     * 游戏币超出正常范围
     */
    public static final int ERROR_CODE_RELIEF_GAME_COIN_TOO_MUCH = 1101011;

    /**
     * 领取次数超出范围
     */
    public static final int ERROR_CODE_RELIEF_TAKE_TOO_MUCH = 1101012;

    //--------------------------游戏业务相关错误码--------------------------//

    /**
     * 玩家不在牌桌上
     */
    public static final int GAME_ERROR_CODE_NOT_ON_TABLE = 1400801;

    /**
     * 非法事件序号
     */
    public static final int GAME_ERROR_CODE_INVALID_SEQ_NO  = 1400802;

    /**
     * 玩家当前状态与操作不匹配
     */
    public static final int ERROR_CODE_INVALID_PLAYER_STATUS = 1400805;

    /**
     * 房间不存在
     */
    public static final int ERROR_CODE_TABLE_NOT_EXIST = 1400806;

    /**
     * 非法的游戏ID
     */
    public static final int ERROR_CODE_INVALID_GAME_ID = 1400808;

    /**
     * 非法的事务序号
     */
    public static final int ERROR_CODE_INVALID_TABLE_SEQ = 1400809;

    /**
     * 游戏已结束
     */
    public static final int GAME_ERROR_CODE_GAME_OVER = 1400810;


}
