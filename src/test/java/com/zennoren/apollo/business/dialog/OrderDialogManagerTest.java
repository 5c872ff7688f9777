package com.zennoren.apollo.business.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennoren.apollo.modules.dailylogin.DailyLoginGetRewardDialog;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.pay.FirstLoginGiftDialog;
import com.zennoren.apollo.modules.pay.ReliefTipsDialog;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen shows one ordered dialog at a time: the others wait and the highest order comes next;
 * during the new-user tutorial only the login-reward and first-launch dialogs show at all.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDialogManagerTest {

    private final BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @After
    public void endTutorial() {
        TutorialPlayer.destroy();
    }

    private void dismiss(BaseOrderDialog dialog) {
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHighestWaitingDialogComesNextWhenTheShownOneCloses() {
        BaseOrderDialog gift = new FirstLoginGiftDialog.Builder(screen).create(10, 2000);
        BaseOrderDialog reward = new DailyLoginGetRewardDialog.Builder(screen)
                .create(new LoginPrizePerDay.Builder().day_num(1).coin_num(500).build());
        BaseOrderDialog relief = new ReliefTipsDialog.Builder(screen).create(null);

        gift.show();
        reward.show();
        relief.show();
        assertTrue(gift.isShowing());
        assertFalse(reward.isShowing() || relief.isShowing());

        dismiss(gift);
        assertTrue(relief.isShowing());
        assertFalse(reward.isShowing());
        dismiss(relief);
        assertSame(reward, screen.getOrderDialogManager().getShowingDialog());
        assertTrue(reward.isShowing());
    }

    @Test
    public void theTutorialLetsOnlyTheLoginRewardAndFirstLaunchDialogsThrough() {
        TutorialPlayer.init();
        BaseOrderDialog relief = new ReliefTipsDialog.Builder(screen).create(null);
        BaseOrderDialog gift = new FirstLoginGiftDialog.Builder(screen).create(10, 2000);

        relief.show();
        assertFalse(relief.isShowing());
        gift.show();
        assertTrue(gift.isShowing());
        dismiss(gift);
        assertFalse(relief.isShowing());
    }
}
