/*
 * Exposes navigation actions to React Native JavaScript: each bridge method starts an Android
 * screen, finishes the current one or launches a game, then reports the outcome through the
 * promise. Outcomes go through resolve rather than reject, so JS callers must inspect the value: a
 * map with a "success" key, the plain string "success", or an error map from
 * ReactUtils.getSimpleErrorMap. Most methods first take getCurrentActivity() and resolve an
 * "activity is null" error when none is attached. The big-win methods instead read shared static
 * state from ReactNativeBigWinActivity and launch from ActivityManager's current activity. Game
 * lookups finish in GameDataManager callbacks, and dialogs are posted to the "thread_ui" handler.
 */
package com.zennoren.apollo.reactnative.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.syrenor.common.view.ApolloDialog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.arena.ArenaActivity;
import com.zennoren.apollo.modules.gamelist.GameListActivity;
import com.zennoren.apollo.modules.gamerank.GameRankActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryCommonType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;
import com.zennoren.apollo.reactnative.common.CommonReactNativeActivity;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONObject;

/**
 * React Native bridge named "NavigationBridge"; each method opens a screen and resolves the
 * promise with a result map or string, never rejecting.
 */
public class ReactNavigation extends ReactContextBaseJavaModule {

    /**
     * Passing the context to the base class is what lets getCurrentActivity() in the methods below
     * find the host activity.
     */
    public ReactNavigation(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this exact name, so renaming it breaks every JS caller
        // at once.
        return "NavigationBridge";
    }

    /**
     * Both branches launch from the global application context rather than an activity, and the
     * promise resolves right after the launch call returns.
     */
    @ReactMethod
    public void goToProfile(final int reactTag,String innerId ,int sourceType, int gameId, final Promise promise){

        // A non-numeric innerId throws NumberFormatException before any screen is opened or the
        // promise is resolved.
        long innerIdTemp = Long.parseLong(innerId);
        // sourceType 0 opens a plain profile; any other value is treated as a rank source and
        // passed on with gameId.
        if (sourceType == 0) {
            // innerId is parsed a second time here; the value matches innerIdTemp because the
            // first parse already succeeded.
            OtherPersonActivity.launch(BaseApp.getGlobalContext(), Long.parseLong(innerId), null);
        } else {
            // The trailing text argument embeds sourceType as a decimal string, so sourceType 2
            // puts "2" into it.
            OtherPersonActivity.launchFromRank(BaseApp.getGlobalContext(), innerIdTemp, null, sourceType, gameId, "删除type为 " + String.valueOf(sourceType) + " 的排行榜");
        }

        // Success results here are maps with a single "success" key, while failures elsewhere come
        // from getSimpleErrorMap built from a code and a message.
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("success", "go to profile");
        promise.resolve(resultMap);
    }

