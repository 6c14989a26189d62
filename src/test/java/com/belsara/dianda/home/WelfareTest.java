/*
 * Checks the welfare centre opened from the map home. It lists two items, and the second opens a
 * web page showing its title. The page's URL has the logged-in user's token from the app config
 * appended as a query parameter.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.FLZXActivity;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;

/** The welfare centre of the map home; an item opens its page with the user's token. */
public class WelfareTest extends HomeTestCase {

    @Test
    public void welfareItemsOpenTheirPageWithTheToken() throws Exception {
        launch("13900004007");
        click(main.findViewById(R.id.imgGetWalfare));
        FLZXActivity welfare = next(FLZXActivity.class);
        RecyclerView rows = welfare.findViewById(R.id.recyclerView);
        // The welfare list holds two items once loaded.
        until(() -> rows.getChildCount() == 2);

        click(rows.getChildAt(1));
        WebViewActivity page = next(WebViewActivity.class);
        assertNotNull(find(page.getWindow().getDecorView(), "邀请好友得点嗒币"));
        // The expected URL is built from the token stored by the app's config at login, so it
        // matches whichever token the session was given.
        assertEquals("https://app.example/welfare/2.html?token=" + AppConfigManager.getInitedAppConfig().getToken(),
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
