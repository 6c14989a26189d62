/*
 * Adds a valid and an expired coupon to the server user, opens the coupon centre from profile item
 * 2, and checks the usable count, the first coupon of each type's fragment, where "use" leads, and
 * the history.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.activity.CouponCenterActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;

import backend.Store;

/** The coupon centre offers the usable coupons, "use" opens where they are spent, with the history. */
public class CouponsTest extends ProfileTestCase {

    private static final String PHONE = "13900000841";

    /**
     * Every coupon built here takes 20 off. type selects the fragment it appears in ("1" wash, "2"
     * upkeep, as the assertions show). endTime is in seconds.
     */
    private static Store.Coupon coupon(int id, String name, String type, long endTime) {
        Store.Coupon c = new Store.Coupon();
        c.id = id;
        c.name = name;
        c.type = type;
        c.type_name = name;
        c.du_money = 20;
        c.from = "活动赠送";
        c.remark = "";
        c.endTime = endTime;
        return c;
    }

    @Test
    public void usableCouponsAreOfferedAndUsedWhereTheyApply() throws Exception {
        openProfileTab(PHONE);
        // Seconds since the epoch, matching endTime. One coupon expires a day from now, the other
        // expired 60 seconds ago.
        long now = System.currentTimeMillis() / 1000;
        server.user(PHONE).coupons.add(coupon(9001, "保养券", "2", now + 86400));
        server.user(PHONE).coupons.add(coupon(9002, "过期洗车券", "1", now - 60));
        openItem(2);
        CouponCenterActivity centre = next(CouponCenterActivity.class);
        // Two usable coupons are the sign-up wash coupon plus the valid upkeep one. The expired
        // coupon is not counted.
        until(() -> "共计2张可用优惠券".contentEquals(((TextView) centre.findViewById(R.id.textTotal)).getText()));
        View root = centre.getWindow().getDecorView();
        // The whole window is measured at exactly 480x2000 so that the fragments' rows exist
        // before they are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);

        View wash = centre.getListFragment().get(0).getView(), upkeep = centre.getListFragment().get(1).getView();
        assertEquals("新用户洗车券", ((TextView) wash.findViewById(R.id.textTitle)).getText().toString());
        click(wash.findViewById(R.id.textUser));
        // "Use" on a wash coupon opens CarWashActivity; on an upkeep coupon it opens the shop
        // list.
        assertEquals(CarWashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("保养券", ((TextView) upkeep.findViewById(R.id.textTitle)).getText().toString());
        click(upkeep.findViewById(R.id.textUser));
        assertEquals(FJSJActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // the history: the welcome coupon received at sign-up
        RecyclerView history = centre.findViewById(R.id.recyclerView);
        // Rows only exist after layout, so each poll lays the list out again until the sign-up
        // "+10" bill shows.
        until(() -> {
            history.measure(0, 0);
            history.layout(0, 0, 480, 2000);
            return find(history, "+10") != null;
        });
        View received = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("领取", ((TextView) received.findViewById(R.id.textTypeInfo)).getText().toString());
        // The date is shown exactly as the server's time string.
        assertEquals(server.user(PHONE).couponBills.get(0).time, ((TextView) received.findViewById(R.id.textDate)).getText().toString());
    }
}
