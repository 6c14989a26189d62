/*
 * Opens a wash order's photo list directly with the order id, after adding two after-wash photos
 * to the server's stored order, and checks the full-screen viewer. The photos are added before the
 * activity is built, so its first load already sees them.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.ShowImageActivity;
import com.belsara.dianda.mvp.view.activity.WashPicActivity;
import com.belsara.dianda.wash.WashTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** The full-screen image viewer, from a wash order's photos (WashPicActivity: no screen opens it, so it is started directly). */
public class WashPhotoViewerTest extends WashTestCase {

    @Test
    public void aPhotoOpensFullScreenAtItsPlaceAndCloses() throws Exception {
        logInWithCar("轿车");
        Store.WashOrder order = server.washOrder(bookPaidWash());
        order.after.add("/img/wash/after1.jpg");
        order.after.add("/img/wash/after2.jpg");
        WashPicActivity pics = Robolectric.buildActivity(WashPicActivity.class,
                new Intent(app(), WashPicActivity.class).putExtra("oid", order.oid)).setup().get();
        RecyclerView after = pics.findViewById(R.id.mRecyclerView2);
        until(() -> after.getChildCount() == 2);

        // The click goes to the image inside the row, not to the row itself.
        click(after.getChildAt(1).findViewById(R.id.image_dynamic));
        ShowImageActivity viewer = next(ShowImageActivity.class);
        // The counter is one-based position over total, so the second of two photos shows "2/2".
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.textNum)).getText().toString());
        click(viewer.findViewById(R.id.image_btn_close));
        assertTrue(viewer.isFinishing());
    }
}
