package com.zennoren.apollo.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.explorer.LogFileExplorer;
import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.share.ShareAppActivity;
import com.zennoren.apollo.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The settings panel, as the user opens it from the title bar of their own profile: sign out,
 * check for an update, the sound switches, and where its entries and hidden long presses lead.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<OtherPersonActivity> profile;

    @After
    public void closeProfile() {
        if (profile != null) {
            profile.pause().stop().destroy();
        }
    }

    @Test
    public void signOutFromTheSettingsOfTheOwnProfile() {
        SettingDialog settings = openSettings();
        settings.findViewById(R.id.logout_btn).performClick();
        ApolloDialog sure = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_logout), sure.messageTextView.getText().toString());
        sure.positiveButton.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.get().isFinishing());
        assertFalse(LoginManager.getInstance().isLogined());
        assertEquals(0, UserManager.getInstance().getInnerId());
    }

    @Test
    public void checkForUpdateAndSoundSwitches() {
        SettingDialog settings = openSettings();
        settings.findViewById(R.id.check_version_btn).performClick();
        Wait.until("the answer of the version check", () -> ShadowToast.getTextOfLatestToast() != null);
        // the stand-in server's version is this one
        assertEquals("当前已是最新版本哦！", ShadowToast.getTextOfLatestToast());

        boolean music = AudioManager.getMusicFlag();
        boolean sound = AudioManager.getAudioFlag();
        settings.findViewById(R.id.music_switch).performClick();
        assertEquals(!music, AudioManager.getMusicFlag());
        assertEquals(!music, ((SwitchButton) settings.findViewById(R.id.music_switch)).isChecked());
        assertEquals(sound, AudioManager.getAudioFlag());
    }

    @Test
    public void entriesAndHiddenToolsOpenTheirScreens() {
        SettingDialog settings = openSettings();
        settings.findViewById(R.id.terms_text).performClick();
        assertNextScreen(TermsActivity.class);
        settings.findViewById(R.id.about_btn).performClick();
        assertNextScreen(ShareAppActivity.class);
        settings.findViewById(R.id.logo).performLongClick();
        assertNextScreen(SystemInfoActivity.class);
        settings.findViewById(R.id.suggestion_btn).performLongClick();
        assertNextScreen(LogFileExplorer.class);

        // the trace panel floats over every screen
        settings.findViewById(R.id.about_miaowan_btn).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getBaseContext().getSystemService(Context.WINDOW_SERVICE));
        boolean traceShown = false;
        for (View window : windows.getViews()) {
            traceShown |= window.findViewById(R.id.start_record_btn) != null;
        }
        assertTrue(traceShown);
    }

    private SettingDialog openSettings() {
        long me = SignIn.newUser("设置玩家");
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        profile = Robolectric.buildActivity(OtherPersonActivity.class,
                new Intent(app, OtherPersonActivity.class).putExtra("default_extra", me)).setup();
        profile.get().findViewById(R.id.custom_btn_right).performClick();
        SettingDialog settings = (SettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        return settings;
    }

    private void assertNextScreen(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
