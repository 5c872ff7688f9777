package com.zennoren.apollo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen shows the diamonds and coins that registration granted, as the register screen
 * hands them on, one gift after the other; an amount of zero leaves its part out.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginGiftDialogTest {

    @Test
    public void theGrantedAmountsAreShownAndAZeroOneIsLeftOut() {
        SignIn.newUser("首次登录");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("gift_diamond", 10).putExtra("gift_gamecoin", 2000)).setup();
        Ui.idle(100);
        Dialog both = ShadowDialog.getLatestDialog();
        assertTrue(both instanceof FirstLoginGiftDialog && both.isShowing());
        assertEquals("10钻", Ui.text(both, R.id.dialog_gift_diamond_num_txt));
        assertEquals("2,000金币", Ui.text(both, R.id.dialog_gift_gamecoin_num_txt));
        assertEquals(View.VISIBLE, both.findViewById(R.id.dialog_gift_diamond_gamecoin_splitview).getVisibility());

        main.newIntent(new Intent().putExtra("gift_gamecoin", 500));
        Ui.idle(100);
        assertSame(both, ShadowDialog.getLatestDialog());
        both.findViewById(R.id.dialog_gift_get_button).performClick();
        Ui.idle(100);
        assertFalse(both.isShowing());
        Dialog coinsOnly = ShadowDialog.getLatestDialog();
        assertTrue(coinsOnly.isShowing());
        assertEquals("500金币", Ui.text(coinsOnly, R.id.dialog_gift_gamecoin_num_txt));
        assertEquals(View.GONE, coinsOnly.findViewById(R.id.dialog_gift_diamond_num_txt).getVisibility());
        assertEquals(View.GONE, coinsOnly.findViewById(R.id.dialog_gift_diamond_img).getVisibility());
        assertEquals(View.GONE, coinsOnly.findViewById(R.id.dialog_gift_diamond_gamecoin_splitview).getVisibility());
    }
}
