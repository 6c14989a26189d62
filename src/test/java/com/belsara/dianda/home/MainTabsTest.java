/*
 * Builds the main screen directly, with no splash, for a user logged in before each test. The tab
 * shown depends on the home_type value and the "index" extra. A shared open helper builds the
 * screen and stores it where shownTab reads it. Both tests wait at the end so that replies from
 * the pages they opened arrive before the test finishes.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioGroup;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.FindFragment;
import com.belsara.dianda.kotlin.activity.ShangjiaFragment;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.fragment.BusinessFragment;
import com.belsara.dianda.mvp.view.fragment.HomeFragment;
import com.belsara.dianda.mvp.view.fragment.HomeFragment2;
import com.belsara.dianda.mvp.view.fragment.HomeFragment3;
import com.belsara.dianda.mvp.view.fragment.HomeNoMapFragment;
import com.belsara.dianda.mvp.view.fragment.MineFragment;
import com.belsara.dianda.mvp.view.fragment.OrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The rules of the main screen: home_type picks the home and merchant tabs; the "index" extra picks the tab shown. */
public class MainTabsTest extends HomeTestCase {

    /**
     * Only the token is stored here; the main screen is built by each test, so every home_type
     * value can be tried.
     */
    @Before
    public void logIn() throws Exception {
        setDevicePosition();
        server.addUser("13900004009", "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900004009"));
    }

    /**
     * Storing the activity in main lets shownTab find the fragment of the new screen.
     */
    private ActivityController<MainActivity> open(int index) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup();
        main = c.get();
        return c;
    }

    @Test
    public void homeTypeChoosesTheHomeAndMerchantPages() {
        // One row per home_type: its home page, then its merchant page. For example, type 2
        // expects HomeFragment2 and then BusinessFragment.
        Class<?>[][] pages = {{HomeNoMapFragment.class, ShangjiaFragment.class}, {HomeFragment3.class, ShangjiaFragment.class},
                {HomeFragment2.class, BusinessFragment.class}, {HomeFragment.class, BusinessFragment.class}};
        for (int type = 0; type < pages.length; type++) {
            // home_type is set before each build because the page checked is the one the new
            // screen shows.
            MyApplication.getInstance().home_type = type;
            open(0);
            assertEquals(pages[type][0], shownTab().getClass());
            // The merchant page is reached by tapping its tab.
            click(main.findViewById(R.id.tab_shop));
            assertEquals(pages[type][1], shownTab().getClass());
        }
        waitFor(1500);   // the pages' first replies land within this test
    }

    @Test
    public void indexExtraChoosesTheTab() {
        Class<?>[] tabs = {HomeNoMapFragment.class, ShangjiaFragment.class, OrderFragment.class, MineFragment.class, FindFragment.class};
        // ids[i] is the radio button expected checked when the screen is opened with index i.
        int[] ids = {R.id.tab_home, R.id.tab_shop, R.id.tab_order, R.id.tab_mine, R.id.tab_find};
        ActivityController<MainActivity> c = null;
        for (int index = 0; index < tabs.length; index++) {
            c = open(index);
            assertEquals(ids[index], ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
            assertEquals(tabs[index], shownTab().getClass());
        }
        // a later start of the running main screen (the payment results) moves it to the tab asked
        c.newIntent(new Intent().putExtra("index", 1));
        // The looper must run before the new intent's tab switch shows.
        idle();
        assertEquals(ShangjiaFragment.class, shownTab().getClass());
        waitFor(1500);
    }
}
