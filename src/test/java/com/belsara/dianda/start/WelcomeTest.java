/*
 * Launches WelcomeActivity with the launcher intent and checks where it leads: on a first run, the
 * guide banner plus the privacy statement; afterwards, login or main after a delay, depending on
 * whether a token is stored. The first_pref preferences, keyed by version code, decide whether the
 * guide and the statement show, and the tests write them directly to act as an earlier run.
 * Without a device position the welcome screen starts nothing. waitFor(1500) lets the delayed
 * hand-off run before next() checks which activity was started.
 */
package com.belsara.dianda.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.LoginActivity2;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.PrivacyStatementActivity;
import com.belsara.dianda.mvp.view.activity.WelcomeActivity;
import com.belsara.dianda.utils.Common;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome guide (then login or main) and the privacy statement. */
public class WelcomeTest extends AppTestCase {

    private WelcomeActivity launch() {
        // The package manager's launch intent gives the activity the same intent it gets from the
        // home screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    private void tapLastGuidePage(WelcomeActivity welcome) {
        BGABanner banner = welcome.findViewById(R.id.banner_guide_foreground);
        banner.setCurrentItem(banner.getItemCount() - 1);
        // The banner must settle on its last page before that page's item view is read. Tapping
        // its image ends the guide.
        idle();
        View page = banner.getItemView(banner.getItemCount() - 1);
        click(page.findViewById(R.id.welcome_image));
    }

    @Test
    public void firstRunShowsGuideAndPrivacyThenLoginOncePositioned() {
        setDevicePosition();
        WelcomeActivity welcome = launch();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.banner_guide_foreground).getVisibility());
        // On a first run the privacy statement is started alongside the guide.
        next(PrivacyStatementActivity.class);

        tapLastGuidePage(welcome);
        waitFor(1500);
        next(LoginActivity2.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void guideIsShownOncePerVersionAndAStoredTokenOpensMain() throws Exception {
        setDevicePosition();
        // Storing the current version code under both keys marks the guide and the statement as
        // already seen for this version.
        app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putString("isShowTip", Common.getVersionCode(app()))
                .putString("showPrivacyStatement", Common.getVersionCode(app())).commit();
        AppConfigManager.getInitedAppConfig().updatePrefer("token", "t1");
        WelcomeActivity welcome = launch();
        BGABanner banner = welcome.findViewById(R.id.banner_guide_foreground);
        // With both keys set, the banner gets no pages at all.
        assertEquals(0, banner.getItemCount());
        waitFor(1500);
        next(MainActivity.class);

        // Any value other than the current version code brings the guide back, so it shows once
        // per version.
        app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putString("isShowTip", "0").commit();
        assertTrue(launch().<BGABanner>findViewById(R.id.banner_guide_foreground).getItemCount() > 0);
    }

    @Test
    public void withoutPositionWelcomeStays() {
        WelcomeActivity welcome = launch();
        next(PrivacyStatementActivity.class);
        tapLastGuidePage(welcome);
        waitFor(1500);
        // Without a position, tapping through the guide starts no activity, even after the delay.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void privacyStatementLoadsAndAgreeOrRefuseCloseIt() {
        PrivacyStatementActivity statement = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        WebView web = statement.findViewById(R.id.mWebview);
        // The statement loads its page into the web view on creation.
        assertEquals("https://service.example/home/index/exemption", shadowOf(web).getLastLoadedUrl());
        click(statement.findViewById(R.id.mAgree));
        assertTrue(statement.isFinishing());
        // Agreeing records the version code, so the statement is not shown again for this version.
        assertEquals(Common.getVersionCode(app()), app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getString("showPrivacyStatement", ""));

        WelcomeActivity welcome = launch();
        PrivacyStatementActivity refused = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        click(refused.findViewById(R.id.mRefuse));
        assertTrue(refused.isFinishing());
        // Refusing closes the statement and also finishes the welcome screen that was opened
        // before it.
        assertTrue(welcome.isFinishing());
    }
}
