/*
 * Drives the older worker screens by building each activity directly with the intent extras it
 * reads, because no screen opens them. Each test books a paid wash through paidWash and puts it in
 * the seed artist's hands at a chosen status by setting the server's order record. It stores the
 * token of whoever acts, then taps through the screen and checks the order record. The screens
 * covered are photo upload, order detail, taking an order in range, the customer's rating and the
 * damage report.
 */
package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.WeixiushenbaoActivity;
import com.belsara.dianda.mvp.model.QueryServiceListModel2;
import com.belsara.dianda.mvp.view.activity.EvaluateOrderActivity2;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_CarArtist;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_ReceiptOrder;
import com.belsara.dianda.mvp.view.activity.UploadPicActivity_One;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import backend.Store;

/** The older worker screens (no parent opens them) as their code does. */
public class LegacyWorkerTest extends ArtistTestCase {

    private static final String ARTIST = "13800000001";

    @Test
    public void olderPhotoScreenUploadsThePhotoWallsPick() throws Exception {
        setDevicePosition();
        // Storage is reported as mounted before the photo screens run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String oid = paidWash("");
        Store.WashOrder w = server.washOrder(oid);
        w.worker = ARTIST;
        w.status = 1;
        photoInGallery("before.png");
        // The artist's token, so the upload is made as the artist who holds the order.
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(ARTIST));
        Intent intent = new Intent(app(), UploadPicActivity_One.class).putExtra("orderKey", oid).putExtra("isBeforePic", true);
        UploadPicActivity_One upload = Robolectric.buildActivity(UploadPicActivity_One.class, intent).setup().get();

        // the add tile, then the album: the photo wall of the picker module
        RecyclerView grid = upload.findViewById(R.id.mRecyclerView1);
        layout(upload);
        // With no photos yet, the add tile is the first grid item. It opens a dialog whose album
        // entry starts the photo wall for a result.
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        PhotoPickerActivity wall = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The wall's checkmark appears only once its photos have loaded, so the test lays the wall
        // out again on each check until it is found.
        until(() -> layout(wall).findViewById(R.id.iv_checkmark) != null);
        click(layout(wall).findViewById(R.id.iv_checkmark));
        click(wall.findViewById(R.id.tv_commit));
        // The wall's result goes back to the upload screen, whose grid then holds two items: the
        // picked photo and the add tile.
        shadowOf(upload).receiveResult(pick, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        until(() -> grid.getAdapter().getItemCount() == 2);

        click(upload.findViewById(R.id.tv_btn));
        until(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(2, w.status);
        // The upload moves status 1 to 2 and stores the one before photo.
        assertEquals(1, w.before.size());
    }

    /** A paid wash the seed artist has in hand, at this status. */
    private Store.WashOrder artistsWash(int status) throws Exception {
        // Books a fresh wash and sets its worker and status directly on the server's record.
        Store.WashOrder w = server.washOrder(paidWash(""));
        w.worker = ARTIST;
        w.status = status;
        return w;
    }

    @Test
    public void olderOrderDetailShowsTheArtistsOrder() throws Exception {
        Intent intent = new Intent(app(), OrderDetailActivity_CarArtist.class).putExtra("orderKey", artistsWash(1).oid);
        // The token is stored before the screen is built and set up.
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(ARTIST));
        OrderDetailActivity_CarArtist detail = Robolectric.buildActivity(OrderDetailActivity_CarArtist.class, intent).setup().get();
        // At status 1 the status button offers the before-photo upload.
        until(() -> "上传洗车前图片".contentEquals(((TextView) detail.findViewById(R.id.mStatus)).getText()));
        assertEquals("南京东路100号", ((TextView) detail.findViewById(R.id.mAddress)).getText().toString());
        assertEquals("沪A12345", ((TextView) detail.findViewById(R.id.mCarNumber)).getText().toString());
        // Only the prefix is checked: the name field starts with the customer's nickname.
        assertTrue(((TextView) detail.findViewById(R.id.mName)).getText().toString().startsWith(server.user(CUSTOMER).nick));
    }

