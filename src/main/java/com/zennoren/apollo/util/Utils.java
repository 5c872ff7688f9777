/*
 * Static helpers for the app. Byte arrays are joined, cut, packed into big-endian ints and dumped
 * to the log. Numbers and dates are formatted, text goes to the clipboard, and a named video file
 * is prepared in private storage. A support-page URL is assembled from login, user, package and
 * device data, and the build channel is checked against manifest meta-data. Values are converted
 * both ways between org.json and React Native bridge maps and arrays, the current process is
 * identified, and services are started or bound with errors only logged. Helpers that need a
 * Context without taking one read it from BaseApp.getContext(), so that must be ready first.
 */
package com.zennoren.apollo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.DesUtils;
import com.syrenor.common.utils.MD5Utils;
import com.syrenor.common.utils.NetworkStateUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and keeps no state between calls, and the converters
 * recurse into each other for nested objects and arrays.
 */
public class Utils {
    /**
     * 合并两个不固定长度的byte数组
     */
    public static byte [ ] concatBytes(byte[] firstBytes, byte [ ] secondBytes) {
        // With a null first array the second is returned as is, or a new empty array when both are
        // null; e.g. null and {1,2} returns that same {1,2} instance.
        if (firstBytes == null) {
            if (secondBytes == null) {
                secondBytes = new byte [0];
            }
        }
        else {
            // A null second array makes the first array itself the result, with no copy made.
            if (secondBytes == null) {
                secondBytes = firstBytes;
            }
            else {
                // Both present: the result length is the sum, and the second array starts at index
                // firstBytes.length, so {1,2} and {3} give {1,2,3}.
                byte [ ] _sourceByteArray =
                        new byte [firstBytes.length + secondBytes.length];
                System.arraycopy(firstBytes, 0,
                        _sourceByteArray, 0, firstBytes.length);
                System.arraycopy(secondBytes, 0,
                        _sourceByteArray, firstBytes.length, secondBytes.length);
                secondBytes = _sourceByteArray;
            }
        }
        return secondBytes;
    }

    /**
     *只取前面固定长度
     */
    public static byte[] subByteArray(byte [] sourceByteArray, int length) {
        byte [ ] _sourceByteArray = null;
        if (sourceByteArray != null) {
            // Returns null instead of an empty array when the source is empty, length is zero or
            // length exceeds the source; e.g. 5 bytes with length 3 copies bytes 0 to 2.
            if (sourceByteArray.length != 0
                    && length != 0
                    && sourceByteArray.length >= length) {
                _sourceByteArray = new byte [length];

                System.arraycopy(sourceByteArray, 0,
                        _sourceByteArray, 0, length);
            }
        }
        return _sourceByteArray;
    }

    /**
     *只取后面固定长度
     */
    public static byte[] sliceByteArray(byte [] sourceByteArray, int length) {
        byte [ ] _sourceByteArray = null;
        // The result drops the first length bytes and keeps the rest: 5 bytes with length 2 gives
        // the last 3 bytes, and length equal to the source size gives an empty array, while an
        // empty source or zero length gives null.
        if (sourceByteArray.length != 0
                && length != 0
                && sourceByteArray.length >= length) {
            _sourceByteArray = new byte[sourceByteArray.length - length];
            System.arraycopy(sourceByteArray, length,
                    _sourceByteArray, 0, sourceByteArray.length - length);
        }
        return _sourceByteArray;
    }

    public static int bytes4ToInt(byte[] src) {
        // Reads the first four bytes as a big-endian int; masking each with 0xFF stops negative
        // bytes from sign-extending into higher bits. Example: {0x00,0x00,0x01,0x02} gives 258.
        // The array needs at least four elements.
        return (src[0] & 0xFF) << 24 | (src[1] & 0xFF) << 16
                | (src[2] & 0xFF) << 8 | src[3] & 0xFF;
    }

