/*
 * Checks the shop tab of the home screen through two flows. In the first, a category in the menu
 * grid opens a merchant list holding only that category's shops, and the first banner page opens
 * its web page. In the second, a row of the nearby list opens that merchant's shop screen with its
 * address. Each test launches as its own phone number and switches to the shop tab. It then waits
 * for the grid, banner and list adapters to fill before reading or clicking their rows.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.kotlin.activity.ShangjiaFragment;
import com.belsara.dianda.kotlin.activity.ShopInfoActivity;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;

/** The merchant tab shows the categories, the ad banner (legacy endpoints answering status 0) and the nearby merchants. */
public class MerchantTabTest extends HomeTestCase {

    @Test
    public void categoriesListMerchantsAndTheBannerOpensItsPage() throws Exception {
        launch("13900004005");
        click(main.findViewById(R.id.tab_shop));
        assertEquals(ShangjiaFragment.class, shownTab().getClass());
        GridView menu = main.findViewById(R.id.menu_gv);
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Index 3 of the grid and the first banner page must both exist before the item view or
        // the page can be read or clicked, so both wait in one condition.
        until(() -> menu.getAdapter().getCount() == 4 && pages.getChildCount() > 0);
        // Passing a null convertView makes the adapter build a fresh row, so the title can be read
        // without the grid having laid out its children.
        assertEquals("轮胎", ((TextView) menu.getAdapter().getView(3, null, menu).findViewById(R.id.title_fjsj)).getText().toString());

        // 轮胎 lists only the shops offering tyres
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        FJSJActivity merchants = next(FJSJActivity.class);
        ListView rows = merchants.findViewById(R.id.listview);
        until(() -> rows.getAdapter().getCount() > 0);
        // Exactly one seeded shop offers tyres, so the filtered list holds a single row.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("快修轮胎店", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title_fjsj)).getText().toString());

        // The banner still belongs to the main screen, so its page can be clicked after the list
        // screen has opened.
        click(pages.getChildAt(0));
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("https://app.example/page/new.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void nearbyMerchantsListUnderTheCategoriesAndOpenTheirShop() throws Exception {
        launch("13900004015");
        click(main.findViewById(R.id.tab_shop));
        ListView nearby = shownTab().getView().findViewById(R.id.listview);
        // The seed places two merchants near the device, so the nearby list settles at two rows.
        until(() -> nearby.getAdapter().getCount() == 2);
        assertEquals("车之家养护中心", ((TextView) nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.title_fjsj)).getText().toString());
        // Position 1 is the second merchant; the first is 车之家养护中心 as asserted above, so the
        // address below belongs to the other shop.
        nearby.performItemClick(null, 1, 1);
        Intent shop = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("上海市静安区南京西路200号", shop.getStringExtra("mch_addr"));
    }
}
