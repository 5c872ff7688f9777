package com.zennoren.apollo.reactnative.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.pay.NoMoneyDialog;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.reactnative.common.CommonReactNativeActivity;
import com.zennoren.apollo.reactnative.module.DeviceUtils;
import com.zennoren.apollo.reactnative.module.ReactAlertBridge;
import com.zennoren.apollo.reactnative.module.ReactAppBridge;
import com.zennoren.apollo.reactnative.module.ReactMatchGameBridge;
import com.zennoren.apollo.reactnative.module.ReactNavigation;
import com.zennoren.apollo.reactnative.module.ReactPopupBridge;
import com.zennoren.apollo.reactnative.module.ReactShareBridge;
import com.zennoren.apollo.reactnative.module.ReactToast;
import com.zennoren.apollo.reactnative.view.ReactOrderDialog;
import com.zennoren.apollo.util.ScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The native modules React pages call, as the app's React package hands them to the engine, each
 * looked up by the name JS uses. No JS engine runs here, and the bridge's maps (Arguments,
 * WritableNativeMap) need React Native's native library: only the methods that answer JS without
 * building such a map run, the rest are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloReactPackageTest {

    private final Map<String, NativeModule> modules = new HashMap<>();
    private final Object[] answer = {null};
    private final Promise promise = new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = "rejected " + args[0]);

    @Before
    public void createModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new ApolloReactPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    @Test
    public void navigationOpensTheReactPageJsNames() throws Exception {
        JSONObject page = new JSONObject().put("moduleName", "BigWinFullList").put("title", "我是大赢家");

        ((ReactNavigation) modules.get("NavigationBridge")).goToReact(1, new JsMap(page), promise);

        assertEquals("success", answer[0]);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonReactNativeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("from", 0));
        assertEquals("BigWinFullList", new JSONObject(opened.getStringExtra("react_native_info")).getString("moduleName"));
    }

    @Test
    public void matchGameOpensTheH5GameWithTheParametersOfJs() throws Exception {
        screenInFront();
        GameDataManager.getInstance().saveGameInfoToCache(new ArrayList<>(Arrays.asList(H5Page.game(5))));
        JSONObject info = new JSONObject().put("gameId", 5).put("extraInfo", new JSONObject().put("roomId", "r7"));

        ReactMatchGameBridge.matchReactGame(1, new JsMap(info), promise);

        assertEquals("success", answer[0]);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), opened.getComponent().getClassName());
        Uri url = Uri.parse(opened.getStringExtra("url"));
        assertEquals("r7", url.getQueryParameter("roomId"));
        assertEquals("1", url.getQueryParameter("webMatch"));
        assertEquals(5, ((GameInfo) opened.getSerializableExtra("gameinfo")).game_id);
    }

    @Test
    public void deviceModulesAnswerJs() {
        final Object[] size = {null};
        ((DeviceUtils) modules.get("DeviceUtils")).getScreenSize(args -> size[0] = Arrays.asList(args));
        assertEquals(Arrays.asList(ScreenManager.getInstance().getScreenWidthPx(), ScreenManager.getInstance().getScreenHeightPx()), size[0]);

        // the app runs against the test server
        ((ReactAppBridge) modules.get("AppBridge")).bindEnv(args -> answer[0] = args[0]);
        assertEquals("test", answer[0]);

        ((ReactToast) modules.get("ToastBridge")).show("已领取", Toast.LENGTH_LONG);
        Wait.until("the toast", () -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void dialogsOpenOverTheScreenInFront() throws Exception {
        // as on a device, where the app has a native library folder for the React engine's loader
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib").getPath();
        screenInFront();

        ReactPopupBridge popups = (ReactPopupBridge) modules.get("PopupBridge");
        popups.showFramelessPopup(new JsMap(new JSONObject().put("moduleName", "OrderPopup").put("initialProperties", new JSONObject())), promise);
        assertEquals(0, answer[0]);
        Wait.until("the popup", () -> ShadowDialog.getLatestDialog() instanceof ReactOrderDialog);
        ReactOrderDialog popup = (ReactOrderDialog) ShadowDialog.getLatestDialog();
        popups.closePopup(false, promise);
        assertEquals("success", answer[0]);
        assertFalse(popup.isShowing());

        ((ReactShareBridge) modules.get("ShareBridge")).shareUrl(1, "大赢家", "来挑战", "gameId=5", promise);
        assertEquals("success", answer[0]);
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        ((ReactAlertBridge) modules.get("AlertBridge")).showNotEnoughCoin(new JsMap(new JSONObject()), promise);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
    }

    /** A screen of the app in front, as the React page's host is when JS calls. */
    private static void screenInFront() {
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", "http://pages.example/");
        Robolectric.buildActivity(BrowserActivity.class, screen).setup();
    }
}
