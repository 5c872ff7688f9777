/*
 * Static helpers that classify the active connection, choose the server environment and socket
 * address, and run simple HTTP GET requests off the calling thread. The connection type comes from
 * ConnectivityManager. The formal environment is chosen from Wi-Fi state and the SIM subscriber
 * ID, while test or dev comes from a stored config setting, which isNowFormalEnv honors only in
 * debuggable builds. Requests and the no-network overlay are posted to named HandlerFactory
 * threads, so their work runs after the call returns.
 */
package com.zennoren.apollo.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetworkUtil {

    public static final String TAG = NetworkUtil.class.getSimpleName();

    //1 - 未连接,2 - 移动网络,3 - WIFI
    public static final int NETWORK_NULL = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 3;
    /**
     * Returned for an active connection that is neither Wi-Fi nor mobile.
     */
    public static final int NETWORK_UNKNOWN = 4;
    /**
     * Holds the last result of getNetworkType; -1 means not yet computed, and resetNetworkType
     * restores it before recomputing.
     */
    private static int sCurrentNetwork = -1;

    /**
     * getFormalEnvType picks one of the four Formal values from the connection and the SIM; Test
     * and Dev come only from the stored key_server_type setting, in getNetworkEnvType.
     */
    public enum NetworkEnvType {
        FormalCM,
        FormalUnicom,
        FormalTelecom,
        FormalCap,

        Test,
        Dev
    }

    public static final String SOCKET_URL_TEST = "203.0.113.5:12000";

    public static final String SOCKET_URL_DEV_0 = "10.12.234.229:12000";
    public static final String SOCKET_URL_DEV_1 = "10.12.234.229:12001";
    public static final String SOCKET_URL_DEV_2 = "10.12.234.229:12002";
    public static final String SOCKET_URL_DEV_3 = "10.12.234.229:12003";
    public static final String SOCKET_URL_DEV_4 = "10.12.234.229:12004";
    public static final String SOCKET_URL_DEV_5 = "10.12.234.229:12005";
    public static final String SOCKET_URL_DEV_6 = "10.12.234.229:12006";

    public static final String SOCKET_URL_FORMAL = "203.0.113.1:12000";
    public static final String SOCKET_URL_FORMAL_TELECOM = "203.0.113.1:12000";
    public static final String SOCKET_URL_FORMAL_CM = "203.0.113.2:12000";
    public static final String SOCKET_URL_FORMAL_UNICOM = "203.0.113.3:12000";
    private static final String SOCKET_URL_FORMAL_CAP = "203.0.113.4:12000";

    public static final String DEFAULT_SOCKET_IP = "203.0.113.1";
    public static final int DEFAULT_SOCKET_PORT = 12000;

    public static final String FORMAL_TYPE_NAME = "formal";
    public static final String TEST_TYPE_NAME = "test";
    public static final String DEV_TYPE_NAME = "dev";

    /**
     * Queries the active network on every call instead of returning the cached value, then stores
     * the mapped code in sCurrentNetwork and returns it. A null NetworkInfo, meaning there is no
     * active network, maps to NETWORK_NULL.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo == null) {
            sCurrentNetwork = NetworkUtil.NETWORK_NULL;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            sCurrentNetwork = NetworkUtil.NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            sCurrentNetwork = NetworkUtil.NETWORK_MOBILE;
        } else {
            sCurrentNetwork = NetworkUtil.NETWORK_UNKNOWN;
        }

        return sCurrentNetwork;
    }

    /**
     * Clears the cached code and recomputes it at once, so after this call sCurrentNetwork holds a
     * fresh value; NetworkChangedReceiver calls it on each connectivity broadcast.
     */
    public static void resetNetworkType(Context context) {
        sCurrentNetwork = -1;
        getNetworkType(context);
    }

    /**
     * Any active network counts as available, NETWORK_UNKNOWN types included; whether a server can
     * be reached is not checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        return (NetworkUtil.getNetworkType(context) != NetworkUtil.NETWORK_NULL);
    }

    /**
     * Returns a host:port string for the formal socket server. It starts from the telecom entry,
     * and because the switch has no default, that value stands for any unmatched type. Example: on
     * mobile data with a subscriber ID starting 46001, getFormalEnvType gives FormalUnicom and the
     * unicom entry is returned.
     */
    public static String getFormalServerIP() {
        String formalServerIP = SOCKET_URL_FORMAL_TELECOM;
        NetworkEnvType envType = getFormalEnvType();
        switch (envType) {
            case FormalTelecom:
                formalServerIP = SOCKET_URL_FORMAL_TELECOM;
                break;
            case FormalCM:
                formalServerIP = SOCKET_URL_FORMAL_CM;
                break;
            case FormalUnicom:
                formalServerIP = SOCKET_URL_FORMAL_UNICOM;
                break;
            case FormalCap:
                formalServerIP = SOCKET_URL_FORMAL_CAP;
                break;
        }
        return formalServerIP;
    }

    /**
     * Wi-Fi always maps to FormalTelecom without reading the SIM. On any other connection,
     * including none, the subscriber ID is matched by prefix: 46000 or 46002 gives FormalCM, 46001
     * gives FormalUnicom, 46003 gives FormalTelecom, any other prefix gives FormalCap, and a null
     * ID gives FormalTelecom.
     */
    public static NetworkEnvType getFormalEnvType() {
        NetworkEnvType envType;

        if (isWifi()) {
            envType = NetworkEnvType.FormalTelecom;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApp.getGlobalContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null)
                envType = NetworkEnvType.FormalTelecom;
            else {
                Logger.d(TAG, "current IMSI is " + IMSI);
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    envType = NetworkEnvType.FormalCM;
                } else if (IMSI.startsWith("46001")) {
                    envType = NetworkEnvType.FormalUnicom;
                } else if (IMSI.startsWith("46003")) {
                    envType = NetworkEnvType.FormalTelecom;
                } else {
                    envType = NetworkEnvType.FormalCap;
                }
            }
        }
        return envType;
    }

    /**
     * Makes the same Wi-Fi test as getNetworkType, but with the application context from BaseApp,
     * so it needs no Context argument; with no active network it returns false.
     */
    public static boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                BaseApp.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither link-local nor
     * loopback, so it may be IPv4 or IPv6 depending on that order. It returns an empty string when
     * no such address exists or when enumeration throws SocketException.
     */
    public static String getLocalIP() {
        try {
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();
                 mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf
                        .getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    // 如果不是链路本地地址或回环地址
                    if (!inetAddress.isLinkLocalAddress() && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("Error", "get local ip failed,message : " + ex.getMessage());
        }
        return "";
    }

    /**
     * For a non-200 reply onFail receives the HTTP status; when connecting or reading throws
     * IOException it receives -1.
     */
    public interface RequestCallback {
        public void onSuccess(String responseString);

        public void onFail(int errorCode, String message);
    }

    /**
     * Runs on the "thread_network" handler, so both callbacks arrive on that thread, not the
     * caller's. A malformed URL only logs, and neither callback is called; an IOException is
     * reported through onFail.
     */
    public static void request(final String url, final RequestCallback callback) {
        HandlerFactory.getHandler("thread_network").post(new Runnable() {
            @Override
            public void run() {
                try {

                    URL _url = new URL(url);
                    HttpURLConnection connection;
                    connection = (HttpURLConnection) _url.openConnection();
                    // Replaces the default Accept-Encoding with an empty value, so the server is
                    // not asked for a compressed body and the stream is read as sent.
                    connection.setRequestProperty("Accept-Encoding", "");
                    connection.connect();

                    // Only 200 counts as success; any other code, such as 204 or 404, goes to
                    // onFail with that status as errorCode.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        // Decodes with the platform default charset, which on Android is UTF-8.
                        InputStreamReader isReader = new InputStreamReader(is);
                        BufferedReader bufReader = new BufferedReader(isReader);
                        String line = "";
                        String responseStr = "";
                        // readLine drops line terminators, so lines are joined with nothing
                        // between them: a body of "a\nb" reaches onSuccess as "ab".
                        while ((line = bufReader.readLine()) != null)
                            responseStr += line;
                        callback.onSuccess(responseStr);
                    } else {
                        Log.e(TAG, "response code : " + responseCode + ",url : " + url);
                        callback.onFail(responseCode, "request failed");
                    }

                    // Reached only when no exception was thrown, and only after the callback has
                    // returned.
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    Log.e(TAG, "url illegal : " + url);
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(TAG, "connect failed : " + url);
                    e.printStackTrace();
                    callback.onFail(-1, "connect failed");
                }
            }
        });
    }

    /**
     * Maps the stored key_server_type: "test" gives Test and "dev" gives Dev. Anything else,
     * including the empty default when the key is unset, falls back to the SIM-based formal type
     * from getFormalEnvType.
     */
    public static NetworkEnvType getNetworkEnvType() {
        String serverType = ConfigsSharedPreferenceManager.getInstance()
                .getString("key_server_type", "");

        NetworkEnvType networkEnvType;
        switch (serverType) {
            case TEST_TYPE_NAME:
                networkEnvType = NetworkEnvType.Test;
                break;
            case DEV_TYPE_NAME:
                networkEnvType = NetworkEnvType.Dev;
                break;
            default:
                networkEnvType = getFormalEnvType();
        }

        return networkEnvType;
    }

    /**
     * The listed formal variants give "formal", Test and Dev give the names that getNetworkEnvType
     * matches, and any unlisted value keeps "default".
     */
    public static String getNetworkEnvTypeName(NetworkEnvType networkEnvType) {
        String typeName = "default";
        switch (networkEnvType) {
            case FormalTelecom:
            case FormalCM:
            case FormalUnicom:
                typeName = FORMAL_TYPE_NAME;
                break;
            case Test:
                typeName = TEST_TYPE_NAME;
                break;
            case Dev:
                typeName = DEV_TYPE_NAME;
                break;
        }
        return typeName;
    }

    /**
     * Unlike getNetworkEnvType, an unset key here defaults to formal. In a non-debuggable build
     * the stored setting is ignored and the result is always true; a debuggable build returns true
     * only when the setting is "formal" or absent.
     */
    public static boolean isNowFormalEnv() {
        String serverType = ConfigsSharedPreferenceManager.getInstance()
                .getString("key_server_type",
                        NetworkUtil.FORMAL_TYPE_NAME);

        if (!BaseActivity.isDebuggable()) {
            serverType = NetworkUtil.FORMAL_TYPE_NAME;
        }
        return serverType.equals(NetworkUtil.FORMAL_TYPE_NAME);
    }

    /**
     * True while a show request is posted but has not yet run, so repeated calls in that window
     * collapse into one post.
     */
    private static volatile boolean isPreparingToShowNoNetworkDialog = false;

    /**
     * Example: three calls made before the UI thread runs produce one posted Runnable. A call made
     * after it runs posts again, and NoNetworkDialog.show then returns early if the overlay is
     * already added.
     */
    public static void postShowNetworkInvalidDialog() {
        if (isPreparingToShowNoNetworkDialog) {
            return;
        }
        isPreparingToShowNoNetworkDialog = true;
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // Cleared before showing, so calls made from now on can post a new request.
                isPreparingToShowNoNetworkDialog = false;
                NetworkDialogManager.getInstance().showNoNetworkDialog();
            }
        });
    }

}
