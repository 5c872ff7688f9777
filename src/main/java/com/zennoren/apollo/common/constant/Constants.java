/*
 * Holds app-wide constants plus helpers that build and cache device and build identifiers from
 * build properties, the package manager and system settings. The client version string, the
 * Android ID and two typefaces are computed on the first request and kept in static fields, while
 * getVersion rebuilds its value on every call. Every helper needs a context from BaseApp, so they
 * work only once the application is set up.
 */
package com.zennoren.apollo.common.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennoren.apollo.BaseApp;

import java.util.Locale;

public class Constants {

	public static final int GAME_DATA_TYPE_JSON = 2;
	public static final int GAME_DATA_TYPE_PB = 1;

	private static String clientVersion = "";
	private static String version = "";
	private static String sAndroidId = "";

	public static String getClientVersion() {
		// The string is cached after the first build, so a later change of locale or version is
		// not reflected until the process restarts.
		if (!TextUtils.isEmpty(clientVersion)) {
			return clientVersion;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("AND_");

		// phone name
		String manufacturer = android.os.Build.MANUFACTURER;
		// Underscores are removed and the text is cut to 10 characters, so underscores stay usable
		// as field separators; for example my_phone_maker becomes myphonemaker (12 characters) and
		// then myphonemak.
		manufacturer = manufacturer.replaceAll("_", "");
		if (manufacturer.length() > 10) {
			manufacturer = manufacturer.substring(0, 10);
		}
		sb.append(manufacturer).append("_");
		String phoneModel = android.os.Build.MODEL;
		phoneModel = phoneModel.replaceAll("_", "");
		if (phoneModel.length() > 10) {
			phoneModel = phoneModel.substring(0, 10);
		}
		sb.append(phoneModel).append("_");

		// android sdk version
		sb.append(android.os.Build.VERSION.SDK_INT).append("_");

		// version.versioncode
		PackageManager packageManager = BaseApp.getContext().getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(BaseApp.getContext().getPackageName(), 0);
			ApplicationInfo appInfo = packageManager.getApplicationInfo(BaseApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
			sb.append(packageInfo.versionName).append(".").append(packageInfo.versionCode).append("_");
			// The channel comes from the ClientVersionChannel meta-data entry of the application,
			// which is why the lookup asks for GET_META_DATA.
			sb.append(appInfo.metaData.getString("ClientVersionChannel"));

		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, fixed placeholder version and channel fields keep the
			// same number of underscore-separated fields.
			sb.append("0.0.0.000").append(".").append("0").append("_");
			sb.append("RDMNONAME");
		}

		// language
		sb.append("_").append(Constants.getLanguageName());

		clientVersion = sb.toString();
		return clientVersion;
	}

	public static String getVersion(boolean versionContainVersionCode) {
		StringBuilder sb = new StringBuilder();
		PackageManager packageManager = BaseApp.getContext().getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(BaseApp.getContext().getPackageName(), 0);
			sb.append(packageInfo.versionName);
			if (versionContainVersionCode) {
				sb.append(".").append(packageInfo.versionCode);
			}

		} catch (PackageManager.NameNotFoundException e) {
			sb.append("0.0.0.000");
			if (versionContainVersionCode) {
				sb.append(".").append("0");
			}
		}
		version = sb.toString();
		return version;
	}

    public static String getAndroidId() {
        if (!TextUtils.isEmpty(sAndroidId)) {
            return sAndroidId;
        }
        // The value is cached only when it is non-empty, so an empty or null result is fetched
        // again on the next call.
        sAndroidId = Settings.Secure.getString(BaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return sAndroidId;
    }

    public static final String LANGUAGE_CN = "CN";
    public static final String LANGUAGE_EN = "EN";

    /**
     * Decides by the locale's country, not its language: exactly CN gives CN, and any other
     * country, including an empty one, gives EN.
     */
    public static String getLanguageName() {
        Locale locale = BaseApp.getGlobalContext().getResources().getConfiguration().locale;
        String str_lang = locale.getCountry();
        return (str_lang.equals(LANGUAGE_CN) ? LANGUAGE_CN : LANGUAGE_EN);
    }

    // text font is Impact
    private static Typeface fontTypeFace = null;

    /**
     * Loads the bundled font asset once and returns the same Typeface afterwards.
     */
    public static Typeface getFontTypeFace() {
        if (fontTypeFace == null) {
            fontTypeFace = Typeface.createFromAsset(BaseApp.getContext().getAssets(), "fonts/Impact.ttf");
        }
        return fontTypeFace;
    }

    private static Typeface sLArenaFontTypeFace = null;

    /**
     * Uses the same lazy loading as getFontTypeFace, for a second bundled font.
     */
    public static Typeface getLArenaFontTypeFace() {
        if (sLArenaFontTypeFace == null) {
            sLArenaFontTypeFace = Typeface.createFromAsset(BaseApp.getContext().getAssets(), "fonts/limitedarena_rank_prize_font.OTF");
        }
        return sLArenaFontTypeFace;
    }
    public static final String MiaoWanScheme = "miaowan";

    public static final class Sex {
        public static final int BOY = 1;
        public static final int GIRL = 2;
    }

    public static final int IMAGE_SIZE_BIG = 640;
    public static final int IMAGE_SIZE_MIDDLE = 256;
    public static final int IMAGE_SIZE_ORIGINAL = 1080;
    public static final int IMAGE_SIZE_SMALL = 128;

    public static final String VIDEO_BACKGROUND_NAME = "background2";
    public static final String VIDEO_TUTORIAL_NAME = "tutorial2";
}
