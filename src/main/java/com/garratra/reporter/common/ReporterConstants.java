/*
 * Shared values for the reporters: result codes, event names passed to ReporterUtil, a timeout
 * message and avatar-upload page ids.
 */
package com.garratra.reporter.common;

public class ReporterConstants {
    /**
     * ReporterUtil counts only CODE_OK as success, and every failure code here is negative.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_LOGIN_CANCEL = -10;
    public static final int CODE_WX_NOT_INSTALLED = -20;
    public static final int CODE_WX_GET_ACCESS_TOKEN_FAIL = -30;
    public static final int CODE_START_NATIVE_GAME_TIMEOUT = -40;
    public static final int CODE_START_WEB_GAME_TIMEOUT = -50;
    public static final int CODE_PK_NO_RESULT = -60;

    /**
     * Each event name is the eventCode of exactly one report method in ReporterUtil.
     */
    public static final String EVENT_NETWORK_REQUEST = "network_request"; // 网络请求
    public static final String EVENT_LOGIN = "login"; // 登录
    public static final String EVENT_MATCH = "match"; // 匹配
    public static final String EVENT_PLAY_NATIVE_GAME = "play_native_game"; // 打开原生主模式
    public static final String EVENT_PLAY_WEB_GAME = "play_web_game"; // 打开H5主模式
    public static final String EVENT_SHOW_PK_RESULT = "show_pk_result"; // 结果展示
    public static final String EVENT_AVATAR_UPLOAD = "avatar_upload"; // 上传图像

    /**
     * Chinese text meaning the web page load timed out; it goes with CODE_START_WEB_GAME_TIMEOUT.
     */
    public static final String MESSAGE_START_WEB_GAME_TIMEOUT = "网页加载超时";

    public static final String EVENT_NATIVEGAME_DOWNLOAD = "minigame_download"; // 原生主模式下载
    public static final String EVENT_H5_CACHE_UNZIP = "h5_cache_unzip"; // H5 Cache解压

    /**
     * Passed as fromPage to ReporterUtil.reportAvatarUpload and sent in the frompage field.
     */
    public static final int UPLOAD_AVATAR_PAGE_REGISTER = 1;    //注册头像
    public static final int UPLOAD_AVATAR_PAGE_MAIN = 2;        //主页面修改头像
    public static final int UPLOAD_AVATAR_PAGE_PROFILE = 3;     //个人信息页面修改头像
}
