/*
 * Follows an artist through a customer wash order opened from the centre's order list. An order
 * assigned to the artist can be accepted or given up; once accepted, its second button starts
 * navigation if a map app is installed. Orders set directly on the server at status 1 or 3 go on
 * to the before and after photo uploads, or to the damage report, whose photos and description
 * become a repair order for the customer. Each test opens the centre first, then books the order,
 * then opens it from the list.
 */
package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity;
import com.belsara.dianda.mvp.view.activity.FeedbackRepairActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.UploadPicActivity_One2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** My customer orders: accept / give up an assigned order, navigate,
 * before/after photos and report damage. */
public class ArtistWashTest extends ArtistTestCase {

    private static final String ARTIST = "13900000811";

    @Test
    public void assignedOrderIsAcceptedThenNavigatedTo() throws Exception {
        CarArtistCenterActivity centre = openCentre(ARTIST);
        // Booked with the artist as cid, so it arrives assigned to them but not yet accepted.
        String oid = paidWash(ARTIST);
        OrderDetailActivity_User detail = openOrder(centre);
        TextView status = detail.findViewById(R.id.mStatus), other = detail.findViewById(R.id.btnCancel);
        until(() -> "确认接单".contentEquals(status.getText()));
        // Before acceptance the second button gives the order up; after it, the same button turns
        // into navigation.
        assertEquals("放弃订单", other.getText().toString());
        click(status);
        until(() -> "确认接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ARTIST, server.washOrder(oid).worker);
        assertEquals(1, server.washOrder(oid).status);

        until(() -> "开始导航".contentEquals(other.getText()));
        click(other);
        // Without the map app's package installed, the tap only shows a toast. Installing the
        // package through the package manager's shadow makes the next tap start an activity.
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app().getPackageManager()).installPackage(amap);
        click(other);
        Intent navi = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The navigation URI carries the booking's position, written as lat 31.234 and lon 121.48,
        // with the trailing zeros of 31.2340 and 121.4800 dropped.
        assertTrue(navi.getDataString(), navi.getDataString().matches("androidamap://navi\\?.*&lat=31\\.234&lon=121\\.48&.*"));
    }

    @Test
    public void givenUpOrderLeavesTheListAndIsNoLongerAssigned() throws Exception {
        CarArtistCenterActivity centre = openCentre(ARTIST);
        String oid = paidWash(ARTIST);
        OrderDetailActivity_User detail = openOrder(centre);
        // The adapter of the list that holds the order's row is taken now, while the row is still
        // there, so the test can check afterwards that it has emptied.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) row(find(layout(orders), "沪A12345 轿车")).getParent()).getAdapter();
        until(() -> "放弃订单".contentEquals(((TextView) detail.findViewById(R.id.btnCancel)).getText()));
        click(detail.findViewById(R.id.btnCancel));
        clickInDialog("放弃订单");
        until(detail::isFinishing);
        assertEquals("成功放弃订单", ShadowToast.getTextOfLatestToast());
        // The detail closes with RESULT_OK and the order number under "oid".
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(oid, shadowOf(detail).getResultIntent().getStringExtra("oid"));
        // Giving up clears both cid and worker on the server, so the order is unassigned again.
        assertEquals("", server.washOrder(oid).cid);
        assertEquals("", server.washOrder(oid).worker);
        // The result is handed to the list by hand, as on returning from the detail, and the list
        // drops the order's row.
        shadowOf(orders).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(0, rows.getData().size());
    }

    /** Picks the gallery's photos on the upload screen the order's button opens and submits them. */
    private void uploadWashPhotos(OrderDetailActivity_User detail, String button) throws Exception {
        // Waits until the status button shows the expected label, then taps it to open the upload
        // screen.
        TextView status = detail.findViewById(R.id.mStatus);
        until(() -> button.contentEquals(status.getText()));
        click(status);
        UploadPicActivity_One2 upload = next(UploadPicActivity_One2.class);
        click(upload.findViewById(R.id.btn_uploadpic));
        // Submitting before any photo is picked is refused with this toast.
        assertEquals("请等待上传完成", ShadowToast.getTextOfLatestToast());
        pickPhotos(upload, R.id.mRecyclerView);
        // The picked photos upload after pickPhotos returns, so the test waits for the screen's
        // completion flag before submitting.
        until(() -> upload.isUploadComplete());
        click(upload.findViewById(R.id.btn_uploadpic));
        until(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The upload's result code goes back to the detail so it can move on to the next step.
        shadowOf(detail).receiveResult(upload.getIntent(), shadowOf(upload).getResultCode(), null);
    }

    @Test
    public void beforeAndAfterPhotosMoveTheOrderOn() throws Exception {
        CarArtistCenterActivity centre = openCentre(ARTIST);
        String oid = paidWash("");
        // The order is put in the artist's hands at status 1 directly on the server, skipping
        // acceptance. Two gallery photos make two images for each upload.
        server.washOrder(oid).worker = ARTIST;
        server.washOrder(oid).status = 1;
        photoInGallery("a.png");
        photoInGallery("b.png");
        OrderDetailActivity_User detail = openOrder(centre);

        uploadWashPhotos(detail, "上传洗车前图片");
        Store.WashOrder w = server.washOrder(oid);
        // The before photos move the order from status 1 to 2, and the after photos move it to 4;
        // each list holds both photos.
        assertEquals(2, w.status);
        assertEquals(2, w.before.size());
        uploadWashPhotos(detail, "上传洗车后图片");
        assertEquals(4, w.status);
        assertEquals(2, w.after.size());
        until(() -> "等待用户确认".contentEquals(((TextView) detail.findViewById(R.id.mStatus)).getText()));
    }

    @Test
    public void damageReportedAfterTheWashBecomesTheCustomersRepairOrder() throws Exception {
        CarArtistCenterActivity centre = openCentre(ARTIST);
        String oid = paidWash("");
        server.washOrder(oid).worker = ARTIST;
        // At status 3, opening the detail brings up a dialog that offers the damage report.
        server.washOrder(oid).status = 3;
        photoInGallery("dent.png");
        OrderDetailActivity_User detail = openOrder(centre);
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("上报维修");
        FeedbackRepairActivity report = next(FeedbackRepairActivity.class);

        click(report.findViewById(R.id.btnSubmit));
        assertEquals("请等待上传完成", ShadowToast.getTextOfLatestToast());
        pickPhotos(report, R.id.mRecyclerView);
        until(() -> report.isUploadComplete());
        pickPhotos(report, R.id.mRecyclerView); // a second batch: its ids follow the first's
        until(() -> report.isUploadComplete());
        click(report.findViewById(R.id.btnSubmit));
        assertEquals("请描述您发现的异常", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit)).setText("左前门有划痕");
        click(report.findViewById(R.id.btnSubmit));
        until(report::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Store.RepairOrder repair = server.repairOrdersOf(CUSTOMER).get(0);
        assertEquals(oid, repair.washOid);
        assertEquals("左前门有划痕", repair.desc);
        // Two batches of the single gallery photo give the repair order two images.
        assertEquals(2, repair.images.size());
    }
}