    /** The older screen of an order in range: it shows the order, and the artist takes it. */
    @Test
    public void olderReceiptScreenShowsAndTakesTheOrder() throws Exception {
        String oid = paidWash("");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(ARTIST));
        // The artist's position is stored as the lat and lng preferences.
        AppConfigManager.getInitedAppConfig().updatePrefer("lat", 31.2304);
        AppConfigManager.getInitedAppConfig().updatePrefer("lng", 121.4737);
        // The screen is given a list item that holds only the order number; the address and plate
        // it then shows are those of the booked order.
        QueryServiceListModel2.X near = new QueryServiceListModel2.X();
        near.setOid(oid);
        QueryServiceListModel2 item = new QueryServiceListModel2(new ArrayList<>(Collections.singletonList(near)));
        Intent intent = new Intent(app(), OrderDetailActivity_ReceiptOrder.class).putExtra("item", item);
        OrderDetailActivity_ReceiptOrder receipt = Robolectric.buildActivity(OrderDetailActivity_ReceiptOrder.class, intent).setup().get();
        until(() -> "南京东路100号".contentEquals(((TextView) receipt.findViewById(R.id.mAddress)).getText()));
        assertEquals("沪A12345", ((TextView) receipt.findViewById(R.id.mCarNumber)).getText().toString());
        click(receipt.findViewById(R.id.btn_Receipt));
        // After the tap, a dialog shows, and the order belongs to the artist at status 1.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ARTIST, server.washOrder(oid).worker);
        assertEquals(1, server.washOrder(oid).status);
    }

    @Test
    public void olderRatingScreenRatesTheFinishedWash() throws Exception {
        // A finished wash at status 3, rated by its customer, so the customer's token is stored.
        Store.WashOrder w = artistsWash(3);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(CUSTOMER));
        Intent intent = new Intent(app(), EvaluateOrderActivity2.class).putExtra("orderKey", w.oid);
        EvaluateOrderActivity2 rate = Robolectric.buildActivity(EvaluateOrderActivity2.class, intent).setup().get();
        ((RatingBar) rate.findViewById(R.id.mRatingBar)).setRating(4f);
        ((EditText) rate.findViewById(R.id.et_Content)).setText("洗得很干净");
        click(rate.findViewById(R.id.btn_Publish));
        // Publishing moves the order to status 6, stores the rating as the string "4" with the
        // comment, and raises the artist's score count.
        until(() -> w.status == 6);
        assertEquals("4", w.star);
        assertEquals("洗得很干净", w.comment);
        assertTrue(server.user(ARTIST).scoreCount > 0);
    }

    @Test
    public void olderDamageReportBecomesARepairOrder() throws Exception {
        String oid = paidWash("");
        Store.WashOrder w = server.washOrder(oid);
        w.worker = ARTIST;
        w.status = 3;
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(ARTIST));
        Intent intent = new Intent(app(), WeixiushenbaoActivity.class).putExtra("orderKey", oid);
        WeixiushenbaoActivity report = Robolectric.buildActivity(WeixiushenbaoActivity.class, intent).setup().get();
        GridView types = report.findViewById(R.id.gv);
        // The damage types load into the grid. The test waits for more than one and picks position
        // 1.
        until(() -> types.getAdapter().getCount() > 1);
        types.performItemClick(null, 1, 1);
        ((EditText) report.findViewById(R.id.desc)).setText("后保险杠凹陷");
        click(report.findViewById(R.id.shenbao));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm button is clicked directly on the dialog, pending work runs before the
        // test checks that the screen is finishing.
        idle();
        assertTrue(report.isFinishing());
        Store.RepairOrder repair = server.repairOrdersOf(CUSTOMER).get(0);
        assertEquals(oid, repair.washOid);
        // The repair description is the chosen type's label, a space, then the typed text.
        assertEquals("维修 后保险杠凹陷", repair.desc);
    }
}
