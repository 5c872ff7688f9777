/*
 * Routes a game's jump URL to the right launcher and wraps the socket requests that games and game
 * pages make. The URL scheme decides the path. http and https open a browser activity, the native
 * schemes load a plugin through ApolloPluginManager, and PK games with a native scheme open
 * PKFieldActivity. The PolicyDetail that getPolicyDetail selects supplies the coin and rule values
 * that getGameUri appends as query parameters. The request helpers wrap a request info in a
 * RequestTask whose listener forwards or reshapes the reply, and send it through SocketRequest;
 * exitMiniGame hands its task to Outbox instead. Two static fields hold shared state: the recently
 * opened game list and the timestamp that throttles score commits.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syrenor.common.anticheat.AntiCheat;
import com.syrenor.common.game.Player;
import com.syrenor.common.utils.Utils;
import com.squareup.wire.Wire;
import com.tencent.bugly.crashreport.CrashReport;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.MiniGameServiceHandler;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownCmdType;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGameOverReqBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGamedata;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataReqBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownUpdateScoreReqBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownUpdateScoreRspBuf;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRankInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.CancelMatchRequestInfo;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.DoGameCommandRequestInfo;
import com.zennoren.apollo.protocol.request.game.DoGameCommandResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameRequestInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataRequestInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetGameInfoRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetGameInfoResponseInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetGameRecordRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetGameRecordResponseInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesResponseInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetUserGameListRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetUserGameListResponseInfo;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apolloplugin.lib.ApolloIntent;
import com.zennoren.apolloplugin.lib.ApolloPluginItem;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * @类描述：游戏相关工具类
 */
public class GameUtil
{
    /**
     * URL schemes are compared against Uri.getScheme() of a game's jump URL. http and https select
     * the browser path, and the other four select the native plugin path in launchSingleGame.
     */
    public static final String GAME_URL_SCHEME_NATIVE_MINI = "minigame";
    
    public static final String GAME_URL_SCHEME_NATIVE_GOLD = "goldgame";
    
    public static final String GAME_URL_SCHEME_COCOS = "cocos";
    
    public static final String GAME_URL_SCHEME_H5 = "http";
    
    public static final String GAME_URL_SCHEME_H5_SECURE = "https";
    
    public static final String GAME_URL_SCHEME_UNITY = "unity";

    /**
     * Query parameter names read from native game URLs. gameid is parsed into the plugin's
     * miniGameId extra, pkgname names the plugin to load, and resourcedir picks one of the three
     * resource directory types below.
     */
    public static final String GAME_URL_PARAM_NATIVE_GAMEID = "gameid";
    
    public static final String GAME_URL_PARAM_NATIVE_PKGNAME = "pkgname";
    
    public static final String GAME_URL_PARAM_NATIVE_RESOURCE_DIR = "resourcedir";
    
    public static final String GAME_URL_ORIENTATION_PARAM_KEY = "orientation";

    public static final String GAME_URL_ORIENTATION_LANDSCAPE = "landscape";

    public static final String GAME_URL_ORIENTATION_PORTRAIT = "portrait";
    
    /**
     * Values of the resourcedir query parameter. launchNativeGame switches on them to decide where
     * the plugin's assets come from. getResourceDirTypeOfNativeGame supplies UNZIPED or DOWNLOAD
     * when the parameter is absent, depending on the scheme.
     */
    public static final String NATIVE_RESOURCE_DIR_APKSELF = "1";

    public static final String NATIVE_RESOURCE_DIR_UNZIPED = "2";
    
    public static final String NATIVE_RESOURCE_DIR_DOWNLOAD = "3";    

    // 游戏图标类型
    public static final int GAME_ICON_MAIN = 0;
    /**
     * When one of these values is passed as iconType to convertIconUrl, it is used as the index
     * into the '|'-separated icon string. For example, GAME_ICON_ROUND_SMALL (2) picks the third
     * segment.
     */
    public static final int GAME_ICON_USER_PROFILE = 1;
    public static final int GAME_ICON_ROUND_SMALL = 2;
    public static final int GAME_ICON_DETAIL_BG = 3;
    public static final int GAME_ICON_ARENA_BG = 4;

    // 新版游戏图标类型
    public static final int GAME_ICON_V2_GAMELIST = 0;
    public static final int GAME_ICON_V2_RECOMMEND_SMALL = 1;
    public static final int GAME_ICON_V2_RECOMMEND_BIG = 2;

    /**
     * Request code passed to startPluginActivityForResult when a native game is started from an
     * Activity, so that Activity's result callback can match the returning game.
     */
    public final static int MINIGAME_REQUEST_CODE = 200;
    
    /**
     * Most recently launched games, newest first. launchPkFieldOrSingleGame removes an equal entry
     * before inserting at index 0, so a relaunch moves the game to the front instead of adding a
     * second copy. Nothing here trims the list, and it is one static ArrayList shared by all
     * callers.
     */
    public static List<GameRankInfo> sOpenedGameList = new ArrayList<GameRankInfo>();
    /**
     * Wall-clock time in ms of the last score commit that commitGameScore accepted. The initial 0
     * lets the first commit through. A single value is shared by every game, not kept per game.
     */
    private static long lastCommitGameScoreTimeStamp = 0;
    
