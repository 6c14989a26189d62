/*
 * Covers both ways a password is changed: the forgot-password screen, which needs the SMS code the
 * test server records for the phone, and the logged-in change screen reached through the profile's
 * settings item. Fields are filled by setting the EditText text directly and buttons are tapped.
 * Each flow ends at a confirmation dialog whose button leads to the login screen, and the new
 * password is then read back from the server's user record.
 */
package com.belsara.dianda.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.ForgetPasswordActivity;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.ModifyPasswordActivity;
import com.belsara.dianda.mvp.view.activity.SettingActivity2;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older forgot-password screen and changing the password while logged in (from the profile's settings). */
public class PasswordTest extends ProfileTestCase {

    /**
     * Sets the text of the EditText with that id on the screen; the cast fails if the id belongs
     * to another kind of view.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void forgotPasswordWithTheSmsCodeThenLoginAgain() {
        server.addUser("13900000011", "old");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_user_name, "13900000011");
        click(forget.findViewById(R.id.btn_GetVerifyCode));
        // The code exists only after the server has handled the send-code request, so the test
        // waits for it before typing it in.
        until(() -> server.lastSmsCode("13900000011") != null);
        type(forget, R.id.et_verifycode, server.lastSmsCode("13900000011"));
        type(forget, R.id.et_password, "fresh");
        type(forget, R.id.et_confirm_password, "fresh");
        click(forget.findViewById(R.id.btn_confirm));
        until(() -> ShadowDialog.getLatestDialog() != null);
        clickInDialog("确定");
        next(LoginActivity2.class);
        assertEquals("fresh", server.user("13900000011").pwd);
    }

    @Test
    public void changePasswordChecksInOrderThenSendsLoginAgain() throws Exception {
        openProfileTab("13900000012");
        // Item 10 of the profile tab opens the settings screen, whose entry leads to the
        // change-password screen.
        openItem(10);
        click(next(SettingActivity2.class).findViewById(R.id.mModifyPassword));
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // Only the new password is filled at first, so the first tap fails on the empty current
        // password. The checks are met one at a time: current password first, then a matching
        // confirmation.
        type(modify, R.id.et_new_psd, "new");
        click(modify.findViewById(R.id.btn_confirm));
        assertEquals("请填写当前登录密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_old_psd, "pw");
        type(modify, R.id.et_confirm_psd, "other");
        click(modify.findViewById(R.id.btn_confirm));
        // The confirmation "other" differs from the new password "new", so the mismatch tip from
        // the string resources is shown.
        assertEquals(modify.getString(R.string.tip_passwordexc), ShadowToast.getTextOfLatestToast());

        // With all three fields consistent, the change reaches the server, and its success dialog
        // leads back to login.
        type(modify, R.id.et_confirm_psd, "new");
        click(modify.findViewById(R.id.btn_confirm));
        until(() -> ShadowDialog.getLatestDialog() != null);
        clickInDialog("确定");
        next(LoginActivity2.class);
        assertEquals("new", server.user("13900000012").pwd);
        // Changing the password also ends the session: the stored token is empty afterwards.
        assertEquals("", AppConfigManager.initAppConfig(app()).getToken());
    }
}
