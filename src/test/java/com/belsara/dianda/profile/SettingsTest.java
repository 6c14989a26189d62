package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.TextXActivity;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.RegisterActivity2;
import com.belsara.dianda.mvp.view.activity.SettingActivity;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs L86 (the settings screen, its about page and the official site) and L87 (web pages). */
public class SettingsTest extends ProfileTestCase {

    @Test
    public void settingsOpenTheAboutPageAndTheSite() throws Exception {
        openProfileTab("13900001131");
        openItem(10);
        SettingActivity settings = next(SettingActivity.class);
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
    public void theRegisterAgreementOpensAsAWebPage() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login.findViewById(R.id.toRegister));
        RegisterActivity2 register = next(RegisterActivity2.class);
        click(register.findViewById(R.id.textXieyi));
        WebViewActivity page = next(WebViewActivity.class);
        assertNotNull(find(page.getWindow().getDecorView(), "注册协议"));
        assertEquals("https://app.example/index/index/prot", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
