package com.zennoren.apollo.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.ModifyUserInfoReq;
import com.zennoren.apollo.protocol.protobuf.profile.ModifyUserInfoRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile from my own profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDataDialogTest {

    private long me;

    private ModifyDataDialog openFromMyProfile() {
        me = SignIn.newUser("我");
        OtherPersonActivity.launch(RuntimeEnvironment.getApplication(), me, null);
        final OtherPersonActivity profile = MainScreen.openStarted(OtherPersonActivity.class);
        Wait.until("my profile", () -> profile.findViewById(R.id.user_edit).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.user_edit).performClick();
        return (ModifyDataDialog) ShadowDialog.getLatestDialog();
    }

    private static void submit(ModifyDataDialog dialog, String nick) {
        ((EditText) dialog.findViewById(R.id.et_modify_name)).setText(nick);
        dialog.findViewById(R.id.btn_submit_modify).performClick();
    }

    @Test
    public void aNewNickIsSentWithTheRestOfMyProfileAndARefusalKeepsTheDialog() throws Exception {
        TestBaseApp.server().fail(112, 1);
        final ModifyDataDialog dialog = openFromMyProfile();
        assertEquals("我", ((EditText) dialog.findViewById(R.id.et_modify_name)).getText().toString());
        submit(dialog, "新名字");
        Wait.until("the refusal", () -> "资料修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        TestBaseApp.server().answer(112, new ModifyUserInfoRsp.Builder().build());
        submit(dialog, "新名字");
        Wait.until("the dialog to close", () -> !dialog.isShowing());
        AllUserInfo sent = TestBaseApp.server().lastRequest(112, ModifyUserInfoReq.class).user_info;
        assertEquals(me, sent.inner_id);
        assertEquals("新名字", sent.base_user_info.nick);
        assertEquals("1990-1-1", sent.base_user_info.birthday);
        assertEquals(440300, sent.base_user_info.city);
    }

    @Test
    public void aNickIsCutAtTwentyUnitsAndAnEmptyOneIsRefused() {
        ModifyDataDialog dialog = openFromMyProfile();
        EditText nick = (EditText) dialog.findViewById(R.id.et_modify_name);
        // a CJK character counts two units, any other one
        nick.setText("一二三四五六七八九十甲");
        assertEquals("一二三四五六七八九十", nick.getText().toString());
        nick.setText("abcdefghij一二三四五六");
        assertEquals("abcdefghij一二三四五", nick.getText().toString());

        submit(dialog, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
