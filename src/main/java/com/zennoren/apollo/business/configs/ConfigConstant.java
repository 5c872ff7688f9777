package com.zennoren.apollo.business.configs;

/**
 * 配置相关常量
 */
public class ConfigConstant {
    /**
     * 本地保存配置时使用的key前缀
     */
    public static final String CONFIG_KEY_PREFIX = "config_";
    /**
     * 应用版本更新配置
     */
    public static final String CONFIG_KEY_VERSION_UPDATE = "versioninfo";

    /**
     * 开机广告
     */
    public static final String CONFIG_KEY_SPLASH_V2 = "splashv2";

    /**
     * H5完整游戏资源数据
     */
    public static final String CONFIG_KEY_WEB_GAME_RESOURCE = "web_game_resource";

    /**
     * 首页推荐游戏入口图片区域Icon
     */
    public static final String CONFIG_KEY_RECOMMEND_TOTAL_ICON_URL = "recommend_total_icon_url";

    /**
     * Tab游戏 - 即将上线 对战游戏部分
     */
    public static final String CONFIG_KEY_COMING_FIGHT_GAME_ICON_URL = "config_key_coming_fight_game_icon_url";

    /**
     * Tab游戏 - 即将上线 单机游戏部分
     */
    public static final String CONFIG_KEY_COMING_SINGLE_GAME_ICON_URL = "config_key_coming_single_game_icon_url";
}
