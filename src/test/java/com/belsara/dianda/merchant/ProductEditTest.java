/*
 * Drives the merchant's add-product form through its checks, then edits the new product's price
 * and verifies both changes on the fake server. Each rejected submit is checked by its toast,
 * through submitExpecting. The image is picked by building the image-grid picker from the form's
 * request and handing its result back to the form. The Store.Product object read after the add is
 * asserted again after the edit, so the test relies on the server updating that same object rather
 * than adding a new one.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.ShangpinguanliActivity;
import com.belsara.dianda.kotlin.activity.XinzengshangpinActivity;
import com.belsara.dianda.shop.ShopTestCase;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

/** The merchant adds a product with an uploaded image (its checks first), then edits its price. */
public class ProductEditTest extends ShopTestCase {

    /**
     * Resets the toast record first, so a toast left from an earlier submit cannot satisfy the
     * wait, then clicks save and waits until the newest toast equals the expected text.
     */
    void submitExpecting(XinzengshangpinActivity form, String toast) {
        ShadowToast.reset();
        click(form.findViewById(R.id.xinzeng));
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addAProductWithAnImageThenEditIt() throws Exception {
        // Marks external storage as mounted before any picture is placed or picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture("wheel.png", 3);
        openProfileTabOf(MERCHANT);
        openItem(6);
        ShanghuzhongxinActivity centre = next(ShanghuzhongxinActivity.class);
        // Waits for the merchant centre to hold its info before its product tile is used.
        until(() -> centre.getInfo() != null);
        click(centre.findViewById(R.id.shangpinguanli));
        Intent productsIntent = shadowOf(app()).getNextStartedActivity();
        // The products screen is built from the intent the centre started, so its controller can
        // later be paused and resumed.
        ActivityController<ShangpinguanliActivity> products = Robolectric.buildActivity(ShangpinguanliActivity.class, productsIntent).setup();
        ListView list = products.get().findViewById(R.id.listview);
        // Three seeded products, so the product added here is expected at index 3 and the total at
        // 4.
        until(() -> list.getAdapter().getCount() == 3);

        click(products.get().findViewById(R.id.fabAdd));
        XinzengshangpinActivity form = next(XinzengshangpinActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText("轮胎动平衡");
        ((EditText) form.findViewById(R.id.jianjie)).setText("四轮");
        // Name and description alone are refused, because no image has been added yet.
        submitExpecting(form, "请上传商品图片");
        RecyclerView images = form.findViewById(R.id.recycler_view);
        // The RecyclerView only creates its child cells after a measure and layout pass; without
        // it getChildCount would be 0.
        images.measure(0, 0);
        images.layout(0, 0, 480, 800);
        // Clicks the last cell, which starts the picker for a result.
        click(images.getChildAt(images.getChildCount() - 1));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The picker is built from the form's own request intent, and its result code and intent
        // are forwarded to the form as if the picker had returned.
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        shadowOf(form).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        until(() -> form.getInfo().getImages().size() == 1);
        ((EditText) form.findViewById(R.id.price)).setText("80");
        ((EditText) form.findViewById(R.id.oprice)).setText("100");
        ((EditText) form.findViewById(R.id.disc)).setText("0.8");
        // With image and prices in place, the form still refuses until a category is chosen.
        submitExpecting(form, "请选择产品分类");
        click(form.findViewById(R.id.fenlei_ll));
        // Picks list item 3 of the category dialog; the stored module is then 4, as the assertion
        // below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        submitExpecting(form, "保存成功");
        assertEquals(true, form.isFinishing());

        List<Store.Product> stored = server.products(server.merchantOf(MERCHANT).id);
        Store.Product added = stored.get(3);
        // The prices typed as "80" and "100" come back as doubles, so they read 80.0 and 100.0 in
        // the joined string.
        assertEquals("轮胎动平衡 四轮 80.0 100.0 0.8 4", added.name + " " + added.tagname + " " + added.price + " " + added.oprice + " " + added.disc + " " + added.module);
        assertNotNull(server.upload(added.images.get(0)));

        // Pausing and resuming the list screen is expected to reload it, so the added product
        // appears as the fourth row.
        products.pause().resume();
        until(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(3, null, list);
        click(row.findViewById(R.id.bianji));
        XinzengshangpinActivity edit = next(XinzengshangpinActivity.class);
        EditText price = edit.findViewById(R.id.price);
        // The edit form must load the stored values first: price 80.0 shows as "80.00", with the
        // category name restored from module 4.
        until(() -> "80.00".contentEquals(price.getText()) && "轮胎".contentEquals(((TextView) edit.findViewById(R.id.fenlei)).getText()));
        price.setText("75");
        submitExpecting(edit, "保存成功");
        // Reads the object fetched before the edit, and the count stays 4, so the edit changed the
        // product in place.
        assertEquals(75, added.price, 0.001);
        assertEquals(4, server.products(server.merchantOf(MERCHANT).id).size());
    }
}
