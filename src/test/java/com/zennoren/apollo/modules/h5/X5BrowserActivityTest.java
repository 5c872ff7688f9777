package com.zennoren.apollo.modules.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerExitGameReq;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.widget.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An H5 game runs full screen in the X5 browser: asked to leave, it quits its table and closes; a
 * slider game has a side menu whose play-again the page hears of.
 */
@RunWith(RobolectricTestRunner.class)
public class X5BrowserActivityTest {

    @Test
    public void gameOpensFullScreenAndLeavesItsTableOnExit() throws Exception {
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), false);
        assertTrue(page.activity() instanceof X5BrowserActivity);
        assertEquals(View.GONE, page.activity().findViewById(R.id.browser_titlebar).getVisibility());

        JSONObject route = new JSONObject().put("game_id", 5).put("table_id", 7).put("server_id", 3).put("table_seq", "99");
        page.send("GameLogic", "clickExit", "onExit", new JSONObject().put("route", route.toString()));
        page.callback("onExit");
        ApolloDialog confirm = (ApolloDialog) ShadowDialog.getLatestDialog();
        confirm.positiveButton.performClick();

        assertEquals("exitByBackPress", page.push("exitByBackPress").getString("eventType"));
        H5Page.waitUntil(() -> page.activity().isFinishing());
        PlayerExitGameReq exit = TestBaseApp.server().lastRequest(1402, PlayerExitGameReq.class);
        assertEquals(new RouteInfo.Builder().game_id(5).table_id(7).server_id(3).table_seq(99L).build(), exit.route_info);
        assertEquals(1, exit.force_type);
        page.close();
    }

    @Test
    public void sideMenuOfASliderGameTellsThePageToPlayAgain() throws Exception {
        H5Page plain = H5Page.open(H5Page.game(5), false);
        assertEquals(View.GONE, plain.activity().findViewById(R.id.browser_slider).getVisibility());
        plain.close();

        H5Page page = H5Page.open(new GameInfo.Builder(H5Page.game(6)).game_type(6).build(), false);
        SliderView slider = (SliderView) page.activity().findViewById(R.id.browser_slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        for (View item : buttons(slider)) {
            if ("再来一局".equals(((TextView) item.findViewById(R.id.button_text)).getText().toString())) {
                item.performClick();
            }
        }
        assertEquals("sliderPlayAgainClicked", page.push("sliderPlayAgainClicked").getString("eventType"));
        page.close();
    }

    /** The side menu's buttons: the views that show a button_text. */
    private static List<View> buttons(View view) {
        List<View> buttons = new ArrayList<>();
        if (view.findViewById(R.id.button_text) != null && view.isClickable() && view.hasOnClickListeners()) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return buttons;
    }
}