    /**
     * 启动PK场或者单机场
     *
     * pkflag==1时，启动PK场，若游戏为H5游戏，则以H5页面的方式启动多人玩法，
     * URL上需添加PK场相关参数webMatch=1。
     * 若不是H5游戏，以原生框架启动PK场。
     * 
     * pkflag!=1时，
     * 若配置了22跳边，则以H5页面的方式启动单机玩法。
     */
    public static void launchPkFieldOrSingleGame(Context context, GameInfo gameInfo, int gamePolicy) {
        // Both arguments are required. In the PK branch context is cast to Activity, so it must be
        // an Activity whenever pk_flag is 1.
        if (context == null || gameInfo == null) {
            return;
        }
        
        final int gameId = gameInfo.game_id;
        String jumpUrl = gameInfo.game_jump_url.utf8();
        // An empty jump URL stops here, before anything is launched or recorded in
        // sOpenedGameList.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // Only the scheme is used, to separate H5 games from the native PK framework below.
        Uri gameUrl = Uri.parse(jumpUrl);
        String gameUrlScheme = gameUrl.getScheme();
                
        // 筛选当前选择的policy对象
        PolicyDetail policyDetail = getPolicyDetail(gameInfo.policy_info.policy_info,gamePolicy);
        // A policy id that is missing from the game's policy list also ends the launch, with no
        // message to the user.
        if(policyDetail == null) return;
        
        // 如果是原生框架的游戏，使用PK场UI启动
        // 如果是H5游戏，以H5页面启动PK场
        // 单机游戏，配置了22跳边时启动相应的H5游戏

        if(gameInfo.pk_flag == 1){ // PK场
            // pk场启动时检查一次金币
            boolean result  = PayUtil.checkGameCoins((Activity) context, policyDetail.policy_coin_num);
            // Stops when PayUtil.checkGameCoins reports false for the policy's coin cost, and the
            // recent list is then not updated either.
            if (!result) {
                return;
            }
                
            // An H5 PK game opens in the browser with the match parameters from getGameUri. It
            // goes to X5BrowserActivity, because isLongPress is false and isForceWebView does not
            // override it.
            if (GAME_URL_SCHEME_H5.equals(gameUrlScheme) || GAME_URL_SCHEME_H5_SECURE.equals(gameUrlScheme)) {
                // h5 多人玩法
                launchH5Game(context, gameInfo, getGameUri(gameInfo, gamePolicy).toString(), false);
            } else {
                // 原生游戏，直接使用pk场的框架
                launchPKFieldActivity(context, gameInfo, gamePolicy);
            }
        } else {
            // 单机设置
            
            if (policyDetail.game_21_info != null) {
                // 22跳边
                launchH5Game(context, gameInfo, getGameUri(gameInfo, gamePolicy).toString(), false);
            }
        }
    
        // 启动后，本地缓存最近打开的游戏列表
        GameRankInfo.Builder builder = new GameRankInfo.Builder();
        // Reached on every path past the policy check except a failed coin check. This includes
        // the single-player case where game_21_info is null and nothing was launched.
        builder.game_info(gameInfo);
        builder.game_id(gameId);
        GameRankInfo rankInfo = builder.build();
        // remove relies on GameRankInfo equality, so an earlier record built from the same game
        // info and id is dropped, and the new one goes to the front.
        sOpenedGameList.remove(rankInfo); // 删掉可能已经存在的
        sOpenedGameList.add(0, rankInfo); // 插入到最前
       
    }
    

      /**
       * Builds the launch URL for H5 games from the jump URL and the chosen policy. An empty Uri
       * comes back when the jump URL is empty, the policy id is not found, a PK game has a
       * non-http(s) scheme, or a single-player policy has no game_21_info. Example: PK game 5 with
       * policy 3 costing 100 coins, and a jump URL ending in /g, gives
       * /g?webMatch=1&gameId=5&policyId=3&ticket=100. A type parameter is added when one of the
       * rule infos is present.
       */
      public static Uri getGameUri(GameInfo gameInfo, int policy_id) {
          String jumpUrl = gameInfo.game_jump_url.utf8();
          if ( TextUtils.isEmpty( jumpUrl) ) {
              return Uri.parse("");
          }

          Uri gameUrl = Uri.parse(jumpUrl);
          String gameUrlScheme = gameUrl.getScheme();
          
          // 筛选当前选择的policy对象
          PolicyDetail policyDetail = getPolicyDetail(gameInfo.policy_info.policy_info,policy_id);
          if(policyDetail == null) {
              return Uri.parse("");
          }

          if(gameInfo.pk_flag == 1){ // PK场
              if(GAME_URL_SCHEME_H5.equals(gameUrlScheme) || GAME_URL_SCHEME_H5_SECURE.equals(gameUrlScheme)){
                  Uri.Builder builder = Uri.parse(gameInfo.game_jump_url.utf8()).buildUpon();
                  builder.appendQueryParameter("webMatch", "1");
                  builder.appendQueryParameter("gameId", gameInfo.game_id+"");
                  builder.appendQueryParameter("policyId", policy_id+"");
                  builder.appendQueryParameter("ticket", policyDetail.policy_coin_num + "");
                  
                  // Only the first non-null rule info contributes a type, checked in the order
                  // gobang, boen, entry_common. With none set, the URL carries no type.
                  if(policyDetail.game_gobang_info != null){
                      builder.appendQueryParameter("type", policyDetail.game_gobang_info.type + "");
                  } else if(policyDetail.game_boen_info != null){
                      builder.appendQueryParameter("type", policyDetail.game_boen_info.type + "");
                  } else if (policyDetail.game_entry_common_info != null) {
                      builder.appendQueryParameter("type", policyDetail.game_entry_common_info.type + "");
                  }
                  
                  return builder.build();
              }

          } else {  // 单机设置
              // 22跳边
              if(policyDetail.game_21_info != null){
                  Uri.Builder builder = Uri.parse(gameInfo.game_jump_url.utf8()).buildUpon();
                  // policyId here is taken from the matched PolicyDetail, which equals policy_id
                  // because getPolicyDetail matched on it.
                  builder.appendQueryParameter("type", policyDetail.game_21_info.type + "");
                  builder.appendQueryParameter("policyId", policyDetail.policy_id + "");
                  builder.appendQueryParameter("betCoin1", policyDetail.game_21_info.bet_coin1 + "");
                  builder.appendQueryParameter("betCoin2", policyDetail.game_21_info.bet_coin2 + "");
                  builder.appendQueryParameter("betCoin3", policyDetail.game_21_info.bet_coin3 + "");
                  builder.appendQueryParameter("entranceMinCoin", policyDetail.game_21_info.entrance_min_coin + "");
                  builder.appendQueryParameter("entranceMaxCoin", policyDetail.game_21_info.entrance_max_coin + "");
                  builder.appendQueryParameter("betMinCoin", policyDetail.game_21_info.bet_min_coin + "");
                  builder.appendQueryParameter("betMaxCoin", policyDetail.game_21_info.bet_max_coin + "");
                  // resolution is added only when both sizes are above 0. For example, a width of
                  // 1080 and a height of 1920 give resolution=1080x1920.
                  int screenWidth = ScreenManager.getSelfWidth();
                  int screenHeight = ScreenManager.getSelfHeight();
                  if(screenWidth > 0 && screenHeight > 0){
                      builder.appendQueryParameter("resolution", screenWidth + "x" + screenHeight);
                  }
                  return builder.build();
              } 
          }
          return Uri.parse("");
      }

