/*
 * Drives the add-car form from a logged-in user's car list and checks that confirm reports the
 * first missing field, one at a time, until a complete car is saved. The stored car is then read
 * back from the test server. Each picker is started for a result, and the caller is handed that
 * result by hand through its shadow, because Robolectric only records a started activity and does
 * not run it. The second test reads the brand picker's result intent directly and never returns it
 * to the form.
 */
package com.belsara.dianda.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.AddCarActivity;
import com.belsara.dianda.mvp.view.activity.BrandSelectActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Add a car (the form's checks in order, its brand, model, colour and plate pickers; the new
 * default car takes over) and pick a brand (from the hot brands or the search). */
public class AddCarTest extends CarTestCase {

    /**
     * Each failed check leaves the form open and shows one toast, so repeated calls walk the
     * form's checks in their fixed order.
     */
    private void confirmShows(AddCarActivity add, String toast) {
        click(add.findViewById(R.id.btn_confirm_add));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carIsAddedAfterTheFormsChecks() throws Exception {
        // The user starts with one car, which lets the test show later that the new default car
        // clears the default flag on that first car.
        MyCarActivity cars = openMyCars("13900000061", "沪A11111");
        click(cars.findViewById(R.id.btn_add));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AddCarActivity add = forResult(cars, AddCarActivity.class, request);
        RecyclerView models = add.findViewById(R.id.recyclerModel);
        // The model list must hold its three entries before any row is tapped; row 1 is the one
        // stored as "SUV" below.
        until(() -> models.getAdapter().getItemCount() == 3);

        confirmShows(add, "请输入汽车品牌");
        // Row 0 of the brand index is the hot-brands title, so row 2 is the second hot brand,
        // which is stored as brandId 2.
        pickBrand(add, 2);
        assertEquals("宝马", ((TextView) add.findViewById(R.id.et_CarBrand)).getText().toString());
        confirmShows(add, "请选择汽车型号");
        // Model row 1 is the one saved as "SUV".
        click(laidOut(models).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootLinear));
        confirmShows(add, "请选择汽车颜色");
        click(add.findViewById(R.id.et_CarColor));
        // Colour row 0 in the colour dialog is saved as "红色".
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), 0);
        confirmShows(add, "请输入汽车车牌号");
        click(add.findViewById(R.id.et_CarNumber));
        // A plate holding only the province character is rejected on OK. The keys typed next are
        // added after the "沪" already entered, which gives "沪B12345".
        typePlate("沪");
        assertEquals("请输入正确的车牌", ShadowToast.getTextOfLatestToast());
        typePlate("B", "1", "2", "3", "4", "5");
        assertEquals("沪B12345", ((TextView) add.findViewById(R.id.et_CarNumber)).getText().toString());
        ((TextView) add.findViewById(R.id.et_engineNumber)).setText("E123");
        ((TextView) add.findViewById(R.id.et_frameNumber)).setText("F456");
        // The engine and frame numbers are set as text directly; no dialog is involved.
        click(add.findViewById(R.id.btn_confirm_add));
        // The screen finishes only after the save reply arrives, so waiting here orders the toast
        // and store checks after the save.
        until(add::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Cars are stored in the order they were added, so index 1 is the new car.
        Store.Car car = server.cars("13900000061").get(1);
        assertEquals(2, car.brandId);
        assertEquals("SUV", car.model);
        assertEquals("红色", car.color);
        assertEquals("沪B12345", car.plate);
        assertEquals("E123", car.engineNo);
        assertEquals("F456", car.frameNo);
        assertTrue(car.isDefault);
        assertFalse(server.cars("13900000061").get(0).isDefault);
        // Returning the form's result to the list makes it reload; it then shows both cars.
        shadowOf(cars).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        until(() -> list(cars).getAdapter().getItemCount() == 2);
    }

    @Test
    public void brandIsPickedFromTheHotBrandsOrTheSearch() throws Exception {
        MyCarActivity cars = openMyCars("13900000062");
        click(cars.findViewById(R.id.btn_add));
        AddCarActivity add = forResult(cars, AddCarActivity.class, new ShadowActivity.IntentForResult[1]);
        pickBrand(add, 5); // the fifth hot brand
        assertEquals("大众", ((TextView) add.findViewById(R.id.et_CarBrand)).getText().toString());

        // The picker is opened a second time, this time to use its search box instead of the
        // index.
        click(add.findViewById(R.id.et_CarBrand));
        BrandSelectActivity brands = forResult(add, BrandSelectActivity.class, new ShadowActivity.IntentForResult[1]);
        until(() -> brandIndex(brands).getAdapter().getItemCount() == 18);
        ((TextView) brands.findViewById(R.id.edit_search)).setText("比亚");
        // The search list is filled from the text change only after the looper runs.
        idle();
        // Laying out the list creates its view holders; without this, position 0 would have no
        // holder to click.
        RecyclerView found = laidOut(brands.findViewById(R.id.search_recycler));
        assertEquals(1, found.getAdapter().getItemCount());
        click(found.findViewHolderForAdapterPosition(0).itemView);
        // The picker returns the brand id and name as string extras. They are read straight from
        // its shadow.
        assertEquals("5", shadowOf(brands).getResultIntent().getStringExtra("id"));
        assertEquals("比亚迪", shadowOf(brands).getResultIntent().getStringExtra("name"));
    }
}
