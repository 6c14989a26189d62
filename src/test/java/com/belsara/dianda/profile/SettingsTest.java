/*
 * Drives the settings screens as a logged-in user would, entering through the profile tab's last
 * row, plus a register page reached from the login screen without logging in. Each test moves
 * screen by screen: next(...) picks up the activity the previous click started, and the test then
 * checks what that screen shows or what the test server stored. The bank card test needs a set
 * order: the server user is changed first, the user logs in again so the app keeps the new user
 * info, and only then are settings opened.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;


import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.TextXActivity;
import com.belsara.dianda.mvp.view.activity.BindBankCardActivity;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.RegisterActivity2;
import com.belsara.dianda.mvp.view.activity.SettingActivity;
import com.belsara.dianda.mvp.view.activity.SettingActivity2;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings screen (its about page and the official site), web pages and the bank card bound from settings. */
public class SettingsTest extends ProfileTestCase {

    @Test
    public void settingsOpenTheAboutPageAndTheSite() throws Exception {
        openProfileTab("13900001131");
        openItem(10);
        click(next(SettingActivity2.class).findViewById(R.id.mAboutUs));
        SettingActivity settings = next(SettingActivity.class);
        // Clicking before both rows have listeners would start nothing, so next(...) below would
        // find no screen.
        until(() -> settings.findViewById(R.id.linearAbout).hasOnClickListeners()
                && settings.findViewById(R.id.linearWebSite).hasOnClickListeners());

        click(settings.findViewById(R.id.linearAbout));
        TextXActivity about = next(TextXActivity.class);
        assertEquals("点嗒为车主提供上门洗车、保养维修和商家服务。", ((TextView) about.findViewById(R.id.text)).getText().toString().trim());

        click(settings.findViewById(R.id.linearWebSite));
        WebViewActivity site = next(WebViewActivity.class);
        assertEquals("https://app.example/", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bindABankCardWithABankOfTheLoadedConfig() throws Exception {
        openProfileTab("13900001132");
        // This is set on the server before logging in again, so the user info the app keeps
        // carries it; opening settings first would read the old info.
        server.user("13900001132").real = "1";
        logInAgain("13900001132");
        // The bank choices in the dialog come from the loaded config, so the picker is opened only
        // once the config is non-empty.
        until(() -> !AppConfigManager.getInitedAppConfig().getConfig().isEmpty());
        openItem(10);
        SettingActivity2 settings = next(SettingActivity2.class);
        click(settings.findViewById(R.id.mBindBankcard));
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        click(bind.findViewById(R.id.mBankName));
        clickInDialog("招商银行");
        ((EditText) bind.findViewById(R.id.et_Account)).setText("6225880000000001");
        click(bind.findViewById(R.id.btn_bind));
        until(bind::isFinishing);
        assertEquals("招商银行", server.user("13900001132").bankName);
        assertEquals("6225880000000001", server.user("13900001132").bankCard);
        // The bind screen was built on its own, so its result code is handed back to settings by
        // hand, and the bound label is checked only after that.
        shadowOf(settings).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertEquals("已绑定", ((TextView) settings.findViewById(R.id.mBindBankcard)).getText().toString());
    }

    @Test
    public void theRegisterAgreementOpensAsAWebPage() {
        // No profile or login is set up, since the agreement is reached before registering.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login.findViewById(R.id.toRegister));
        RegisterActivity2 register = next(RegisterActivity2.class);
        click(register.findViewById(R.id.textXieyi));
        WebViewActivity page = next(WebViewActivity.class);
        assertNotNull(find(page.getWindow().getDecorView(), "注册协议"));
        assertEquals("https://app.example/index/index/prot", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