    /**
     * 启动游戏详情或者单机
     *
     * @param gameInfo 游戏对象
     */
    public static void launchGameDetailOrSingleGame(GameInfo gameInfo, Context context, PlayerRank rank) {
        // 如果是单机游戏，直接启动
        if (gameInfo.game_type == 6) {
            // game_type 6 launches directly without a detail page. Every other type opens
            // GameDetailActivity with the given rank.
            GameUtil.launchSingleGame(context, gameInfo);
        } else {
            GameDetailActivity.launchSelf(context, gameInfo, rank);
        }
    }

    /**
     * 启动单机游戏
     *
     * @param gameInfo
     */
    public static void launchSingleGame(Context context, GameInfo gameInfo)
    {
        // Does nothing when either argument is null. Only the jump URL's scheme decides the
        // runtime; pk_flag and the policies are not consulted here.
        if (null == context || null == gameInfo)
        {
            return;
        }
        String jumpUrl = gameInfo.game_jump_url.utf8();
        Uri gameUrl = Uri.parse(jumpUrl);
        String gameUrlScheme = gameUrl.getScheme();
        // A URL with no scheme, for example an empty or relative jump URL, is switched on as an
        // empty string. Any other scheme falls through to default and
        // launches nothing.
        switch (gameUrlScheme == null ? "" : gameUrlScheme){
            case GAME_URL_SCHEME_H5:
            case GAME_URL_SCHEME_H5_SECURE:
            {
                // The H5 path adds only gameId to the jump URL, without the policy parameters that
                // getGameUri adds.
                Uri.Builder builder = gameUrl.buildUpon();
                builder.appendQueryParameter("gameId", gameInfo.game_id+"");
                GameUtil.launchH5Game(context, gameInfo, builder.toString(), false);
                break;
            }

            case GAME_URL_SCHEME_NATIVE_MINI:
            case GAME_URL_SCHEME_NATIVE_GOLD:
            case GAME_URL_SCHEME_COCOS:
            case GAME_URL_SCHEME_UNITY:
                // Native games start with policy 0, no default players and no route info, and in
                // neither offline nor arena mode.
                GameUtil.launchNativeGame(context, gameInfo.game_id, 0, gameInfo.game_jump_url.utf8(), null, null, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * True when the jump URL carries a non-empty pkgname parameter, whatever its scheme, so an
     * http URL with pkgname also counts as native.
     */
    public static boolean isNativeMiniGame(GameInfo gameInfo) {
        // 使用 pkgname 来判断是不是本地小游戏
        return !TextUtils.isEmpty(getPkgNameOfNativeGame(gameInfo));
    }

    public static String getPkgNameOfNativeGame(GameInfo gameInfo) {
        // A null game info or a missing jump URL gives null, which isNativeMiniGame treats as not
        // native.
        if(gameInfo == null || gameInfo.game_jump_url == null) return null;
        String gameUrl = gameInfo.game_jump_url.utf8();
        return getPkgNameOfNativeGame(gameUrl);
    }

    /**
     * Returns null for an empty URL, and also when the pkgname parameter is absent. For an opaque
     * URL, where Uri.getQueryParameter throws, the exception is caught and the empty string is
     * returned instead.
     */
    public static String getPkgNameOfNativeGame(String gameUrl) {
        if(TextUtils.isEmpty(gameUrl)) return null;

        Uri uri = Uri.parse(gameUrl);
        String scheme = uri.getScheme();
        String pkgName = "";
        try {
            pkgName = uri.getQueryParameter(GAME_URL_PARAM_NATIVE_PKGNAME);
        }catch (Exception e){
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * Returns the resourcedir parameter when it is present and non-empty. Otherwise minigame URLs
     * default to the unzipped type and goldgame URLs to the download type. Other schemes without
     * the parameter give null, or an empty string if the query cannot be read, and an empty URL
     * gives null.
     */
    public static String getResourceDirTypeOfNativeGame(String gameUrl) {
        if(TextUtils.isEmpty(gameUrl)) return null;

        Uri uri = Uri.parse(gameUrl);
        String scheme = uri.getScheme();
        String resourcedir = "";
        try {
            resourcedir = uri.getQueryParameter(GAME_URL_PARAM_NATIVE_RESOURCE_DIR);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(resourcedir)){
            if(GAME_URL_SCHEME_NATIVE_MINI.equals(scheme)){
                resourcedir = NATIVE_RESOURCE_DIR_UNZIPED;
            }else if(GAME_URL_SCHEME_NATIVE_GOLD.equals(scheme)){
                resourcedir = NATIVE_RESOURCE_DIR_DOWNLOAD;
            }
        }
        return resourcedir;
    }

    /**
     * Same as the four-argument form with isLongPress false, so the PK field receives
     * param_game_use_x5 as true.
     */
    public static void launchPKFieldActivity(Context context, GameInfo gameInfo, int gamePolicy)
    {
        launchPKFieldActivity(context, gameInfo, gamePolicy, false);
    }

    /**
     * 启动PKFieldActivity
     */
    public static void launchPKFieldActivity(Context context, GameInfo gameInfo, int gamePolicy, boolean isLongPress)
    {
        // Any failure while building or starting the intent, including a null gameInfo, ends in a
        // toast and a log entry instead of an exception.
        try{
        Intent intent = new Intent(context, PKFieldActivity.class);
        intent.putExtra("param_game_info", gameInfo);
        intent.putExtra("param_game_id", gameInfo.game_id);
        intent.putExtra("param_game_policy", gamePolicy);
        // game_name is used when Utils.isLocalLanguageZH() is true or game_name_en is null;
        // otherwise game_name_en is used.
        intent.putExtra("param_game_name", (Utils.isLocalLanguageZH() || gameInfo.game_name_en == null) ? gameInfo.game_name.utf8() : gameInfo.game_name_en.utf8());
        intent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
        // param_game_use_x5 is the negation of isLongPress. This matches launchH5Game, where
        // isLongPress selects BrowserActivity instead of X5BrowserActivity.
        intent.putExtra("param_game_use_x5", !isLongPress);
        context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context,"pk场启动失败",Toast.LENGTH_LONG).show();
            Log.e("minigame","pk场启动失败",e);
        }
    }

    /**
     * 启动h5的游戏
     *
     * @param gameInfo   游戏的gameinfo对象
     */
    public static void launchH5Game(Context context, final GameInfo gameInfo, HashMap<String, String> params)
    {
        // Each entry of params is appended to the game's own jump URL in HashMap iteration order,
        // which is unspecified. params must not be null. A null gameInfo only logs and launches
        // nothing.
        if ( null != gameInfo ){
            Uri uri =Uri.parse(gameInfo.game_jump_url.utf8());
            Uri.Builder builder = uri.buildUpon();
            for(String key:params.keySet()){
                builder.appendQueryParameter(key, params.get(key));
            }
            launchH5Game(context, gameInfo,builder.toString(), false);


        }else{
            Logger.e("LaunchH5Game", "gameInfo is null");
        }
    }

    /**
     * 启动h5的游戏
     *
     * @param context  context
     * @param gameInfo 游戏的gameinfo对象
     * @param jumpUrl  游戏跳转链接
     */
    public static void launchH5Game(Context context, final GameInfo gameInfo, final String jumpUrl, boolean isLongPress)
    {
        // Nothing opens when AntiCheat.isCheat reports true for this context.
        if (AntiCheat.isCheat(context, null))
        {
            return;
        }
        // isForceWebView can force the plain BrowserActivity whatever the caller chose. As
        // written, it returns false for every id.
        if( gameInfo!= null && isForceWebView(gameInfo.game_id) ){
            isLongPress = true;
        }
        if(gameInfo != null){
            // Tags later crash reports with the game id, so a crash can be matched to the game
            // that was running.
            CrashReport.putUserData(context, "gameId", ""+ gameInfo.game_id);
        }
        // The intent is built on the application context with FLAG_ACTIVITY_NEW_TASK, so callers
        // may pass a context that is not an Activity.
        Intent intent = new Intent(BaseApp.getContext(), isLongPress ? BrowserActivity.class : X5BrowserActivity.class);
        Uri uri = Uri.parse(jumpUrl);
        // The orientation parameter is read from the final URL. "landscape" gives 2, and anything
        // else, including a missing parameter, gives 1.
        String orientation = uri.getQueryParameter(GAME_URL_ORIENTATION_PARAM_KEY);
        if(GAME_URL_ORIENTATION_LANDSCAPE.equals(orientation)) {
            intent.putExtra("BROWSER_ORIENTATION", 2);
        } else{
            intent.putExtra("BROWSER_ORIENTATION", 1);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BROWSER_FULLSCREEN", 1);
        intent.putExtra("gameinfo", gameInfo);
        intent.putExtra("url", jumpUrl);
        context.startActivity(intent);
    }
    
    /**
     * Loads a native game plugin and starts its main activity. The jump URL supplies the package
     * name, the resource directory type and the mini game id. The login session, audio flags and
     * launch arguments are copied into an ApolloIntent. Any exception during the launch ends in a
     * toast showing the URL instead of propagating to the caller.
     */
    public static void launchNativeGame(Context context, int gameId, int game_policy, String url, Player[] defaultPlayers, final RouteInfo routeInfo, boolean isOffline, boolean isArena) {
        if (AntiCheat.isCheat(context, null)) {
            return;
        }

        try {
            CrashReport.putUserData(context, "gameId", "" + gameId);

            // The same URL is read for pkgname and for the resource directory type, and this
            // parsed Uri is used below for gameid and orientation.
            Uri uri = Uri.parse(url);
            String nativePkgName = getPkgNameOfNativeGame(url);

            // 资源目录类型："1"：apk自带，"2"：已解压，"3"：下载
            String hasUnzipRes = getResourceDirTypeOfNativeGame(url);
            
            // miniGameId stays -1 when the gameid parameter is missing or not a number;
            // Integer.parseInt(null) throws, and that is caught here.
            int miniGameId = -1;
            try{
                miniGameId = Integer.parseInt(uri.getQueryParameter(GAME_URL_PARAM_NATIVE_GAMEID));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The resource type decides where the plugin's assets are read from. Unzipped
            // resources use PluginDownloadManager's final path for the package, downloads resolve
            // a path from the game's download tasks, and APK-bundled resources set no path.
            switch(hasUnzipRes){
                case NATIVE_RESOURCE_DIR_UNZIPED:
                    String assetpath = PluginDownloadManager.getResourceFinalPath(nativePkgName);
                    ApolloPluginManager.getInstance().setAssetsPath(nativePkgName, assetpath);
                    break;
                
                case NATIVE_RESOURCE_DIR_DOWNLOAD:
                    try {
                        // Reads the game from GameDataManager by id. Any failure in the lookup or
                        // path resolution is caught, and then setAssetsPath is not called for this
                        // launch.
                        GameInfo myGame = GameDataManager.getInstance().getGameInfoById(gameId);
                        PluginDownloadTask[] downloadTasks = PluginDownloadTask.convertGameProperty(myGame);
                        String resourcePath = PluginDownloadManager.getInstance().getResourcePath(downloadTasks, nativePkgName);
                        ApolloPluginManager.getInstance().setAssetsPath(nativePkgName, resourcePath);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                
                case NATIVE_RESOURCE_DIR_APKSELF:
                    break;
                    default:
                        break;
            }    
            
            // A null plugin item shows a failure toast with the URL, and nothing starts.
            ApolloPluginItem item = ApolloPluginManager.getInstance()
                    .getLoadedPluginItemForce(nativePkgName);
            if (item != null) {
                ApolloIntent rpgIntent = new ApolloIntent(item.mPackageName, item.mMainClassName);
                // Identity and login data are read from UserManager at launch time. mwOpenId and
                // innerId carry the same inner id, once as a String and once as a long.
                rpgIntent.putExtra("mwOpenId", Long.toString(UserManager.getInstance().getInnerId()));
                // 登录态设置
                rpgIntent.putExtra("stTickets", new String(UserManager.getInstance().getLoginSession().getTicket()));
                rpgIntent.putExtra("innerId", UserManager.getInstance().getInnerId());
                rpgIntent.putExtra("loginId", UserManager.getInstance().getLoginId());
                rpgIntent.putExtra("loginType", UserManager.getInstance().getLoginType());
                // game policy
                rpgIntent.putExtra("policyType", game_policy);
                rpgIntent.putExtra("isoffline", isOffline);
                rpgIntent.putExtra("isArena", isArena);
                if (BaseActivity.isDebuggable()) {
                }
                // 倒计时时间为 10 分钟
                rpgIntent.putExtra("countDownTime", 10 * 60 * 1000L);
                
                // routeInfo is attached as encoded bytes, and left out when null.
                if (routeInfo != null) {
                    rpgIntent.putExtra("routeInfo", routeInfo.toByteArray());
                }
                // Only a non-null player array is attached, copied into an ArrayList first.
                if (defaultPlayers != null) {
                    // 默认玩家数据(可以为null)
                    ArrayList<Player> tmpList = new ArrayList<Player>(Arrays.asList(defaultPlayers));
                    rpgIntent.putExtra("players", tmpList);
                }
                // 与社交平台对接的游戏id
                rpgIntent.putExtra("gameId", gameId);
                // 游戏URL中的gameid参数
                rpgIntent.putExtra("miniGameId", miniGameId);
                // 是否启用游戏的背景音乐(music)
                rpgIntent.putExtra("enablePlayMusic", AudioManager.getMusicFlag());
                // 是否启用游戏的音效(sound)
                rpgIntent.putExtra("enablePlaySound", AudioManager.getAudioFlag());
                // nativePkgname repeats the value of the pkgname parameter, which is null when the
                // URL has none.
                rpgIntent.putExtra("nativePkgname", nativePkgName);
                // The raw orientation parameter is passed through, null when the URL has none.
                rpgIntent.putExtra("orientation",uri.getQueryParameter(GAME_URL_ORIENTATION_PARAM_KEY));
                // From an Activity, the plugin starts for a result with MINIGAME_REQUEST_CODE;
                // from any other context it starts without a result.
                if (context instanceof Activity) {
                    ApolloPluginManager.getInstance().startPluginActivityForResult(context, rpgIntent,
                            MINIGAME_REQUEST_CODE);
                } else {
                    ApolloPluginManager.getInstance().startPluginActivity(context, rpgIntent);
                }
            } else {
                Toast.makeText(context, "游戏启动失败:" + url + " pluginItem is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "游戏启动失败:" + url + " " + e.toString(), Toast.LENGTH_LONG).show();
            Log.e("minigame","游戏启动失败:" + url,e);
        }

    }
    
    // 拉取推荐的游戏信息
    public static void requestRecommendGames(int reserverd, int num,
                                             final IResultListener<GetRecommendGamesResponseInfo> callback) {

        // Nothing is sent when callback is null. Latitude and longitude are fixed values here, not
        // read from the device. The listener forwards success and error to callback unchanged.
        if (callback != null) {
			float latitude = 1024;
			float longitude = 1024;
            
            GetRecommendGamesRequestInfo getRecommendGames_RequestInfo
                    = new GetRecommendGamesRequestInfo(reserverd, num, latitude, longitude);

            RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo> getRecommendGames_requestTask
                    = new RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo>(
                    GetRecommendGamesResponseInfo.class.getName(),
                    getRecommendGames_RequestInfo,
                    new SocketRequest.RequestListener<GetRecommendGamesResponseInfo>() {
                        @Override
                        public void onSuccess(GetRecommendGamesResponseInfo getRecommendGames_ResponseInfo) {
                            callback.onSuccess(getRecommendGames_ResponseInfo);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            callback.onError(code, msg);
                        }
                    }
            );

            SocketRequest.getInstance().send(getRecommendGames_requestTask);
        }

    }

    /**
     * 拉取用户最近玩过的游戏信息
     *
     * @param innerId 用户的innerId
     * @param reserved 起始位置
     * @param num 拉取游戏信息的个数
     * @param callback 拉取游戏的回调
     */
    public static void requestRecentPlayedGames(long innerId, int reserved, int num, final IResultListener<GetUserGameListResponseInfo> callback) {
        
        // Sends nothing when callback is null. GetUserGameListRequestInfo takes reserved and num
        // before innerId, an order that differs from this method's parameters.
        if (callback != null) {

           GetUserGameListRequestInfo getUserGames_RequestInfo
                    = new GetUserGameListRequestInfo(reserved, num, innerId);

            RequestTask<GetUserGameListRequestInfo, GetUserGameListResponseInfo> getUserGames_requestTask
                    = new RequestTask<GetUserGameListRequestInfo, GetUserGameListResponseInfo>(
                    GetUserGameListResponseInfo.class.getName(),
                    getUserGames_RequestInfo,
                    new SocketRequest.RequestListener<GetUserGameListResponseInfo>() {
                        @Override
                        public void onSuccess(GetUserGameListResponseInfo getUserGameList_ResponseInfo) {
                            callback.onSuccess(getUserGameList_ResponseInfo);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            callback.onError(code, msg);
                        }
                    }
            );

            SocketRequest.getInstance().send(getUserGames_requestTask);
        }
    }
    
    /**
     * 根据gameid返回对应的gameinfo
     *
     * @param gameId   指定的游戏id
     * @param callback 接口回调
     */
    public static void getGameInfoById(int gameId, final IResultListener<GameInfo> callback)
    {
        // Sends nothing without a callback. A null response, or one without a GameInfo, is
        // reported as onError with code -1, so callback.onSuccess always receives a non-null
        // GameInfo.
        if (callback != null)
        {
            GetGameInfoRequestInfo requestInfo = new GetGameInfoRequestInfo(gameId);

            RequestTask<GetGameInfoRequestInfo, GetGameInfoResponseInfo> requestTask = new RequestTask<GetGameInfoRequestInfo, GetGameInfoResponseInfo>(
                    GetGameInfoResponseInfo.class.getName(),
                    requestInfo,
                    new SocketRequest.RequestListener<GetGameInfoResponseInfo>()
                    {
                        @Override
                        public void onSuccess(GetGameInfoResponseInfo responseInfo)
                        {
                            if (responseInfo != null && responseInfo.getGameInfo() != null)
                            {
                                callback.onSuccess(responseInfo.getGameInfo());
                            } else
                            {
                                callback.onError(-1, "response is null");
                            }
                        }

                        @Override
                        public void onError(int code, String msg)
                        {
                            callback.onError(code, msg);
                        }
                    }
            );

            SocketRequest.getInstance().send(requestTask);
        }
    }
    
    /**
     * 拉取用户的某一个游戏的战绩
     *
     * @param innerId 用户的innerId
     * @param gameId  指定的游戏id
     * @param callback 返回的回调
     */
    public static void getGameRecordById(long innerId, int gameId, final IResultListener<GameRecord> callback)
    {
        // Follows getGameInfoById: a null response or a null GameRecord becomes onError(-1,
        // "response is null"), and nothing is sent without a callback.
        if (callback != null)
        {
            GetGameRecordRequestInfo requestInfo
                    = new GetGameRecordRequestInfo(innerId, gameId);

            RequestTask<GetGameRecordRequestInfo, GetGameRecordResponseInfo> requestTask
                    = new RequestTask<GetGameRecordRequestInfo, GetGameRecordResponseInfo>(
                    GetGameRecordResponseInfo.class.getName(),
                    requestInfo,
                    new SocketRequest.RequestListener<GetGameRecordResponseInfo>()
                    {
                        @Override
                        public void onSuccess(GetGameRecordResponseInfo responseInfo)
                        {
                            if (responseInfo != null && responseInfo.getGameRecord() != null)
                            {
                                callback.onSuccess(responseInfo.getGameRecord());
                            } else
                            {
                                callback.onError(-1, "response is null");
                            }
                        }

                        @Override
                        public void onError(int code, String msg)
                        {
                            callback.onError(code, msg);
                        }
                    }
            );

            SocketRequest.getInstance().send(requestTask);
        }
    }

    /**
     * 游戏上报分数（两次上报间隔至少2秒）
     * @param player 玩家及分数
     * @param routeInfo
     * @param callback
     */
    public static void commitGameScore(Player player, RouteInfo routeInfo, final MiniGameServiceHandler callback) {
        // Throttles across all games: a call less than 2000 ms after the last accepted one returns
        // without sending and without calling callback. Example: a commit accepted at 10000 ms
        // means a call at 11500 is dropped, while one at 12000 passes, because 2000 is not below
        // 2000.
        if((System.currentTimeMillis() - lastCommitGameScoreTimeStamp) < 2000) {
            return;
        } else {
            lastCommitGameScoreTimeStamp = System.currentTimeMillis();
        }
        DebugLog("Danny", "updateGameScore success start name:" + player.name + " score" + player.score + " seq: " + player.version);
        // The next sequence number is the player's version plus one. It is sent inside the payload
        // narrowed to int, and on the request itself as a long; the score is also narrowed to int.
        long seq = player.version + 1;
        GamePktownUpdateScoreReqBuf.Builder updateScoreBuilder = new GamePktownUpdateScoreReqBuf.Builder();
        updateScoreBuilder.score((int)player.score);
        updateScoreBuilder.version((int)seq); // 游戏版本号
        updateScoreBuilder.timestamp(System.currentTimeMillis());
        byte[] gameData = updateScoreBuilder.build().toByteArray();
        final DoGameCommandRequestInfo doGameCommandReq 
                = new DoGameCommandRequestInfo(1, GamePktownCmdType.GAME_PKTOWN_CMD_TYPE_UPDATE_SCORE.getValue(), gameData,  routeInfo, seq);
        
        final RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo> doGameCommand_requestTask
                = new RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo>(
                DoGameCommandResponseInfo.class.getName(),
                doGameCommandReq,
                new SocketRequest.RequestListener<DoGameCommandResponseInfo>() {
                    @Override
                    public void onSuccess(final DoGameCommandResponseInfo doGameCommandRsp) {
                        try {
                            // The game response bytes are decoded into the update-score response
                            // type. Any decode failure, or a missing player_info or location
                            // entry, falls into the catch below, which reports an error to the
                            // callback.
                            Wire wire = new Wire();
                            GamePktownUpdateScoreRspBuf retData = wire.parseFrom(doGameCommandRsp.getGameResponseByte(), GamePktownUpdateScoreRspBuf.class);
                            GamePktownGamedata pkTownGameData = retData.game_data;
                            
                            if(callback != null){
                                List<GamePktownPlayerData> players_profile = pkTownGameData.player_datas;
                                Player[] players = new Player[players_profile.size()];
                                
                                for (int i = 0; i < players_profile.size(); i++) {
                                    
                                    GamePktownPlayerData playerData = players_profile.get(i);
                                    // The Player array has one slot per entry, so a null entry is
                                    // logged and skipped, and that slot stays null in the array
                                    // passed to the callback.
                                    if (playerData == null) {
                                        Log.e("Apollo", "playerData is null");
                                        continue;
                                    }
                                    
                                    // The country is derived from the province code, then the
                                    // province and city are looked up within it. A lookup that
                                    // yields null throws into the catch below.
                                    Country country = ProvinceParser.getCountry(LocationUtils.generateCountryId(playerData.player_info.province));
                                    Province province = country.getProvince(playerData.player_info.province);
                                    City city = province.getCity(playerData.player_info.city);
                                    
                                    players[i] = new Player (
                                            playerData.player_info.inner_id,
                                            playerData.player_info.name, 
                                            playerData.player_info.head_url, 
                                            playerData.player_info.sex, 
                                            country.getCountryName(), 
                                            province.getProvinceName(), 
                                            city.getCityName(), 
                                            playerData.score,
                                            playerData.version,
                                            playerData.player_status,
                                            playerData.last_timestamp,
                                            playerData.bet_coin,
                                            playerData.group_id
                                    );

                                    DebugLog("Danny", "updateGameScore success " + playerData.player_info.name + " score:" + playerData.score);
                                }
                                // The routeInfo passed in, not one from the response, is
                                // re-encoded and handed over with the players.
                                callback.onGetCurrentGameScoreSuccess(players, routeInfo.toByteArray());
                            }
                        } catch(Exception e) {
                            DebugLog("Danny", "updateGameScore success error 1");
                            if (callback != null) {
                                callback.onGetCurrentGameScoreError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg);
                            }
                        }                        
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DebugLog("Danny", "updateGameScore success error 2");
                        Log.e("Apollo","on update game scroe error " + code + " " + msg);
                        // Network errors reach the handler with their own code and message.
                        callback.onGetCurrentGameScoreError(code, msg);
                    }
                }
        );
        
        SocketRequest.getInstance().send(doGameCommand_requestTask);
    }

    /**
     * 拉取当前游戏的玩家分数数据
     *
     * @param needUserProFile
     * @param routeInfo
     * @param callback
     */
    public static void updateGameScore(boolean needUserProFile, RouteInfo routeInfo, final MiniGameServiceHandler callback){
        
        // needUserProFile becomes 1 or 0 in the is_get_player_profile field of the payload.
        GamePktownGetGameDataReqBuf getPktownDataBuf = new GamePktownGetGameDataReqBuf.Builder().is_get_player_profile((needUserProFile ? 1 : 0)).build();
        final GetGameDataRequestInfo getGameData_RequestInfo
                = new GetGameDataRequestInfo(1, getPktownDataBuf.toByteArray(), routeInfo, 0, false);

        final RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo> getGameData_requestTask
                = new RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo>(
                GetGameDataResponseInfo.class.getName(),
                getGameData_RequestInfo,
                new SocketRequest.RequestListener<GetGameDataResponseInfo>() {
                    @Override
                    public void onSuccess(GetGameDataResponseInfo getGameData_ResponseInfo) {
                        try {
                            // 解析二进制数据
                            GamePktownGetGameDataRspBuf retData = getGameData_ResponseInfo.getPKTownGameData();
                            // A null decoded payload is reported to the handler as a protocol
                            // parse failure.
                            if(retData == null){
                                Logger.e("Apollo", "parse GamePktownGetGameDataRspBuf failed");
                                callback.onGetCurrentGameScoreError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg);
                                return;
                            }
                            
                            List<GamePktownPlayerData> players_profile = getGameData_ResponseInfo.getPKTownGameData().game_data.player_datas;
                            Player[] players = new Player[players_profile.size()];
                            // Unlike commitGameScore, a null player entry is not skipped here. It
                            // throws into the catch, and the handler then gets an error.
                            for(int i = 0; i < players_profile.size(); i++){
                                GamePktownPlayerData playerData = players_profile.get(i);
                                Country country = ProvinceParser.getCountry(LocationUtils.generateCountryId(playerData.player_info.province));
                                Province province = country.getProvince(playerData.player_info.province);
                                City city = province.getCity(playerData.player_info.city);
                                players[i] = new Player (playerData.player_info.inner_id,
                                                playerData.player_info.name,
                                                playerData.player_info.head_url,
                                                playerData.player_info.sex,
                                                country.getCountryName(),
                                                province.getProvinceName(),
                                                city.getCityName(),
                                                playerData.score,
                                                playerData.version,
                                                playerData.player_status,
                                                playerData.last_timestamp,
                                                playerData.bet_coin,
                                                playerData.group_id
                                );

                            }
                            
                            // As in commitGameScore, the caller's routeInfo is re-encoded for the
                            // handler. callback must not be null, because no path in this method
                            // checks it.
                            callback.onGetCurrentGameScoreSuccess(players, routeInfo.toByteArray());
                        }catch (Exception e){
                            Log.e("Apollo", "getGameData on success code error", e);
                            DebugLog("Danny", "getCurrentGameScore fail code error");
                            callback.onGetCurrentGameScoreError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg);
                        }
                        
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DebugLog("Danny", "getCurrentGameScore fail " + code);
                        Log.e("Apollo", "getGameData failed,code is " + code + ",message is " + msg);
                        callback.onGetCurrentGameScoreError(code, msg);
                    }
                }
        );

        SocketRequest.getInstance().send(getGameData_requestTask);
    }

    /**
     * 当用户在游戏中退出时需要发送此协议
     *
     * @param routeInfo
     * @param seq 当前游戏数据seq
     * @param callback
     */
    public static void exitMiniGame(final int score,
                                    final RouteInfo routeInfo,
                                    final long seq,
                                    final SocketRequest.RequestListener<DoGameCommandResponseInfo> callback) {
        DebugLog("Danny", "exitMiniGame start" + score);
        // The game-over message carries seq plus one as its version, narrowed to int in the
        // payload. For example, seq 41 sends version 42.
        long version = seq + 1;
        GamePktownGameOverReqBuf.Builder gameOverBuffBuilder = new GamePktownGameOverReqBuf.Builder();
        gameOverBuffBuilder.score(score);
        gameOverBuffBuilder.version((int)version); // 游戏版本号
        gameOverBuffBuilder.timestamp(System.currentTimeMillis());
        byte[] gameData = gameOverBuffBuilder.build().toByteArray();
        final DoGameCommandRequestInfo doGameCommandReq 
                = new DoGameCommandRequestInfo(1, GamePktownCmdType.GAME_PKTOWN_CMD_TYPE_GAME_OVER.getValue(), gameData,  routeInfo, version);

        
        final RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo>  doGameCommand_requestTask 
                = new RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo> (
                DoGameCommandResponseInfo.class.getName(),
                doGameCommandReq,
                new SocketRequest.RequestListener<DoGameCommandResponseInfo>() {
                    @Override
                    public void onSuccess(DoGameCommandResponseInfo doGameCommandRsp) {
                        callback.onSuccess(doGameCommandRsp);
                        DebugLog("Danny", "exitMiniGame success");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                        DebugLog("Danny", "exitMiniGame error");
                    }
                }
        );
        // The task is handed to Outbox.putIn rather than SocketRequest.send, unlike the other
        // requests in this class. callback must not be null, since both listener paths call it
        // before logging.
        Outbox.getInstance().putIn(doGameCommand_requestTask);
    }

    /**
     * 强制退出游戏
     *
     * @param routeInfo
     * @param listener
     */
    public static void exitGame(RouteInfo routeInfo, int force, SocketRequest.RequestListener<ForceExitGameResponseInfo> listener) {
        // force and routeInfo go straight into the request, and listener receives the reply
        // unchanged.
        ForceExitGameRequestInfo forceExitGameRequestInfo = new ForceExitGameRequestInfo(force, routeInfo);
        RequestTask<ForceExitGameRequestInfo, ForceExitGameResponseInfo> exitTask = new RequestTask<ForceExitGameRequestInfo, ForceExitGameResponseInfo>(
                ForceExitGameResponseInfo.class.getName(), forceExitGameRequestInfo, listener);
        SocketRequest.getInstance().send(exitTask);
    }

    /**
     * 放弃排队、匹配房间
     * @param gameId 游戏id
     * @param gamePolicyId 游戏policy_id
     * @param listener 放弃回调接口
     */
    public static void cancelMatch(int gameId, int gamePolicyId,
                                    SocketRequest.RequestListener<CancelMatchResponseInfo> listener)
    {
        // Sends a cancel for the given game and policy ids; listener receives the reply unchanged.
        CancelMatchRequestInfo requestInfo = new CancelMatchRequestInfo(gameId, gamePolicyId);
        RequestTask<CancelMatchRequestInfo, CancelMatchResponseInfo> task =
                new RequestTask<CancelMatchRequestInfo, CancelMatchResponseInfo> (
                    CancelMatchResponseInfo.class.getName(), requestInfo, listener);
        SocketRequest.getInstance().send(task);
    }

    private static void DebugLog(String tag, String msg) {
        // Logs on every call, because the flag is set to true locally.
        boolean is_debug = true;
        if(is_debug) {
            Log.d(tag, msg);
        }
    }

    /**
     * Keeps the first record for each game_id in list order and drops later repeats, as well as
     * any id that isNeedFilterAll rejects. Example: ids 3, 5, 3, 7 give 3, 5, 7. Entries must not
     * be null.
     */
    public static List<GameRecord> filterRecentPlayedList(List<GameRecord> recentPlayedGameList){
        // 游戏id过滤，避免游戏重复排版
        List<GameRecord> finallyGameList = new ArrayList<GameRecord>();
        // A HashMap used as a set. The stored value is a non-null empty string, so get() returns
        // non-null exactly for ids already kept.
        HashMap<Integer, String> keyMap = new HashMap<Integer, String>();
        for(int i = 0; i < recentPlayedGameList.size(); i++){
            GameRecord gameInfo = recentPlayedGameList.get(i);
            if(keyMap.get(gameInfo.game_id) != null || isNeedFilterAll(gameInfo.game_id)){
                continue;
            } else {
                finallyGameList.add(gameInfo);
                keyMap.put(gameInfo.game_id, "");
            }
        }
        
        return finallyGameList;
    }

    /**
     * 过滤掉重复的游戏，实体存在但是为空的游戏
     * @param recommendGames
     * @return
     */
    public static List<RecommendGameInfo> filterRecommendGameList(List<RecommendGameInfo> recommendGames) {
        // Drops null entries, repeats of a kept game_id, entries without game_info and entries
        // with an empty jump URL, keeping list order. An id is recorded only when it is kept, so a
        // later entry can still be kept after an earlier one with the same id was rejected.
        // Example: id 4 with an empty URL followed by id 4 with a URL keeps the second entry.
        List<RecommendGameInfo> finallyGameList = new ArrayList<RecommendGameInfo>();
        HashMap<Integer, String> keyMap = new HashMap<Integer, String>();
        for(int i = 0; i < recommendGames.size(); i++){
            RecommendGameInfo recommendGameInfo = recommendGames.get(i);
            if(recommendGameInfo == null || keyMap.get(recommendGameInfo.game_id) != null){
                continue;
            }
            if(recommendGameInfo.game_info == null
                    || TextUtils.isEmpty(recommendGameInfo.game_info.game_jump_url.utf8())
                    || isNeedFilterAll(recommendGameInfo.game_id) ){
                continue;
            } else {
                finallyGameList.add(recommendGameInfo);
                keyMap.put(recommendGameInfo.game_id, "");
            }
        };
        return finallyGameList;
    }

    /**
     * 转换icon成完整的url
     * @param iconUrl "game.png|icon.png|bg.png|pk.png"
     * @param iconType
     */
    public static String convertIconUrl(String iconUrl, int iconType) {
        // With a single segment, that segment is used whatever iconType is; otherwise iconType
        // indexes the segments. Example: "a.png|b.png|c.png" with type 1 gives b.png. An index
        // past the end is caught and logged, and the result is then the empty string. iconUrl must
        // not be null, because split runs before the try.
        String jointString = "";
        String iconUrls[] = iconUrl.split("\\|");
        try {
            if(iconUrls.length == 1) {
                jointString = iconUrls[0];
            } else {
                jointString = iconUrls[iconType];
            }
            // Any result that does not start with http, including an empty segment, gets the fixed
            // icon base address as a prefix.
            if(TextUtils.isEmpty(jointString) || !jointString.startsWith("http")) {
                jointString = "http://icons.example/lianpu/apollo/" + jointString;
            }
        } catch(Exception e) {
            Logger.e("GameUtils", e.toString(), e);
        }
        return jointString;
    }

    /**
     * Prefixes the fixed base address unconditionally, with neither the segment split nor the http
     * check of the two-argument form.
     */
    public static String convertIconUrl(String iconUrl) {
        return "http://icons.example/lianpu/apollo/" + iconUrl;
    }

    /**
     * Returns false for every id, so the two filter methods drop entries only for the other
     * reasons they check.
     */
    public static boolean isNeedFilterAll(int gameId) {
        return false;
    }

    /**
     * Returns false for every id, so launchH5Game keeps the caller's isLongPress choice.
     */
    public static boolean isForceWebView(int gameId) {
        boolean isForceWebView = false;
        return isForceWebView;
    }

    /**
     * Same as the three-argument form with needPlayerData false.
     */
    public static void  getGameData(RouteInfo mRouteInfo,
            final SocketRequest.RequestListener<GetGameDataResponseInfo> listener) {
        getGameData(mRouteInfo, listener, false);
    }

    public static void  getGameData(RouteInfo mRouteInfo,
                              final SocketRequest.RequestListener<GetGameDataResponseInfo> listener, boolean needPlayerData) {
        // The payload always asks for player profiles with 1. needPlayerData is passed separately,
        // as the request info's last argument.
        GamePktownGetGameDataReqBuf getPktownDataBuf = new GamePktownGetGameDataReqBuf.Builder().is_get_player_profile(1).build();
        GetGameDataRequestInfo request = new GetGameDataRequestInfo(1, getPktownDataBuf.toByteArray(), mRouteInfo, 0, needPlayerData);
        RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo> requestTask = new RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo>(
                GetGameDataResponseInfo.class.getName(), request, listener);
        SocketRequest.getInstance().send(requestTask);
    }
    
    /**
     * 查询特定游戏的 policy detail 对象
     *
     * @param collection policy detail list
     * @param gamePolicy 游戏
     * @return policy detail 对象
     */
    public static PolicyDetail getPolicyDetail(Collection<PolicyDetail> collection, int gamePolicy)
    {
        // Returns the first policy whose policy_id matches, or null when none does; later entries
        // with the same id are never reached. collection must not be null.
        PolicyDetail policyDetail = null;
        
        for(PolicyDetail policy : collection){
            if(policy.policy_id == gamePolicy){
                policyDetail = policy;
                break;
            }
        }
        
        return policyDetail;
    }

    /**
     * True only for the seven RequestCode constants compared here; any other code gives false.
     */
    public static boolean isGameRoomInvalidCode(int code) {
        if(code == RequestCode.GAME_ERROR_CODE_NOT_ON_TABLE || code == RequestCode.GAME_ERROR_CODE_INVALID_SEQ_NO
                || code == RequestCode.ERROR_CODE_TABLE_NOT_EXIST || code == RequestCode.ERROR_CODE_INVALID_TABLE_SEQ
                || code == RequestCode.ERROR_CODE_INVALID_PLAYER_STATUS || code == RequestCode.ERROR_CODE_INVALID_GAME_ID || code == RequestCode.GAME_ERROR_CODE_GAME_OVER) {
            return true;
        }
        return false;
    }
}
