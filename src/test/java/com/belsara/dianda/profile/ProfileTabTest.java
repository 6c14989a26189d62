/*
 * Checks that the profile tab's header shows the logged-in user's phone and nick. Each row of the
 * list is clicked in turn, the started activity's class name is collected, and the resulting order
 * is compared with the expected screens. It also checks that a row does nothing but toast while
 * the app's user info is null.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The profile tab shows the user's phone and nick, and each row opens the screen its code names. */
public class ProfileTabTest extends ProfileTestCase {

    private static final String PHONE = "13900004020";

    @Test
    public void headerShowsTheUserAndRowsOpenTheirScreens() throws Exception {
        openProfileTab(PHONE);
        until(() -> PHONE.contentEquals(((TextView) profile(R.id.mPhone)).getText()));
        assertEquals(server.user(PHONE).nick, ((TextView) profile(R.id.mNickName)).getText().toString());

        List<String> opened = new ArrayList<>();
        // Clicks each row of the list, for eleven rows.
        for (int i = 0; i < ((RecyclerView) profile(R.id.mRecyclerView)).getChildCount(); i++) {
            openItem(i);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Strips the package prefix, so names compare as bare class names.
            opened.add(next.getComponent().getShortClassName().replace(".mvp.view.activity.", ""));
        }
        String cert = "CertificationActivity";   // the centres ask an uncertified user to certify first
        assertEquals(java.util.Arrays.asList("MyWalletActivity", "MyVipActivity", "CouponCenterActivity", "MyOrderktActivity",
                "MyCarActivity", cert, cert, cert, cert, "ARCodeShareActivity", "SettingActivity2"), opened);

        // until index/user/my has answered, a row only asks again
        MyApplication.getInstance().userInfo = null;
        // With the user info cleared, row 4 shows a toast and starts nothing.
        openItem(4);
        assertEquals("初始化中，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        // Waits until the user info is filled again before the test ends.
        until(() -> MyApplication.getInstance().userInfo != null);
    }
}