    public static byte[] intToBytes4(int value) {
        // Inverse of bytes4ToInt, most significant byte first: 258 becomes {0,0,1,2}, and
        // bytes4ToInt of the result returns the original value for any int.
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    public static void printBytes(String debug_FLAG, byte[] data){
        // A null array is reported under a fixed tag rather than the caller's tag.
        if (data == null) {
            Log.e("printBytesWithHex", "data is null");
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i< data.length; i++){
            // Each byte is printed as an unsigned decimal from 0 to 255, so byte -1 shows as 255.
            sb.append((data[i]&0xFF)+ "   ");
        }
        String dump = sb.toString();
        Log.d(debug_FLAG, dump);
    }

    public static void printBytesWithHex(String debug_FLAG, byte[] data){
        if (data == null) {
            Log.e("printBytesWithHex", "data is null");
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i< data.length; i++){
            // Values below 16 get a leading zero so every byte prints as two uppercase hex digits,
            // e.g. 10 becomes 0A and -1 becomes FF.
            if ((data[i] & 0xFF) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(data[i]&0xFF).toUpperCase());
            sb.append("  ");
        }
        String dump = sb.toString();
        Log.d(debug_FLAG, dump);
    }

    /**
     * 在前面补位
     * @param bitCount 最高Integer的位数
     * @param letter 用于填补的字符
     */
    public static String makeUpInFront(int data, int bitCount, char letter){
        String text = Integer.toString(data);

        // Pads only when shorter; longer numbers come back unchanged. Example: data 7, bitCount 3,
        // letter '0' gives 007. The minus sign counts toward the length, so -5 with bitCount 3
        // gives 0-5.
        if (text.length() < bitCount) {
            int addCount = bitCount - text.length();
            for (int i = 0; i < addCount; i++) {
                text = letter + text;
            }
        }
        return text;
    }

    public static boolean isSameDay(long time1, long time2) {
        // One day is 86,400,000 ms, which fits in an int.
        long millisOfOneDay = 1000 * 60 * 60 * 24;
        // Integer division gives the day count since the epoch, so days are split at UTC midnight,
        // not at local midnight; 0 and 86,399,999 count as the same day, while 86,400,000 is the
        // next.
        return Math.floor(time1 / millisOfOneDay) == Math.floor(time2 / millisOfOneDay);
    }

    /**
     * 复制聊天消息到粘贴板
     */
    public static void copyToClipBoard(String info) {
        ClipboardManager myClipboard = (ClipboardManager) BaseApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds a plain-text clip under a fixed label; setPrimaryClip replaces whatever the
        // clipboard held.
        ClipData myClip = ClipData.newPlainText("聊天信息", info);
        myClipboard.setPrimaryClip(myClip);
    }


    public static File getVideoFile(String videoName) {
        // Looks in the app's private files directory first; only a missing file triggers the copy,
        // so an existing file is reused as it is.
        File videoFile = BaseApp.getContext().getFileStreamPath(videoName);

        if (!videoFile.exists()) {
            videoFile = copyVideoFile(videoName);
        }

        return videoFile;
    }

    //copy raw 目录下的视频文件到私有目录
    private static File copyVideoFile(String videoName) {
        boolean copied = false;
        try {
            // MODE_PRIVATE creates the file in private storage, or truncates it if it already
            // exists.
            FileOutputStream fos = BaseApp.getContext().openFileOutput(videoName, Context.MODE_PRIVATE);
            // no raw resource is mapped for any name, so videoId stays 0
            int videoId = 0;
            switch (videoName) {
                case "background2":
                    break;
                case "tutorial2":
                    break;
            }
            InputStream in = BaseApp.getContext().getResources().openRawResource(videoId);
            byte[] buff = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks; writing len bytes matters because the last read may fill
            // only part of the buffer.
            while ((len = in.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            // Set only after the whole stream is copied, so the finally block can tell a complete
            // copy from a partial one.
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Removing the incomplete file means a later getVideoFile call tries the copy again
            // instead of reusing a broken file.
            if (!copied) {
                BaseApp.getContext().deleteFile(videoName);
            }
        }
        // If the copy failed, the catch blocks only print the trace, so this existence check is
        // what turns a failed copy into an exception. A partly written file is deleted above, so
        // it does not pass the check.
        File videoFile = BaseApp.getContext().getFileStreamPath(videoName);
        if(!videoFile.exists())
            throw new RuntimeException("video file has problem, are you sure you have background.mp4 in res/raw folder?");

        return videoFile;
    }

    public static String getPackageName() {
        return BaseApp.getContext().getPackageName();
    }

    public static String getSupportUrl() {
        // Parameters are appended in a fixed order, each followed by '&', so the returned URL ends
        // with a trailing '&'.
        StringBuilder urlBuilder = new StringBuilder("https://support.qq.com/embed/app/");

        urlBuilder.append("YOUR_SUPPORT_APP_ID").append("?");

        // A failure while reading the login or user fields leaves the data parameter out, and the
        // remaining parameters are still added.
        try {
            //data数据
            StringBuilder dataBuilder = new StringBuilder();
            dataBuilder.append("openid=").append(URLEncoder.encode(LoginManager.getInstance().getLoginTickets().openId, "UTF-8")).append("&");
            dataBuilder.append("nickname=").append(URLEncoder.encode(UserManager.getInstance().getNickName(), "UTF-8")).append("&");
            dataBuilder.append("headimgurl=").append(URLEncoder.encode(ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 0), "UTF-8")).append("&");
            // The token is the MD5 of the URL-encoded openid joined with the key string, so it is
            // computed over the encoded form, not the raw id.
            dataBuilder.append("token=").append(MD5Utils.md5(URLEncoder.encode(LoginManager.getInstance().getLoginTickets().openId, "UTF-8") + "YOUR_SUPPORT_APP_KEY"));

            //des加密
            urlBuilder.append("data=").append(DesUtils.desCrypto(dataBuilder.toString().getBytes(), "YOUR_SUPPORT_APP_KEY")).append("&");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app name goes through Uri.encode because it may hold non-ASCII characters.
        urlBuilder.append("clientInfo=").append(Uri.encode(BaseApp.getContext().getResources().getString(R.string.app_name))).append("&");
        urlBuilder.append("osVersion=").append(android.os.Build.VERSION.RELEASE).append("&");

        try {
            PackageManager packageManager = BaseApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApp.getContext().getPackageName(), 0);
            String clientVersion = "";
            if (packageInfo != null) {
                clientVersion = packageInfo.versionName + "." + packageInfo.versionCode;
            }

            urlBuilder.append("clientVersion=").append(Uri.encode(clientVersion)).append("&");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Gives values like android_29, taken from the SDK level number.
        urlBuilder.append("os=").append("android_" + android.os.Build.VERSION.SDK_INT).append("&");
        urlBuilder.append("netType=").append(NetworkStateUtils.getNetType(BaseApp.getContext())).append("&");

        try {
            // getDeviceId throws a SecurityException when the phone-state permission is missing;
            // the catch just leaves out the imei parameter.
            TelephonyManager tm = (TelephonyManager) BaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            urlBuilder.append("imei=").append(Uri.encode(imei)).append("&");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // customInfo carries its own key=value pairs joined by '&'; the whole string is encoded as
        // one value, so its inner '&' and '=' do not split the outer query.
        urlBuilder.append("customInfo=").append(Uri.encode("型号="+ android.os.Build.MODEL +"&制造商="+ android.os.Build.MANUFACTURER +"&用户innerid=" + UserManager.getInstance().getInnerId(), "UTF-8")).append("&");

        return urlBuilder.toString();
    }

    public static String getMonthAndDayDateStr(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);

        // Calendar.MONTH is zero-based, hence the +1, and the default time zone applies; e.g. a
        // timestamp on March 5 local time gives 3月5日.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static boolean checkClientChannel(String channelList) {
        // An empty list becomes an empty string, which split turns into one empty entry, so it
        // matches only an empty channel value.
        if(TextUtils.isEmpty(channelList)) {
            channelList = "";
        }
        boolean blRet = false;
        try {
            PackageManager packageManager = BaseApp.getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(BaseApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Entries are separated by '|'. The check passes when the manifest meta-data value
            // ClientVersionChannel equals any entry, ignoring case; e.g. a list a|B matches
            // channel b.
            String[] channels = channelList.split("\\|");
            if(channels != null) {
                for(int i = 0; i < channels.length; i++) {
                    // The |= keeps the result true once any entry matches, and the loop still runs
                    // over every entry.
                    blRet |= applicationInfo.metaData.getString("ClientVersionChannel").toLowerCase().equals(channels[i].toLowerCase());
                }
            }
        } catch (Exception ee) {
            // A missing package, meta-data bundle or ClientVersionChannel key throws inside the
            // try, gets logged here and yields false.
            Logger.e( "checkClientChannel",ee.toString(),ee);
        }
        return blRet;
    }

    public static WritableMap json2WritableMap(JSONObject jsonObject) {
        WritableMap map = Arguments.createMap();

        // Null input returns an empty map, not null.
        if (jsonObject != null) {
            try {
                // Iterate over the JSONObject keys
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The runtime type of each value picks the bridge setter; nested objects and
                    // arrays recurse through the two converters.
                    Object value = jsonObject.get(key);

                    if (value instanceof JSONObject ) {
                        map.putMap(key, json2WritableMap((JSONObject) value));
                    } else if (value instanceof JSONArray) {
                        map.putArray(key, jsonArray2WritableArray((JSONArray) value));
                    } else if (value instanceof String) {
                        map.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        map.putInt(key, (int) value);
                    } else if (value instanceof Long) {
                        map.putString(key, String.valueOf(value));  //js最大number是双精度浮点型, 所以大数转为str
                    } else if (value instanceof Double || value instanceof Float) {
                        map.putDouble(key, (double) value);
                    } else if (value instanceof Boolean) {
                        map.putBoolean(key, (boolean) value);
                    } else {
                        // If it is not supported by the bridge
                        map.putNull(key);
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, so keys after the failing one are missing while
                // earlier ones stay in the returned map.
                e.printStackTrace();
            }
        }

        return map;
    }

    public static WritableArray jsonArray2WritableArray(JSONArray jsonArray) {
        WritableArray writableArray = Arguments.createArray();

        // Mirrors json2WritableMap element by element in index order; a null array gives an empty
        // one, and an exception ends the loop with earlier elements kept.
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);

                    if (value instanceof JSONObject) {
                        writableArray.pushMap(json2WritableMap((JSONObject) value));
                    } else if (value instanceof JSONArray) {
                        writableArray.pushArray(jsonArray2WritableArray((JSONArray) value));
                    } else if (value instanceof String) {
                        writableArray.pushString((String) value);
                    } else if (value instanceof Integer) {
                        writableArray.pushInt((int) value);
                    } else if (value instanceof Long) {
                        writableArray.pushString(String.valueOf(value));  //js最大number是双精度浮点型, 所以大数转为str
                    } else if (value instanceof Double || value instanceof Float) {
                        writableArray.pushDouble((double) value);
                    } else if (value instanceof Boolean) {
                        writableArray.pushBoolean((boolean) value);
                    } else {
                        // If it is not supported by the bridge
                        writableArray.pushNull();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return writableArray;
    }

    public static JSONObject readableMap2JsonObject(ReadableMap readableMap){
        JSONObject jsonObject = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            Object object = null;

            /**
             * react-able数字类型都是Double, 所以这里需要判断
             */
            if (type == ReadableType.Number) {
                object = readableMap.getDouble(key);
                // A number whose int conversion equals it, e.g. 3.0, is stored as Integer 3, while
                // 3.5 stays a Double. Values beyond the int range are clamped by intValue, never
                // compare equal and so stay Double.
                int mid = Double.valueOf((double) object).intValue();
                if (mid == (double) object) {
                    object = readableMap.getInt(key);
                }
            } else if (type == ReadableType.String) {
                object = readableMap.getString(key);
            } else if (type == ReadableType.Boolean) {
                object = readableMap.getBoolean(key);
            } else if (type == ReadableType.Null) {
                // JSONObject.put with a null value removes the key, so null entries are absent
                // from the result.
                object = null;
            } else if (type == ReadableType.Map) {
                object = readableMap2JsonObject(readableMap.getMap(key));
            } else if (type == ReadableType.Array) {
                object = readableArray2JSONArray(readableMap.getArray(key));
            }
            try {
                jsonObject.put(key, object);
            }catch (JSONException e){
                // put throws JSONException for non-finite numbers such as NaN; that key is skipped
                // and the loop goes on.
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    public static JSONArray readableArray2JSONArray(ReadableArray readableArray){
        JSONArray jsonArray = new JSONArray();

        // Unlike the map converter, numbers stay Double here, so 3 arrives as 3.0; a null input
        // yields an empty JSONArray.
        if (readableArray != null) {
            for (int i = 0; i < readableArray.size(); i++) {
                ReadableType type = readableArray.getType(i);
                Object object = null;

                if (type == ReadableType.Number) {
                    object = readableArray.getDouble(i);
                } else if (type == ReadableType.String) {
                    object = readableArray.getString(i);
                } else if (type == ReadableType.Boolean) {
                    object = readableArray.getBoolean(i);
                } else if (type == ReadableType.Null) {
                    object = null;
                } else if (type == ReadableType.Map) {
                    object = readableMap2JsonObject(readableArray.getMap(i));
                } else if (type == ReadableType.Array) {
                    object = readableArray2JSONArray(readableArray.getArray(i));
                }
                try {
                    // A null element is appended as a null entry, which keeps indexes aligned with
                    // the source array.
                    jsonArray.put(object);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return jsonArray;
    }

    public static boolean isMainProcess(Context context){
        // A null context counts as not being in any of the named processes; the sibling checks do
        // the same.
        if (context == null)
            return false;

        String processName = com.syrenor.common.utils.Utils.getMyProcessName(context);
        // The main process is the one whose name equals the package name exactly; the other
        // processes add a suffix to it.
        return processName.equals(context.getPackageName());
    }

    public static boolean isNetworkProcess(Context context){
        if (context == null)
            return false;

        // The expected name is the package name followed by the suffix from the resource string,
        // and only an exact match counts.
        String targetProcessName = context.getPackageName() + context.getResources().getString(R.string.process_name_network);
        String processName = com.syrenor.common.utils.Utils.getMyProcessName(context);
        return processName.equals(targetProcessName);
    }

    public static boolean isBrowserProcess(Context context){
        if (context == null)
            return false;

        // Same rule as the network check, using the browser suffix resource.
        String targetProcessName = context.getPackageName() + context.getResources().getString(R.string.process_name_browser);
        String processName = com.syrenor.common.utils.Utils.getMyProcessName(context);
        return processName.equals(targetProcessName);
    }

    public static boolean isPluginProcess(Context context){
        if (context == null)
            return false;

        // Same rule again, using the plugin suffix resource.
        String targetProcessName = context.getPackageName() + context.getResources().getString(R.string.process_name_plugin);
        String processName = com.syrenor.common.utils.Utils.getMyProcessName(context);
        return processName.equals(targetProcessName);
    }

    public static void startService(Context context, Intent service) {
        try {
            // Any exception the platform throws is logged and swallowed, so callers get no sign
            // that the service failed to start.
            context.startService(service);
        } catch (Exception e){
            Logger.e("utils", "startService failed.", e);
        }
    }

    public static void bindService(Context context, Intent service, ServiceConnection conn, int flags) {
        try {
            // The boolean returned by bindService is discarded, so callers cannot tell whether the
            // binding was accepted; exceptions are only logged.
            context.bindService(service, conn, flags);
        } catch (Exception e){
            Logger.e("utils", "startService failed.", e);
        }
    }
}
