/*
 * Lists a user's cars in the profile's car list and deletes the default one. Each row shows the
 * car's plate and its brand name. A deletion goes through a confirm dialog and a success toast
 * before the server's list shrinks.
 */
package com.belsara.dianda.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** List my cars from the profile tab (picking one in select mode is followed from the
 * screens that pick: wash booking, violations) and delete a car (the default moving on). */
public class MyCarTest extends CarTestCase {

    @Test
    public void myCarsAreListed() throws Exception {
        MyCarActivity cars = openMyCars("13900000031", "沪A11111", "沪B22222");
        View second = list(cars).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("沪B22222", ((TextView) second.findViewById(R.id.textNumberPlate)).getText().toString());
        // Cars posted with brand "1" are shown with the brand name "奥迪".
        assertEquals("奥迪", ((TextView) second.findViewById(R.id.textBrand)).getText().toString());
    }

    @Test
    public void deletingTheDefaultCarAfterConfirmMakesAnotherDefault() throws Exception {
        MyCarActivity cars = openMyCars("13900000032", "沪A33333", "沪B44444");
        // The first car added is the default one.
        assertTrue(server.cars("13900000032").get(0).isDefault);
        View first = list(cars).findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.imgDelete));
        // The delete icon only asks for confirmation; nothing is removed until "确定" is pressed.
        clickInDialog("确定");
        // The toast follows the server's reply, so the store checks below wait for it.
        until(() -> "车辆删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.cars("13900000032").size());
        assertEquals("沪B44444", server.cars("13900000032").get(0).plate);
        // The one remaining car inherits the default flag.
        assertTrue(server.cars("13900000032").get(0).isDefault);
    }
}
