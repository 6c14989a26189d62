/*
 * Opens the merchant's product management list from the merchant centre, checks that it matches
 * the server's three products, and deletes the first one through the confirmation dialog.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.ShangpinguanliActivity;
import com.belsara.dianda.shop.ShopTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The merchant lists the shop's products and deletes one after confirming. */
public class ProductsTest extends ShopTestCase {

    @Test
    public void listAndDeleteAProduct() throws Exception {
        openProfileTabOf(MERCHANT);
        openItem(6);
        ShanghuzhongxinActivity centre = next(ShanghuzhongxinActivity.class);
        // Waiting for the shop name means the centre has loaded before its tile is clicked.
        until(() -> "车之家养护中心".contentEquals(((android.widget.TextView) centre.findViewById(R.id.name)).getText()));
        click(centre.findViewById(R.id.shangpinguanli));
        ShangpinguanliActivity screen = next(ShangpinguanliActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        until(() -> list.getAdapter().getCount() == 3);
        int mchId = server.merchantOf(MERCHANT).id;
        assertEquals(3, server.products(mchId).size());

        // The row view is built straight from the adapter, so it works without laying out the
        // ListView.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("小保养套餐", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
        click(row.findViewById(R.id.shanchu));
        // Deletion only happens after the OK button of the confirmation dialog is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_okcancel_ok));
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, server.products(mchId).size());
        // With the first product gone, the former second product is now first.
        assertEquals("刹车片更换", server.products(mchId).get(0).name);
    }
}
