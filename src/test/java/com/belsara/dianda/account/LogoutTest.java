/*
 * Drives the three ways a session ends: the settings screen's exit button, the profile editor's
 * logout, and a request made with a token the server does not know. Each test gives the app a
 * token through the stored "token" preference and acts on a screen built by Robolectric. It then
 * waits for the screen that follows and checks that the stored token is empty. The settings test
 * also asks the server whether the old token still works.
 */
package com.belsara.dianda.account;

import static org.junit.Assert.assertEquals;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.WodedingdanActivity;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.view.activity.EditMineInfoActivity;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.SettingActivity2;
import com.belsara.dianda.mvp.view.activity.WelcomeActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Log out (from the settings and from the profile editor) and the forced re-login on -999. */
public class LogoutTest extends ProfileTestCase {

    /**
     * Registers the phone with password "pw" on the test server and takes the token the server
     * issues for it. It stores that token under the "token" preference the screens read, so the
     * next activity starts logged in, and returns it so a test can probe it afterwards.
     */
    private String logIn(String phone) throws Exception {
        server.addUser(phone, "pw");
        String token = server.token(phone);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        return token;
    }

    /**
     * Posts to the user/my endpoint with the given token and returns the status code parsed from
     * the reply; -999 is the code the settings test waits for once the session is over.
     */
    private int statusOf(String token) {
        return PublicModel.Companion.status(FTHttpUtils.getmInstance().post("https://service.example/index/user/my?token=" + token, new HashMap<>())).getCode();
    }

    @Test
    public void settingsLogoutEndsTheSessionAndOpensLogin() throws Exception {
        String token = logIn("13900000021");
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        click(settings.findViewById(R.id.btn_exitlogin));
        clickInDialog("确定退出");
        // The server side is checked first: after logout the old token itself must be refused, not
        // only dropped from the app.
        until(() -> statusOf(token) == -999);
        until(() -> settings.isFinishing());
        next(LoginActivity2.class);
        assertEquals("", AppConfigManager.initAppConfig(app()).getToken());
    }

    @Test
    public void profileLogoutClearsTheStoreAndRestartsAtWelcome() throws Exception {
        openProfileTab("13900000022");
        click(profile(R.id.mNickName));
        // Tapping the nickname on the profile tab opens the profile editor, which holds the logout
        // button.
        EditMineInfoActivity edit = next(EditMineInfoActivity.class);
        click(edit.findViewById(R.id.btnLogout));
        clickInDialog("确认");
        next(WelcomeActivity.class);
        assertEquals("", AppConfigManager.initAppConfig(app()).getToken());
    }

    @Test
    public void unknownTokenSendsBackToLogin() throws Exception {
        // The server never issued this token, so the order list's first request with it is
        // refused. The app answers with the re-login toast, the login screen and an emptied token.
        AppConfigManager.getInitedAppConfig().updatePrefer("token", "expired");
        Robolectric.buildActivity(WodedingdanActivity.class).setup();
        until(() -> "为了您的账号安全,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        next(LoginActivity2.class);
        assertEquals("", AppConfigManager.getInitedAppConfig().getToken());
    }
}
