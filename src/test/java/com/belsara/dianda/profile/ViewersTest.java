/*
 * Starts screens straight from Robolectric, with the intent extras they read, and checks what each
 * shows. The photo test feeds an order whose image1 field is a JSON array of two paths, so the
 * list has two rows and clicking the second opens the browser on page 1 of 2. The static test
 * reads the version name the package manager reports, so the expected label follows the build
 * rather than a fixed string.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ZiliaoxiugaiActivity;
import com.belsara.dianda.mvp.model.OrderDetailModel;
import com.belsara.dianda.mvp.view.activity.ImageBrowserActivity;
import com.belsara.dianda.mvp.view.activity.QRCodeShareActivity;
import com.belsara.dianda.mvp.view.activity.UploadImageActivity;
import com.belsara.dianda.mvp.view.activity.UploadPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The image browser, and the screens no other screen opens (started directly): the order photo
 * viewer that leads to the browser, the version page, the profile-edit stub and the about copy.
 */
public class ViewersTest extends AppTestCase {

    @Test
    public void orderPhotoOpensTheBrowserAtThatPhotoWithoutSaving() {
        OrderDetailModel order = new OrderDetailModel();
        // Two paths give the two rows the check below waits for; a shorter array would leave that
        // count unmet.
        order.setImage1("[\"/img/wash/a.jpg\",\"/img/wash/b.jpg\"]");
        UploadPicActivity photos = Robolectric.buildActivity(UploadPicActivity.class,
                new Intent(app(), UploadPicActivity.class).putExtra("item", order)).setup().get();
        RecyclerView before = photos.findViewById(R.id.mRecyclerView1);
        until(() -> before.getChildCount() == 2);

        click(before.getChildAt(1));
        ImageBrowserActivity browser = next(ImageBrowserActivity.class);
        assertEquals(2, ((ViewPager) browser.findViewById(R.id.jvp_images)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.jvp_images)).getCurrentItem());
        // Opened from an order's photos, the browser keeps its save button hidden.
        assertEquals(View.GONE, browser.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void staticScreensShowWhatTheirCodeSets() throws Exception {
        UploadImageActivity version = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
        String name = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertEquals("当前版本:" + name, ((TextView) version.findViewById(R.id.textVersionNumber)).getText().toString());
        assertNotNull(find(version.getWindow().getDecorView(), "设置"));

        assertNotNull(find(Robolectric.buildActivity(QRCodeShareActivity.class).setup().get().getWindow().getDecorView(), "关于我们"));

        ZiliaoxiugaiActivity edit = Robolectric.buildActivity(ZiliaoxiugaiActivity.class).setup().get();
        assertEquals("资料修改", ((TextView) edit.findViewById(R.id.head_title)).getText().toString());
        click(edit.findViewById(R.id.head_left));
        // The back arrow finishes the stub at once; no request is awaited first.
        assertTrue(edit.isFinishing());
    }
}
