package com.zennoren.apollo.reactnative.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host of any React page, on its Java side (the module's JS cannot run here, there is no JS
 * engine): the module, its properties and the title bar come from the intent the banner or the
 * React navigation builds; without a module the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonReactNativeActivityTest {

    private static CommonReactNativeActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonReactNativeActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CommonReactNativeActivity.class)).setup().get();
    }

    @Test
    public void aBannerOpensItsModuleWithTheGameAndTheTitle() {
        // as the home banner of a craft contest opens it
        CommonReactNativeActivity page = open(new Intent().putExtra("from", 2).putExtra("react_game_id", 1003).putExtra("title", "积分争霸赛")
                .putExtra("react_native_url", "react-apollo://{\"moduleName\":\"CraftMain\",\"initialProperties\":{\"season\":3}}"));

        assertFalse(page.isFinishing());
        assertEquals("积分争霸赛", page.getTitleBar().getTitle().getText().toString());
        assertEquals("CraftMain", page.getMainComponentName());
        Bundle props = page.getLaunchOptions();
        assertEquals(3, props.getInt("season"));
        assertEquals(1003, props.getInt("gameId"));
        assertTrue(page.container.getChildAt(0) instanceof ReactRootView);
    }

    @Test
    public void aPageOpenedFromReactTakesItsTitleBarOptions() {
        // as NavigationBridge.goToReact opens it
        CommonReactNativeActivity page = open(new Intent().putExtra("from", 3).putExtra("react_native_info",
                "{\"moduleName\":\"GiftList\",\"title\":\"礼物\",\"hideBackButton\":true,\"presentMode\":\"present\",\"initialProperties\":{}}"));

        assertEquals("GiftList", page.getMainComponentName());
        assertEquals("礼物", page.getTitleBar().getTitle().getText().toString());
        assertEquals(View.GONE, page.getTitleBar().getLeftButton().getVisibility());
        assertEquals(View.GONE, page.getTitleBar().getVisibility());
    }

    @Test
    public void withoutAModuleThePageCloses() {
        CommonReactNativeActivity page = open(new Intent());

        assertTrue(page.isFinishing());
        assertEquals("参数错误：moduleName为空", ShadowToast.getTextOfLatestToast());
    }
}
