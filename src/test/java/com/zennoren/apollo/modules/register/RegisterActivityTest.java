package com.zennoren.apollo.modules.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile a new user completes after the first sign-in (StartTest has the way through): what
 * it asks for before it sends, and the way back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileNeedsANickAndASex() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        register.get().findViewById(R.id.btn_enter_apollo).performClick();
        assertEquals(app.getString(R.string.nick_empty), ShadowToast.getTextOfLatestToast());

        ((TextView) register.get().findViewById(R.id.et_nick_name)).setText("新玩家");
        register.get().findViewById(R.id.btn_enter_apollo).performClick();
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        register.pause().stop().destroy();
    }

    @Test
    public void backSignsOutToTheLoginScreen() {
        SignIn.newUser("半途而返");
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        register.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ApolloDialog exit = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_exit_apollo), exit.messageTextView.getText().toString());
        exit.positiveButton.performClick();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isLogined());
        assertEquals(0, UserManager.getInstance().getInnerId());
        assertTrue(register.get().isFinishing());
        register.pause().stop().destroy();
    }
}
