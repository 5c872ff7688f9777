package com.zennoren.apollo.modules.h5.js.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import dalvik.system.DexClassLoader;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {

    public static final String TAG = PluginManager.class.getSimpleName();

    public static final String PROTOCOL_NAME = "wegame://";
    public static final String EVENT_TYPE = "eventType";

    /**
     * Event names sent in push data under EVENT_TYPE; this class itself sends only the finish
     * event.
     */
    public static final String ACTIVITY_RESUME_EVENT = "activityResume";
    public static final String ACTIVITY_PAUSE_EVENT = "activityPause";
    public static final String ACTIVITY_FINISH_EVENT = "activityFinish";

    public static final String SLIDER_MUSIC_CLICKED_EVENT = "sliderMusicClicked";
    public static final String SLIDER_RULE_CLICKED_EVENT = "sliderRuleClicked";
    public static final String SLIDER_PLAY_AGAIN_CLICKED_EVENT = "sliderPlayAgainClicked";

    public static final String PLAY_AGAIN_FROM_RESULT = "playAgainFromResult";
    public static final String EXIT_BY_BACKPRESS = "exitByBackPress";

    private static PluginManager instance;

    /**
     * Held weakly so this process-wide object does not keep a finished screen or its web views
     * alive; the getters return null once the referent is collected.
     */
    private WeakReference<WebView> mWebView;
    private WeakReference<OnFinishListener> mOnFinishListener;
    private WeakReference<Activity> mActivity;

    /**
     * pluginMap also serves as the lock for both maps; the counts map records how many times each
     * namespace was registered.
     */
    private final HashMap<String, PluginInfo> pluginMap = new HashMap<String, PluginInfo>();
    private final HashMap<String, Integer> pluginRegisterTimesMap = new HashMap<String, Integer>();

    private WeakReference<com.tencent.smtt.sdk.WebView> mX5WebView;

    private PluginManager() {}

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    public void setWebView(WebView webView) {
        this.mWebView = new WeakReference<WebView>(webView);
    }

    public void setX5WebView(com.tencent.smtt.sdk.WebView x5WebView) {
        this.mX5WebView = new WeakReference<com.tencent.smtt.sdk.WebView>(x5WebView);
    }

    /**
     * Clears only when the given view is the current one, so a view set later by another screen is
     * kept.
     */
    public void clearX5WebView(com.tencent.smtt.sdk.WebView x5WebView) {
        com.tencent.smtt.sdk.WebView current = getX5WebView();
        if (current == x5WebView) {
            mX5WebView = null;
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = new WeakReference<OnFinishListener>(onFinishListener);
    }

    /**
     * Uses the same identity check as clearX5WebView, applied to the listener.
     */
    public void clearOnFinishListener(OnFinishListener onFinishListener) {
        OnFinishListener listener = null;
        if (mOnFinishListener != null) {
            listener = mOnFinishListener.get();
        }
        if (listener != null && onFinishListener == listener) {
            mOnFinishListener = null;
        }
    }

    /**
     * Forwards to the listener's onFinishCommand; with no live listener it only logs.
     */
    public void finish() {
        OnFinishListener listener = null;
        if (mOnFinishListener != null) {
            listener = mOnFinishListener.get();
        }
        if (listener != null) {
            listener.onFinishCommand();
        } else {
            Logger.e(TAG, "finish called,but listen is null");
        }
    }

    /**
     * Sends {"eventType":"activityFinish"} to the page through push2JavaScript.
     */
    public void notifyFinish() {
        Logger.d(TAG, "activityFinishEvent triggered");
        JSONObject data = new JSONObject();
        try {
            data.put(PluginManager.EVENT_TYPE, PluginManager.ACTIVITY_FINISH_EVENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        push2JavaScript(data);
    }

    public WebView getWebView() {
        return mWebView != null ? mWebView.get() : null;
    }

    public com.tencent.smtt.sdk.WebView getX5WebView() {
        return mX5WebView != null ? mX5WebView.get() : null;
    }

    /**
     * Every call raises the namespace's count, but only the first instance is stored and gets
     * onCreate; a later instance is dropped and false is returned. E.g. two registrations leave a
     * count of 2.
     */
    public boolean registerPlugin(PluginInfo pluginInfo) {
        boolean result = false;
        synchronized (pluginMap) {
            Integer integer = pluginRegisterTimesMap.get(pluginInfo.getNameSpace());
            if (integer == null) {
                integer = 0;
            }
            pluginRegisterTimesMap.put(pluginInfo.getNameSpace(), integer + 1);

            if (pluginMap.get(pluginInfo.getNameSpace()) == null) {
                pluginMap.put(pluginInfo.getNameSpace(), pluginInfo);
                pluginInfo.onCreate();
                result = true;
                Log.d(TAG, "register " + pluginInfo.getNameSpace() + " first called");
            } else {
                Logger.d(TAG, "plugin " + pluginInfo.getNameSpace() + " already exists,now repeat times is " + (integer + 1));
            }

        }
        return result;
    }

    /**
     * Calls onDestroy and removes the plugin only when its count is 1 or less; otherwise it just
     * decrements, e.g. a count of 2 drops to 1 and the plugin stays. Returns true whenever the
     * namespace was registered.
     */
    public boolean unregisterPlugin(String namespace) {

        boolean result = false;
        synchronized (pluginMap) {
            if (pluginMap.get(namespace) != null) {
                Integer integer = pluginRegisterTimesMap.get(namespace);
                if (integer == null) {
                    integer = 0;
                }
                if(integer <= 1){
                    pluginRegisterTimesMap.remove(namespace);
                    PluginInfo pluginInfo =pluginMap.get(namespace);
                    if (pluginInfo != null) {
                        pluginInfo.onDestroy();
                        Logger.d(TAG, "unregister " + pluginInfo.getNameSpace() + ",onDestroy called.");
                    }
                    pluginMap.remove(namespace);
                }else{
                    integer -= 1;
                    pluginRegisterTimesMap.put(namespace,integer);
                    Logger.d(TAG, "unregister " + namespace + ",now repeat times is " + (integer));
                }
                result = true;

            }
        }
        return result;
    }

    public void unregisterAllPlugin() {
        // Keys are copied under the lock because unregisterPlugin removes entries from the map;
        // each plugin gets one unregister, so a plugin registered twice stays with a count of 1.
        ArrayList<String> keys = new ArrayList<String>();
        synchronized (pluginMap) {
            Set<String> tmpKeys = pluginMap.keySet();
            for (String key : tmpKeys) {
                keys.add(key);
            }
            Log.d(TAG, "all plugin has bean cleared");
        }
        for (String key : keys) {
            unregisterPlugin(key);
        }
    }

    public boolean checkApiSupport(String nameAndVersion) {
        return false;
    }

    public void triggerUpdatePlugin() {

    }

    public boolean handleJsRequest(Context context, String url, GameInfo gameInfo) {

        String protocol = url.substring(0, PROTOCOL_NAME.length());

        if (protocol.toLowerCase().startsWith(PROTOCOL_NAME) && gameInfo != null) {
            boolean handleResult = false;
            String data = url.substring(PROTOCOL_NAME.length(), url.length());
            String reg = "(.*?)/(.*?)/(.+)";
            Pattern pattern = Pattern.compile(reg);
            Matcher result = pattern.matcher(data);
            boolean b = result.matches();
            if (b && result.groupCount() >= 3) {
                String namespace = result.group(1);
                String method = result.group(2);
                String p = result.group(3);
                JSONObject params = null;

                try {
                    // The remainder is URL-decoded and parsed as JSON, then gameId is added; if
                    // decoding or parsing fails, params stays null and the plugin still receives
                    // the call.
                    String urlDecodeStr = URLDecoder.decode(p, "utf-8");
                    params = new JSONObject(urlDecodeStr);
                    params.put("gameId", gameInfo.game_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PluginInfo pluginInfo = pluginMap.get(namespace);
                if (pluginInfo != null) {

                    try {
                        handleResult = pluginInfo.handleRequest(context, url, method, params);
                    } catch (Exception e) {
                        // 吃掉error
                        handleResult = false;
                    }

                } else {
                    // An unknown namespace is loaded from its jar, registered and then called
                    // directly; here an exception from handleRequest is not caught, unlike the
                    // branch above.
                    DexClassLoader dexClassLoader = PluginLoader.createDexLoader(namespace, context);
                    if (dexClassLoader != null) {
                        PluginLoader.registerPluginFromDexClassLoader(dexClassLoader, namespace);
                        PluginInfo pluginInfo1 = pluginMap.get(namespace);
                        if (pluginInfo1 != null) {
                            return pluginInfo1.handleRequest(context, url, method, params);
                        }
                    }
                    Log.e(TAG, namespace + " plugin not found,plugin count is " + pluginMap.keySet().size());
                }
            }
            // Also false when the URL does not match the pattern.
            return handleResult;
        }
        return false;
    }

    public void callback2JavaScript(String functionName) {
        callback2JavaScript(functionName, null);
    }

    public void push2JavaScript(JSONObject data) {
        // The && chain turns the call into a no-op when window.WeGame or the function is missing;
        // null data calls it with no argument.
        String url = "javascript:window && window.WeGame && window.WeGame.onPushReceived" +
                " && window.WeGame.onPushReceived";
        String dataStr = data == null ? "" : data.toString();
        url += "(" + (TextUtils.isEmpty(dataStr) ? "" : dataStr) + ")";
        callJavascript(url);
    }

    public void callback2JavaScript(String functionName, JSONObject data) {
        String url = "javascript:window && window.WeGame && window.WeGame.executeCallback" +
                " && window.WeGame.executeCallback";
        String dataStr = data == null ? "" : data.toString();
        // JSONObject.quote makes the name a JavaScript string literal, and the data becomes a
        // second argument, e.g. ("cb",{"code":1}).
        url += "(" + JSONObject.quote(functionName) + (TextUtils.isEmpty(dataStr) ? "" : "," + dataStr) + ")";
        callJavascript(url);
    }

    private void callJavascript(final String url) {
        // Two separate posts, one per web view type, and each reads its view only when it runs. A
        // page held in both kinds of view gets the script twice. A missing system WebView is
        // skipped silently, while a missing X5 view is logged.
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                WebView webView = getWebView();
                if (webView != null) {
                    try {
						webView.loadUrl(url);
					} catch (NullPointerException e) {
						Logger.e(TAG, "loadUrl when webView is destroyed.");
					}
                    Logger.d(TAG, "load url:"+url);
                }
            }
        });
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {

                com.tencent.smtt.sdk.WebView x5WebView = getX5WebView();
                if (x5WebView != null) {
                    try {
						x5WebView.loadUrl(url);
					} catch (NullPointerException e) {
						Logger.e(TAG, "loadUrl when x5WebView is destroyed.");
					}
                     Logger.d(TAG, "load url:"+url);
                } else {
                    Logger.e(TAG, "try to call: "+ url +",x5WebView is null.");
                }
            }
        });
    }

    /**
     * Wraps the code and message as {code, message} and delivers them through the named callback.
     */
    public void callbackError(int errorCode, String errorMsg, String callbackName) {

        JSONObject data = new JSONObject();

        try {
            data.put("code", errorCode);
            data.put("message", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback2JavaScript(callbackName, data);
        Logger.e(TAG, data.toString());

    }

    /**
     * Set through setOnFinishListener; finish() calls onFinishCommand on it.
     */
    public static interface OnFinishListener {
        public void onFinishCommand();
    }
}
