package com.zennoren.apollo.modules.limitedarena.dialog;

import static com.zennoren.apollo.modules.pay.Ui.withText;
import static com.zennoren.apollo.modules.limitedarena.LimitedArenaActivityTest.arenaInfo;
import static com.zennoren.apollo.modules.limitedarena.LimitedArenaActivityTest.arenaResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.limitedarena.LArenaRuleDialog;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notice the home tab shows once while today's limited arena runs: its game and prizes, its
 * rules, and "join now" into the arena with the arena's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LArenaForecastTipsDialogTest {

    @Test
    public void theNoticeShowsTheArenaAndLeadsIntoIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        long now = System.currentTimeMillis();
        GetArenaGameInfoRequest.ResponseInfo arena = arenaResponse(arenaInfo(now - 60000, now + 3600000, 100), 0);

        // as the home tab shows it
        LArenaForecastTipsDialog dialog = new LArenaForecastTipsDialog.Builder(main).create(arena, now - 60000, now + 3600000);
        dialog.showImmediately();

        assertNotNull(withText(dialog.getWindow().getDecorView(), "限时竞技场-五子棋"));
        assertEquals("Q币10个", ((TextView) dialog.findViewById(R.id.dialog_larena_forecast_1_prize_number)).getText().toString());
        withText(dialog.getWindow().getDecorView(), "查看规则").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LArenaRuleDialog);
        assertTrue(dialog.isShowing());

        withText(dialog.getWindow().getDecorView(), "立即参加").performClick();
        assertFalse(dialog.isShowing());
        Intent enter = shadowOf(main).getNextStartedActivity();
        assertEquals(LimitedArenaActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(now + 3600000, enter.getLongExtra(LimitedArenaActivity.EXTRA_LARENAINFO_ENDTIME, 0));
        assertEquals(1002, ((GetArenaGameInfoRequest.ResponseInfo) enter.getSerializableExtra(LimitedArenaActivity.EXTRA_LARENAINFO_RSP)).getArenaInfo().game_id);
    }
}
