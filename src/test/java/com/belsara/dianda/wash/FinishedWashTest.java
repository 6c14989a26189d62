/*
 * Checks a washed order from the user's side. washedOrder books and pays a sedan wash, assigns a
 * worker, adds one before photo and two after photos, and sets the status it is given. The rating
 * test ticks two tags, gives 4.5 stars and a comment on the order detail, then checks that the
 * server stored them and added the stars to the worker's score. The photo test opens the photo
 * dialog, the dial prompt and WashPicActivity.
 */
package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.WashPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Rate a washed order, see its wash photos and call from the order. */
public class FinishedWashTest extends WashTestCase {

    private Store.WashOrder washedOrder(int status) throws Exception {
        logInWithCar("轿车");
        Store.WashOrder order = server.washOrder(bookPaidWash());
        order.worker = "13800000001";
        order.before.add("/img/wash/before.jpg");
        order.after.add("/img/wash/after1.jpg");
        order.after.add("/img/wash/after2.jpg");
        // In these tests, a status 3 order is opened from tab 3 and a status 4 order from tab 2.
        order.status = status;
        return order;
    }

    @Test
    public void washIsRatedWithStarsTagsAndComment() throws Exception {
        Store.WashOrder order = washedOrder(3);
        OrderDetailActivity_User detail = openOrder(3);
        RecyclerView tags = detail.findViewById(R.id.recyclerView);
        // Five rating tags are listed; laidOut makes their holders exist before the first click.
        until(() -> rows(tags) == 5);
        click(laidOut(tags).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox));
        click(tags.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox));
        ((RatingBar) detail.findViewById(R.id.mRatingBar)).setRating(4.5f);
        ((TextView) detail.findViewById(R.id.editEvaluation)).setText("很干净");
        click(detail.findViewById(R.id.mStatus1));
        until(() -> "评价订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Rating moves the order from status 3 to 6.
        assertEquals(6, order.status);
        assertEquals("4.5", order.star);
        // The tags at positions 0 and 2 are joined with a comma, in list order.
        assertEquals("准时,洗得干净", order.tag);
        assertEquals("很干净", order.comment);
        // The worker's score sum ends at the 4.5 stars given.
        assertEquals(4.5, server.user("13800000001").scoreSum, 0.001);
    }

    @Test
    public void washPhotosAreShownAndTheServiceIsCalled() throws Exception {
        Store.WashOrder order = washedOrder(4);
        OrderDetailActivity_User detail = openOrder(2);
        // For a status 4 order, the cancel button becomes the wash-photo button.
        until(() -> "查看洗车图片".contentEquals(((TextView) detail.findViewById(R.id.btnCancel)).getText()));
        click(detail.findViewById(R.id.btnCancel));
        // 1/3 counts all three photos, before and after together, with the first one shown.
        assertEquals("1/3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_see_image_num)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        click(detail.findViewById(R.id.imgPhone));
        clickInDialog("立即拨打");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL fills in the dialler with the number without placing the call.
        assertEquals("tel:4000000000", dial.getDataString());

        // WashPicActivity: no screen opens it (only an unused click listener would), so it is started as that listener does.
        WashPicActivity pics = Robolectric.buildActivity(WashPicActivity.class,
                new Intent(app(), WashPicActivity.class).putExtra("oid", order.oid)).setup().get();
        until(() -> pics.getImgList2().size() == 2);
        // The first list holds the single before photo; the second holds the two after photos.
        assertEquals(1, pics.getImgList1().size());
        assertEquals(2, ((RecyclerView) pics.findViewById(R.id.mRecyclerView2)).getAdapter().getItemCount());
    }
}
