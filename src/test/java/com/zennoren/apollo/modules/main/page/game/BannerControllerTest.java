package com.zennoren.apollo.modules.main.page.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.arena.ArenaActivity;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.main.MainFragment;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationType;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;
import com.zennoren.apollo.reactnative.common.CommonReactNativeActivity;
import com.zennoren.apollo.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the home tab's centred banner opens what the banner's operation type names. */
@RunWith(RobolectricTestRunner.class)
public class BannerControllerTest {

    @Test
    public void theCentredBannerOfAGameOpensTheGame() {
        SignIn.newUser("我");
        GameInfo game = new GameInfo.Builder().game_id(1001).game_name(ByteString.encodeUtf8("果冻点点消")).game_type(1)
                .android_app_version(ByteString.encodeUtf8("1.0.0")).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(game).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        final HorizontalListView banners = (HorizontalListView) MainScreen.tab(main, MainFragment.class).findViewById(R.id.banner_list);
        // the server's two banners, repeated three times so the carousel wraps
        Wait.until("the banners", () -> banners.getAdapter().getCount() == 6);
        banners.performItemClick(null, 2, 2);

        Intent detail = MainScreen.started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, ((GameInfo) detail.getSerializableExtra(GameDetailActivity.EXTRA_GAMEINFO)).game_id);
    }

    private static Intent tap(OperationType type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout frame = new RelativeLayout(host);
        HorizontalListView list = new HorizontalListView(host);
        frame.addView(list, new RelativeLayout.LayoutParams(-1, -1));
        host.setContentView(frame);
        OperationInfo banner = new OperationInfo.Builder().game_id(1005).operation_type(type.getValue())
                .pic_url(ByteString.encodeUtf8("/operation/banner.png")).words(ByteString.encodeUtf8("周年庆"))
                .jump_url(ByteString.encodeUtf8("https://example.com/event")).build();
        new BannerController(host, new LinearLayout(host), list, new ArrayList<>(Arrays.asList(banner)), null);
        list.performItemClick(null, 0, 0);
        return MainScreen.started();
    }

    @Test
    public void eachOperationTypeOpensItsScreen() {
        assertEquals(ArenaActivity.class.getName(), tap(OperationType.kOperationTypeHit).getComponent().getClassName());
        assertEquals(LimitedArenaActivity.class.getName(), tap(OperationType.kOperationTypeArena).getComponent().getClassName());
        assertEquals(CouponExchangeActivity.class.getName(), tap(OperationType.kOperationTypeGift).getComponent().getClassName());
        assertEquals(ReactNativeBigWinActivity.class.getName(), tap(OperationType.kOperationTypeBigWin).getComponent().getClassName());

        Intent react = tap(OperationType.kOperationTypeSpecial);
        assertEquals(CommonReactNativeActivity.class.getName(), react.getComponent().getClassName());
        assertEquals(2, react.getIntExtra("from", 0));
        assertEquals("https://example.com/event", react.getStringExtra("react_native_url"));
        assertEquals(1005, react.getIntExtra("react_game_id", 0));
        assertEquals("周年庆", react.getStringExtra("title"));

        Intent page = tap(OperationType.kOperationTypeOperation);
        assertEquals(X5BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/event", page.getStringExtra("url"));
    }
}
