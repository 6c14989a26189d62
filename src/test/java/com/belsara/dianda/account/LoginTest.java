/*
 * Drives the login and register screens through their widgets: it types into fields, taps buttons
 * and waits until the screen finishes or a toast appears. It then checks what the backend
 * recorded, the toast text and the token the app config keeps. The register screen doubles as the
 * forgot-password form when started with MODE_FORGET.
 */
package com.belsara.dianda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.RegisterActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and reset a forgotten password against the backend stand-in. */
public class LoginTest extends AppTestCase {

    /**
     * The id must name an EditText, or the cast fails.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Each call builds a fresh login screen and returns right after the tap; callers do their own
     * waiting.
     */
    private LoginActivity2 login(String phone, String pwd) {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPass, pwd);
        click(login.findViewById(R.id.btn));
        return login;
    }

    /** Fills the register (or forget) form with the code the server "sent" and submits it. */
    private RegisterActivity2 submitWithCode(RegisterActivity2 screen, String phone, String pwd) {
        // The phone must be filled before tapping send, and the code is typed only once the server
        // has recorded one for that phone.
        type(screen, R.id.editPhone, phone);
        click(screen.findViewById(R.id.textBtnSendCode));
        until(() -> server.lastSmsCode(phone) != null);
        type(screen, R.id.editVer, server.lastSmsCode(phone));
        type(screen, R.id.editPass, pwd);
        click(screen.findViewById(R.id.btn));
        return screen;
    }

    @Test
    public void registerThenLogInOpensMain() {
        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        // Ticks the terms box; the third test leaves it unticked to get the refusal toast.
        click(register.findViewById(R.id.checkbox));
        submitWithCode(register, "13900000001", "secret1");
        until(register::isFinishing);
        next(MainActivity.class);
        assertTrue(server.user("13900000001") != null);

        // Invalidates the config the registration left behind before logging in with the same
        // phone; the token checked afterwards is read from that same config.
        AppConfigManager.getInitedAppConfig().setDataInvalid();
        LoginActivity2 login = login("13900000001", "secret1");
        until(login::isFinishing);
        next(MainActivity.class);
        assertFalse(AppConfigManager.getInitedAppConfig().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.addUser("13900000002", "right");
        LoginActivity2 login = login("13900000002", "wrong");
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves the stored token as the empty string.
        assertEquals("", AppConfigManager.getInitedAppConfig().getToken());
    }

    @Test
    public void emptyFieldsAndUnagreedTermsSendNothing() {
        // The toasts here are read at once, without until, so both empty-field checks show their
        // tip as soon as the tap returns.
        LoginActivity2 login = login("", "x");
        assertEquals(login.getString(R.string.tip_phoneisempty), ShadowToast.getTextOfLatestToast());
        login("13900000003", "");
        assertEquals(login.getString(R.string.tip_passwordisempty), ShadowToast.getTextOfLatestToast());

        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        // Without the ticked box the code is still sent, but the submit is refused and the server
        // creates no user.
        submitWithCode(register, "13900000003", "pw");
        assertEquals("您需要同意注册协议方可注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.user("13900000003"));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        server.addUser("13900000004", "old");
        Bundle b = new Bundle();
        // The mode extra turns the register screen into the forgot-password form.
        b.putInt("mode", RegisterActivity2.MODE_FORGET);
        android.content.Intent intent = new android.content.Intent(app(), RegisterActivity2.class).putExtras(b);
        RegisterActivity2 forget = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
        submitWithCode(forget, "13900000004", "new");
        until(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Clears the success toast so that the wait below ends only on the toast from the
        // old-password login.
        ShadowToast.reset();
        LoginActivity2 withOld = login("13900000004", "old");
        until(() -> ShadowToast.getLatestToast() != null);
        assertFalse(withOld.isFinishing());
        LoginActivity2 withNew = login("13900000004", "new");
        until(withNew::isFinishing);
    }
}
