package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.kotlin.activity.ShangjiaFragment;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;

/** Job B14: the merchant tab shows the categories and the ad banner (legacy endpoints answering status 0). */
public class MerchantTabTest extends HomeTestCase {

    @Test
    public void categoriesListMerchantsAndTheBannerOpensItsPage() throws Exception {
        launch("13900004005");
        click(main.findViewById(R.id.tab_shop));
        assertEquals(ShangjiaFragment.class, shownTab().getClass());
        GridView menu = main.findViewById(R.id.menu_gv);
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        until(() -> menu.getAdapter().getCount() == 4 && pages.getChildCount() > 0);
        assertEquals("轮胎", ((TextView) menu.getAdapter().getView(3, null, menu).findViewById(R.id.title_fjsj)).getText().toString());

        menu.performItemClick(menu.getChildAt(3), 3, 3);
        FJSJActivity merchants = next(FJSJActivity.class);
        until(() -> ((ListView) merchants.findViewById(R.id.listview)).getAdapter().getCount() == 2);

        click(pages.getChildAt(0));
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("https://app.example/page/new.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
