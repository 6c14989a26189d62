/*
 * Opens the discover tab, waits for its two articles, and taps the first one. The article opens in
 * the web view screen, which shows its title and loads its page URL.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;

import org.junit.Test;

/** The discover tab lists the articles; one opens as a web page. */
public class DiscoverTest extends HomeTestCase {

    @Test
    public void articlesOpenAsWebPages() throws Exception {
        launch("13900004008");
        click(main.findViewById(R.id.tab_find));
        RecyclerView rows = shownTab().getView().findViewById(R.id.recyclerView);
        // Rows are laid out only after the article reply, so the test waits for two child views.
        until(() -> rows.getChildCount() == 2);

        click(rows.getChildAt(0));
        WebViewActivity page = next(WebViewActivity.class);
        // The title is searched for anywhere in the page's view tree.
        assertNotNull(find(page.getWindow().getDecorView(), "夏季爱车养护小贴士"));
        assertEquals("https://app.example/article/1.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