    /**
     * Unlike goToProfile, this resolves with the bare string "success" rather than a map, so JS
     * callers must handle both result shapes.
     */
    @ReactMethod
    public void goToReact(final int reactTag, ReadableMap reactInfo, final Promise promise){

        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity
        // from outside an activity.
        Intent intent = new Intent(BaseApp.getContext(), CommonReactNativeActivity.class);

        // The converted object is sent below as a string extra, not as the map itself, so the
        // receiving activity must parse JSON.
        JSONObject jsonObject = Utils.readableMap2JsonObject(reactInfo);
        // "from" 3 marks this launch as coming from JS; goToBigWinFullList uses 1.
        intent.putExtra("from", 3);
        // The key "react_native_info" is shared with goToBigWinFullList, so
        // CommonReactNativeActivity reads its setup from the same extra in both cases.
        intent.putExtra("react_native_info", jsonObject.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The promise resolves once startActivity returns, which is before the new screen is
        // actually shown.
        BaseApp.getContext().startActivity(intent);

        promise.resolve("success");

    }

    /**
     * Has three outcomes: an error map with code -1 for missing info or too little balance, or the
     * string "success" after the game is launched.
     */
    @ReactMethod
    public void goToPlayBigWin(final int reactTag, final Promise promise){

        // The big-win data is read from static state on ReactNativeBigWinActivity; when it has not
        // been set, the getter's empty info has no entrance fee and the call fails with code -1.
        BigWinInfo bigWinInfo = ReactNativeBigWinActivity.getBigWinInfo();
        WritableMap resultMap = Arguments.createMap();
        // The entrance_fee null check must stay ahead of the fee reads below, which dereference
        // it.
        if (bigWinInfo == null || bigWinInfo.entrance_fee == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "bigWinInfo is null"));
        } else {
            int ticketCoin = bigWinInfo.entrance_fee.coin_num;
            int ticketCoupon = bigWinInfo.entrance_fee.coupon_num;
            // The balance is compared against the fees once, at the moment of the call; nothing
            // here deducts the fee.
            PersonalMoney personalMoney = PayDataManager.getInstance().getPersonalMoney();
            // Coupons are checked before coins, so a user short of both only sees the coupon
            // dialog.
            if (personalMoney.getCouponNum() < ticketCoupon) {
                // Dialogs must be shown on the UI thread, while bridge methods run off it; the
                // promise resolves at once without waiting for the dialog.
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog attaches to whatever activity ActivityManager reports when
                        // the runnable runs, which can differ from the one current when it was
                        // posted.
                        ApolloDialog.Builder builder = new ApolloDialog.Builder(ActivityManager.getInstance().currentActivity());
                        builder.setMessage("您的点劵不足了哦~\n去寻宝中完成任务或开宝箱获得吧!");
                        builder.setPositiveButton("知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        // The dialog has no callback into the bridge; dismissing it does not
                        // notify JavaScript.
                        builder.create().show();
                    }
                });
                // This resolve runs on the bridge thread right after posting, so JS usually gets
                // the error before the dialog appears.
                promise.resolve(ReactUtils.getSimpleErrorMap(-1, "coupon is not enough"));
            }else if (personalMoney.getGameCoinNum() < ticketCoin) {
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread for the same reason as the coupon dialog, with
                        // the activity again taken when the runnable runs.
                        PayUtil.openNoGameCoinsDialog(ActivityManager.getInstance().currentActivity());
                    }
                });
                // The result has the same code -1 as the coupon case; only the message tells the
                // two shortfalls apart.
                promise.resolve(ReactUtils.getSimpleErrorMap(-1, "coin is not enough"));

            } else {
                // The launch URL repeats the entry fee as query parameters. For example, coin_num
                // 100 and coupon_num 2 add from=bigWin&entryCoin=100&entryCoupon=2.
                Uri finalGameUri = GameUtil.getGameUri(bigWinInfo.game_info, GameEntryCommonType.kGameEntryCommonType1.getValue());
                // buildUpon keeps the query parameters already in the game URI and appends the
                // three below after them.
                Uri.Builder builder = finalGameUri.buildUpon();
                builder.appendQueryParameter("from", "bigWin");
                builder.appendQueryParameter("entryCoin", "" + bigWinInfo.entrance_fee.coin_num);
                builder.appendQueryParameter("entryCoupon", "" + bigWinInfo.entrance_fee.coupon_num);
                // The game receives the extended URL as a string, alongside the original
                // game_info.
                GameUtil.launchH5Game(ActivityManager.getInstance().currentActivity(), bigWinInfo.game_info, builder.toString(), false);
                promise.resolve("success");
            }
        }

    }

    /**
     * Resolves an error map when no big-win info is stored; otherwise it always starts the list
     * screen, even when building the params failed part way.
     */
    @ReactMethod
    public void goToBigWinFullList(final int reactTag, final Promise promise){

        BigWinInfo bigWinInfo = ReactNativeBigWinActivity.getBigWinInfo();
        if (bigWinInfo == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "bigWinInfo is null"));
        } else {
            // The params hold moduleName, initialProperties.gameId and title, and
            // CommonReactNativeActivity receives them as one JSON string.
            JSONObject params = new JSONObject();
            try {
                params.put("moduleName", "BigWinFullList");
                JSONObject initialProperties = new JSONObject();
                // The static info is read a second time here rather than through the local
                // bigWinInfo.
                initialProperties.put("gameId", ReactNativeBigWinActivity.getBigWinInfo().game_id);
                params.put("initialProperties", initialProperties);
                // The title falls back to the bare heading when the game name cannot be read, and
                // the inner try keeps that failure from dropping the other params.
                String title = "我是大赢家";
                try {
                    String gameName = bigWinInfo.game_info.game_name.utf8();
                    title = title + "-" + gameName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The title is put after the inner try, so it is present whenever the outer block
                // gets this far.
                params.put("title", title);
            } catch (Exception e) {
                // When a put fails, params keeps only the entries added before the failure and is
                // still sent.
                e.printStackTrace();
            }
            // The activity is started on ActivityManager's current activity, not on
            // getCurrentActivity(), so there is no null check here.
            Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), CommonReactNativeActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("react_native_info", params.toString());
            // The start comes from an activity context, so this intent needs no
            // FLAG_ACTIVITY_NEW_TASK, unlike goToReact.
            ActivityManager.getInstance().currentActivity().startActivity(intent);
            promise.resolve("success");
        }

    }

    /**
     * Opens ReactNativeBigWinActivity, which holds the same static info the other big-win methods
     * read.
     */
    @ReactMethod
    public void goToBigWin(final int reactTag, int gameId, final Promise promise){

        // gameId is not used; the game comes from the stored big-win info.
        BigWinInfo bigWinInfo = ReactNativeBigWinActivity.getBigWinInfo();
        if (bigWinInfo == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "bigWinInfo is null"));
        } else {
            // The params built here are never passed to the intent, so the activity opens without
            // them.
            JSONObject params = new JSONObject();
            try {
                params.put("moduleName", "BigWinFullList");
                JSONObject initialProperties = new JSONObject();
                initialProperties.put("gameId", ReactNativeBigWinActivity.getBigWinInfo().game_id);
                params.put("initialProperties", initialProperties);
                params.put("title", "我是大赢家-" + bigWinInfo.game_info.game_name.utf8());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The intent carries no extras, so the screen must rely on its own stored state.
            Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), ReactNativeBigWinActivity.class);
            ActivityManager.getInstance().currentActivity().startActivity(intent);
            // Resolves with the bare string "success", like goToReact and goToPlayBigWin.
            promise.resolve("success");
        }

    }

    /**
     * Looks up the game by id and opens its rank screen only after the lookup succeeds.
     */
    @ReactMethod
    public void goToGameRankPage(final int reactTag, final ReadableMap rankInfo, final Promise promise){

        // Captured before the async lookup so the callback launches from the activity that was
        // current when the call was made.
        final Activity currentActivity = getCurrentActivity();
        // getCurrentActivity() returns null when no activity is attached to the React context;
        // this is reported through resolve, not reject.
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // gameId and isLastWeek are read once here, before the async lookup starts.
            int gameId = ReactUtils.getIntFromReadableMap(rankInfo, "gameId");

            final boolean isLastWeek = ReactUtils.getBooleanFromReadableMap(rankInfo, "isLastWeek");

            // The promise settles only inside this callback, once the game info lookup finishes or
            // fails.
            GameDataManager.getInstance().getGameInfoById(gameId,new IResultListener<GameInfo>() {
                @Override
                public void onSuccess(GameInfo gameInfo) {
                    // putExtra accepts only Serializable or Parcelable objects here, so GameInfo
                    // has to stay one of those for this line to compile.
                    Intent intent = new Intent(currentActivity, GameRankActivity.class);
                    intent.putExtra("gameInfo", gameInfo);
                    // The extra key is the lower-case "islastweek", which the rank screen must
                    // read with that exact spelling.
                    intent.putExtra("islastweek", isLastWeek);
                    // The captured activity is used even if it has been finished while the lookup
                    // was running.
                    currentActivity.startActivity(intent);

                    WritableMap resultMap = Arguments.createMap();
                    resultMap.putString("success", "go to gamerank");
                    promise.resolve(resultMap);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The lookup's own error code and message are forwarded, unlike the fixed -1
                    // used for the missing activity.
                    promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, errorMessage));
                }
            });
        }

    }

    /**
     * Resolves only after the game info lookup finishes, so a slow lookup delays the JS promise.
     */
    @ReactMethod
    public void goToGame(final int reactTag, final int gameId, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            GameDataManager.getInstance().getGameInfoById(gameId,new IResultListener<GameInfo>() {
                @Override
                public void onSuccess(GameInfo gameInfos) {

                    // GameUtil picks the screen or launch path from gameInfos, with no extra
                    // options passed.
                    GameUtil.launchGameDetailOrSingleGame(gameInfos, currentActivity, null);

                    WritableMap resultMap = Arguments.createMap();
                    // gameId is final so the callback can capture it; gameId 42 gives the message
                    // "go to game 42".
                    resultMap.putString("success", "go to game " + gameId);
                    promise.resolve(resultMap);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, errorMessage));
                }

            });
        }

    }

    /**
     * Opens the arena screen from the current activity and resolves at once.
     */
    @ReactMethod
    public void goToHit(final int reactTag, final int gameId, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // gameId only appears in the result message; the arena screen is opened without it.
            Intent intent = new Intent(currentActivity, ArenaActivity.class);
            // The intent has no extras, so the arena screen starts in its default state.
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "go to arena " + gameId);
            promise.resolve(resultMap);
        }

    }

    /**
     * Same pattern as goToHit, but opening the limited arena screen.
     */
    @ReactMethod
    public void goToArena(final int reactTag, final int arenaId, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // arenaId only appears in the result message; it is not passed to the screen.
            Intent intent = new Intent(currentActivity, LimitedArenaActivity.class);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "go to limitedarena " + arenaId);
            promise.resolve(resultMap);
        }

    }

    /**
     * Opens the coupon exchange screen; the success message keeps a trailing space.
     */
    @ReactMethod
    public void goToGift(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, CouponExchangeActivity.class);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "go to CouponExchange ");
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens the in-app browser on the given URL and resolves at once.
     */
    @ReactMethod
    public void goToWeb(final int reactTag, final String webUrl, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, X5BrowserActivity.class);
            // The browser is forced to portrait and non-fullscreen, and webUrl is passed on
            // unchecked.
            intent.putExtra("BROWSER_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // BROWSER_FULLSCREEN is passed as the int 0, so the browser must read it as an int
            // extra.
            intent.putExtra("BROWSER_FULLSCREEN", 0);
            intent.putExtra("url", webUrl);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            // The URL is echoed into the result message, e.g. "goToWeb " followed by the full URL.
            resultMap.putString("success", "goToWeb " + webUrl);
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens the game list screen from the current activity.
     */
    @ReactMethod
    public void goToGameList(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, GameListActivity.class);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToGameList");
            promise.resolve(resultMap);
        }
    }

    /**
     * Starts the same activity as goToGameList with no extras.
     */
    @ReactMethod
    public void goToSingleGameList(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // Opens the same screen as goToGameList; only the result message differs.
            Intent intent = new Intent(currentActivity, GameListActivity.class);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToSingleGameList");
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens MainActivity on its main page by way of the splash page key.
     */
    @ReactMethod
    public void goToHomePage(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, MainActivity.class);
            // The SplashActivity.PAGE_* values of EXTRA_KEY_TO_PAGE pick the tab MainActivity shows.
            // The result says "goToRankPage" even though this is the home page.
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MAIN);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToRankPage");
            promise.resolve(resultMap);
        }
    }

    /**
     * Same MainActivity launch as goToHomePage, selecting the friend page instead.
     */
    @ReactMethod
    public void goToFriendListPage(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, MainActivity.class);
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToFriendListPage");
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens MainActivity on the leaderboard page.
     */
    @ReactMethod
    public void goToRankPage(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, MainActivity.class);
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_LEADERBOARD);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToRankPage");
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens MainActivity on the user task page; the message says "GiftPage".
     */
    @ReactMethod
    public void goToGiftPage(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, MainActivity.class);
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_USERTASK);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "go to GiftPage ");
            promise.resolve(resultMap);
        }
    }

    /**
     * Opens MainActivity on the message page.
     */
    @ReactMethod
    public void goToMessageListPage(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            Intent intent = new Intent(currentActivity, MainActivity.class);
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE);
            currentActivity.startActivity(intent);
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "goToMessageListPage");
            promise.resolve(resultMap);
        }
    }

    /**
     * Closes the activity currently hosting the React view.
     */
    @ReactMethod
    public void back(final int reactTag, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // finish() only requests the close, so the promise resolves before the activity is
            // gone.
            currentActivity.finish();
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("success", "back");
            promise.resolve(resultMap);
        }
    }

    /**
     * Finishes the current activity and resolves with the index in the message.
     */
    @ReactMethod
    public void backToSpecifiedTab(final int reactTag, int index, final Promise promise){

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "activity is null"));
        } else {

            // index only appears in the result message; this behaves the same as back() and only
            // finishes the current activity.
            currentActivity.finish();
            WritableMap resultMap = Arguments.createMap();
            // Index 2 gives the message "backToSpecifiedTab 2".
            resultMap.putString("success", "backToSpecifiedTab " + index);
            promise.resolve(resultMap);
        }

    }

}
