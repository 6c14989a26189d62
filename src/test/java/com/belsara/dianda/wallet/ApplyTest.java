/*
 * Applies as partner from the profile tab. The server user is first marked real-name verified and
 * the profile reloaded; then item 7 is opened and submitted without a district, which a toast
 * refuses, and again after a district is picked. Checks the server user and the status screen
 * afterwards.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Apply as partner from the profile tab, and the application's status screen. */
public class ApplyTest extends ProfileTestCase {

    @Test
    public void partnerApplicationShowsPendingStatus() throws Exception {
        openProfileTab("13900000104");
        Store.User u = server.user("13900000104");
        u.real = "1";
        backToProfile();
        // The app reads the real flag from its cached userInfo, so the profile must reload before
        // the item is opened.
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));

        openItem(7);
        ApplyPartnerActivity apply = next(ApplyPartnerActivity.class);
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请选择代理区县", ShadowToast.getTextOfLatestToast());
        TextView area = apply.findViewById(R.id.mArea);
        // The district data loads asynchronously, so the area field is clicked repeatedly until a
        // dialog appears.
        until(() -> {
            click(area);
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
        });
        clickInDialog("确定");
        click(apply.findViewById(R.id.btn_Submit));
        until(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(u.region.length() > 0);
        // level_c2 "2" is the pending state that the status screen reports.
        assertEquals("2", u.level_c2);
        ApplyDetailActivity detail = next(ApplyDetailActivity.class);
        assertEquals("合伙人申请：审核中\n", ((TextView) detail.findViewById(R.id.mApplyState)).getText().toString());
    }
}
