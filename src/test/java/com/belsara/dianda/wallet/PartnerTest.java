/*
 * Covers the franchiser application staying pending, the partner centre's counts and the
 * franchiser centre's counts, all reached from the profile tab. The server user's flags drive the
 * screens: real "1" is verified, level_c1 marks a car artist, level_c2 a partner and level_c3 a
 * franchiser, where "1" is approved and "2" pending, as the assertions show. The profile items
 * branch on the cached userInfo, so every change to the server user is followed by reload before
 * an item is opened. Item 7 is the partner entry and item 8 the franchiser entry. Referred users
 * are counted through their parent phone.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity;
import com.belsara.dianda.mvp.view.activity.FranchiserCenterActivity;
import com.belsara.dianda.mvp.view.activity.MyCarArtistActivity;
import com.belsara.dianda.mvp.view.activity.PartnerCenterActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Store;

/** Apply as franchiser (the application stays pending until approved), the partner
 * centre and the franchiser centre, from the profile tab, with the referral relations of the stand-in. */
public class PartnerTest extends ProfileTestCase {

    private static final String PHONE = "13900000821";

    /** A user referred by PHONE, as car artist ("1" level_c1) or franchiser ("1" level_c3) or neither. */
    private void referred(String phone, String artist, String franchiser) {
        // Setting parent to PHONE is what makes this user count in PHONE's centres.
        Store.User u = server.addUser(phone, "pw");
        u.parent = PHONE;
        u.level_c1 = artist;
        u.level_c3 = franchiser;
    }

    /** The profile tab shows the user again after the stand-in's state changed. */
    private void reload(Callable<Boolean> shown) {
        // Returning to the profile refetches the user, and until waits for the changed flag to
        // show.
        backToProfile();
        until(shown);
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The people list opened from a centre's count: its first row's phone, once loaded. */
    private String firstPerson(MyCarArtistActivity people) {
        RecyclerView list = people.findViewById(R.id.recyclerView);
        // Rows exist only after layout, so each poll lays the list out again. New users have zero
        // orders, so "订单数：0" matches any of their rows.
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return find(list, "订单数：0") != null;
        });
        return text(list.findViewHolderForAdapterPosition(0).itemView, R.id.mPhone);
    }

    @Test
    public void franchiserApplicationStaysPendingUntilApproved() throws Exception {
        openProfileTab(PHONE);
        server.user(PHONE).real = "1";
        reload(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));
        openItem(8);
        ApplyPartnerActivity apply = next(ApplyPartnerActivity.class);
        // A district is required before submit is accepted.
        pickFirstArea(apply.findViewById(R.id.mArea));
        click(apply.findViewById(R.id.btn_Submit));
        until(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // Submitting sets level_c3 to "2", the pending state.
        assertEquals("2", server.user(PHONE).level_c3);
        assertEquals("加盟商申请：审核中\n", text(next(ApplyDetailActivity.class), R.id.mApplyState));

        // pending in the stand-in's state, the item shows the status again
        reload(() -> "2".equals(MyApplication.getInstance().userInfo.getLevel_c3()));
        // While pending, item 8 opens the status screen again rather than the centre.
        openItem(8);
        assertEquals("加盟商申请：审核中\n", text(next(ApplyDetailActivity.class), R.id.mApplyState));
        // approved, it opens the franchiser centre
        server.user(PHONE).level_c3 = "1";
        reload(() -> "1".equals(MyApplication.getInstance().userInfo.getLevel_c3()));
        openItem(8);
        // Once level_c3 is "1", the same item opens the franchiser centre.
        next(FranchiserCenterActivity.class);
    }

    @Test
    public void partnerCentreCountsAndListsTheReferredPeople() throws Exception {
        openProfileTab(PHONE);
        Store.User me = server.user(PHONE);
        me.real = "1";
        me.level_c2 = "1";
        // Two plain users, one artist and one franchiser give counts of 2 users, 1 artist and 1
        // franchiser. Artists and franchisers are not counted as users.
        referred("13900000822", "0", "0");
        referred("13900000823", "0", "0");
        referred("13900000824", "1", "0");
        referred("13900000825", "0", "1");
        reload(() -> "1".equals(MyApplication.getInstance().userInfo.getLevel_c2()));
        openItem(7);
        PartnerCenterActivity centre = next(PartnerCenterActivity.class);
        until(() -> "2".equals(text(centre, R.id.mMyUserNum)));
        assertEquals("1", text(centre, R.id.mMyCarArtistNum));
        assertEquals("1", text(centre, R.id.mFranchiserNum));
        click(centre.findViewById(R.id.mMyCarArtistNum));
        // Each count opens a list holding only that kind of person, so its first row is the single
        // artist, then the single franchiser.
        assertEquals("13900000824", firstPerson(next(MyCarArtistActivity.class)));
        click(centre.findViewById(R.id.mFranchiserNum));
        assertEquals("13900000825", firstPerson(next(MyCarArtistActivity.class)));
    }

    @Test
    public void franchiserCentreCountsItsArtistsAndUsers() throws Exception {
        openProfileTab(PHONE);
        Store.User me = server.user(PHONE);
        me.real = "1";
        me.level_c3 = "1";
        // Two artists and one plain user give 2 artists and 1 user. The user list holds only the
        // plain one.
        referred("13900000826", "1", "0");
        referred("13900000827", "1", "0");
        referred("13900000828", "0", "0");
        reload(() -> "1".equals(MyApplication.getInstance().userInfo.getLevel_c3()));
        openItem(8);
        FranchiserCenterActivity centre = next(FranchiserCenterActivity.class);
        until(() -> "2".equals(text(centre, R.id.mMyCarArtist)));
        assertEquals("1", text(centre, R.id.mMyUser));
        click(centre.findViewById(R.id.mMyUser));
        assertEquals("13900000828", firstPerson(next(MyCarArtistActivity.class)));
    }
}
