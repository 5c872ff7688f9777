package com.zennoren.apollo.modules.pk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.wire.Message;
import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.common.push.PushController;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryCommonInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryRestrictType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;
import com.zennoren.apollo.protocol.protobuf.push.PushMessageReq;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A game as the server describes it, with its policies (1v1 11, a PK locked below rank 5 13, and
 * for friends' challenges 1v1 by code 15), the server's pushes, and the screens the app starts for
 * the games jobs, brought up with the app's own intents.
 */
public final class Games {

    public static final int POLICY_1V1 = 11, POLICY_CODE = 15, POLICY_LOCKED = 13;

    private Games() {
    }

    /** A match game reached at url: "http://…" is an H5 game, "minigame://…?pkgname=…" a native one. */
    public static GameInfo game(int gameId, String name, String url) {
        return game(gameId, name, url, false);
    }

    /** The game, with a 1v1 policy by code for friends' challenges when byCode. */
    public static GameInfo game(int gameId, String name, String url, boolean byCode) {
        List<PolicyDetail> policies = new ArrayList<PolicyDetail>();
        policies.add(new PolicyDetail.Builder().policy_id(POLICY_1V1).policy_type(PolicyType.k1V1Type.getValue())
                .policy_coin_num(100).prize_coin_num(180).build());
        policies.add(new PolicyDetail.Builder().policy_id(POLICY_LOCKED).policy_type(PolicyType.kPkType.getValue())
                .policy_coin_num(1000).prize_coin_num(3000).game_entry_common_info(new GameEntryCommonInfo.Builder()
                        .restrict_type(GameEntryRestrictType.kGameEntryRankRestrict.getValue()).min_player_rank(5).type(4).build())
                .build());
        if (byCode) {
            policies.add(new PolicyDetail.Builder().policy_id(POLICY_CODE).policy_type(PolicyType.k1V1CodeType.getValue())
                    .policy_coin_num(100).prize_coin_num(180).build());
        }
        return new GameInfo.Builder().game_id(gameId).game_name(ByteString.encodeUtf8(name)).game_type(1).pk_flag(1)
                .game_icon_url(ByteString.encodeUtf8("icon_" + gameId + ".png")).pic_prefix(ByteString.encodeUtf8("game_" + gameId))
                .game_jump_url(ByteString.encodeUtf8(url)).game_client_info(ByteString.encodeUtf8("{}"))
                .policy_info(new PolicyInfo.Builder().policy_info(policies).build()).build();
    }

    /** The texts shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view under root that shows text; false when none does. */
    public static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick() || true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A push of the server (cmd 701), handed on as NetService hands on each push it receives. */
    public static void push(PushCmd pushCmd, long extraInt, String extraVal) {
        byte[] body = new PushMessageReq.Builder().push_cmd(pushCmd.getValue()).extra_int(extraInt)
                .extra_val(ByteString.encodeUtf8(extraVal)).build().toByteArray();
        RspPackage push = new RspPackage();
        push.base_header.cmd = 701;
        push.body.buffer = body;
        push.body.buffer_len = body.length;
        PushController.getInstance().filterPushCommand(push);
    }

    /** The game, known to the app as the server describes it (GetGameInfo 304 through GameDataManager). */
    public static void known(GameInfo game) {
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(game).build());
        final GameInfo[] known = {null};
        GameDataManager.getInstance().getGameInfoById(game.game_id, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo result) {
                known[0] = result;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        Wait.until("the game's info", () -> known[0] != null);
    }

    /** The game's detail screen, opened as the game lists open it, once the player's wallet is known. */
    public static GameDetailActivity detail(GameInfo game) {
        GameDetailActivity detail = open(GameDetailActivity.class, new Intent().putExtra(GameDetailActivity.EXTRA_GAMEINFO, game));
        Wait.until("the wallet", () -> PayDataManager.getInstance().getPersonalMoney().getGameCoinNum() > 0);
        return detail;
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent of the next screen the app starts, once it has started one. */
    public static Intent started() {
        return MainScreen.started();
    }

    /** The next screen the app starts, of the given class, brought up with the app's own intent. */
    public static <A extends Activity> A openStarted(Class<A> screen) {
        return MainScreen.openStarted(screen);
    }

    /** The request of cmd the server got, once it has got one. */
    public static <M extends Message> M request(int cmd, Class<M> type) {
        final Object[] got = {null};
        Wait.until("command " + cmd, () -> {
            try {
                return (got[0] = TestBaseApp.server().lastRequest(cmd, type)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return type.cast(got[0]);
    }
}
