/*
 * Checks the home shown when the backend reports home type 0, which has no map. The first banner
 * page opens a web page with its title and URL. The img3 tile opens the car-wash screen on a
 * chosen service page, once that screen has loaded its services and the user's coupons.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;
import com.belsara.dianda.mvp.view.fragment.HomeNoMapFragment;

import org.junit.Test;

/** The home without a map: its banner opens a web page, its five tiles the car-wash services. */
public class NoMapHomeTest extends HomeTestCase {

    @Test
    public void bannerOpensItsPageAndATileItsService() throws Exception {
        // The home type is set before launch so that the first tab shown is the map-less home
        // asserted next.
        server.setHomeType(0);
        launch("13900004002");
        assertEquals(HomeNoMapFragment.class, shownTab().getClass());
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        until(() -> pages.getChildCount() > 0);

        click(pages.getChildAt(0));
        WebViewActivity page = next(WebViewActivity.class);
        // `find` searches the page's whole view tree for the title text.
        assertNotNull(find(page.getWindow().getDecorView(), "新用户洗车优惠"));
        assertEquals("https://app.example/page/new.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        click(main.findViewById(R.id.img3));
        CarWashActivity wash = next(CarWashActivity.class);
        ViewPager services = wash.findViewById(R.id.viewPager);
        until(() -> services.getAdapter() != null && wash.getMyCouponDialog() != null);   // its coupons asked too
        // The img3 tile opens the car-wash pager at page index 3, not the first page.
        assertEquals(3, services.getCurrentItem());
    }
}
