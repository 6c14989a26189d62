/*
 * Applies to become a merchant as a certified user and checks the server's record. The test
 * submits the form after each field and waits for the toast naming the next missing field, so the
 * assertions follow the form's own order of checks. The form is kept in a field shared by helpers
 * that pick an album picture, pick an opening hour or submit. The address map, the ad picker and
 * the album each return through for-result intents passed back by hand. The saved merchant must
 * hold the entered values, the device's position and the user's new merchant flag.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ZhucechengweishanghuActivity;
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity;
import com.belsara.dianda.shop.ShopTestCase;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;

/** A certified user applies to become a merchant from the profile tab; the form's checks come in the code's order. */
public class BecomeMerchantTest extends ShopTestCase {

    /**
     * The applying user's phone number; the referrer entered is the seeded merchant.
     */
    static final String USER = "13900000057";

    /**
     * Set once the form opens; the helpers below read it.
     */
    ZhucechengweishanghuActivity form;

    /** Submits and waits for the toast of the next missing field. */
    void submitExpecting(String toast) {
        // Clearing the toasts first means a toast from the previous submit cannot satisfy the
        // wait, even when the same field is still missing.
        ShadowToast.reset();
        click(form.findViewById(R.id.zhuce));
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    void pickFromAlbum(int tile, File picture) {
        click(form.findViewById(tile));
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        // The album result carries the picture as a file URI, as a gallery would return it.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    void pickTime(int view, int hour) {
        click(form.findViewById(view));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minute 0 makes hour 9 read as 09:00, as asserted for the saved hours.
        picker.updateTime(hour, 0);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void applyWithEveryFieldInTheCodesOrder() throws Exception {
        // External storage is reported as mounted before the form handles pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device position set here is where the merchant's saved latitude and longitude come
        // from.
        setDevicePosition();
        openProfileTab(USER);
        // Certification is set on the server, then the profile is reloaded and the test waits for
        // the app's user info to show it.
        server.user(USER).real = "1";
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));
        openItem(6);
        form = next(ZhucechengweishanghuActivity.class);

        submitExpecting("请上传Logo");
        pickFromAlbum(R.id.touxiang_ll, picture("logo.png", 1));
        // The logo's upload URL must be set before the next submit, or that submit would still ask
        // for the logo.
        until(() -> !form.getTouxiangUrl().isEmpty());
        submitExpecting("请填写商户名");
        ((EditText) form.findViewById(R.id.name)).setText("速修汽修厂");
        submitExpecting("请选择地址");
        click(form.findViewById(R.id.dizhi));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The map screen is built from the form's request intent so that its result can be handed
        // back below.
        SetMerchantLocationActivity map = Robolectric.buildActivity(SetMerchantLocationActivity.class, request.intent).setup().get();
        ListView places = map.findViewById(R.id.lv_result);
        until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The action bar's right button confirms the first place found and sets the map screen's
        // result.
        click(map.findViewById(R.id.commonui_actionbar_right_container));
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        submitExpecting("请选择营业时间");
        pickTime(R.id.yingyeshijian, 9);
        pickTime(R.id.shijianend, 18);
        submitExpecting("请选择至少一个支持的服务");
        GridView services = form.findViewById(R.id.gv);
        until(() -> services.getAdapter().getCount() == 4);
        // Position 1 in the service grid is service id 2, saved as [2].
        services.performItemClick(null, 1, 0);
        submitExpecting("请填写电话");
        ((EditText) form.findViewById(R.id.phone)).setText("02100000009");
        submitExpecting("请填写推荐人");
        ((EditText) form.findViewById(R.id.tuijianren)).setText(MERCHANT);
        submitExpecting("请上传营业执照");
        pickFromAlbum(R.id.yyzh_ll, picture("licence.png", 2));
        until(() -> !form.getYyzzUrl().isEmpty());
        submitExpecting("请上传广告图片");
        RecyclerView ads = form.findViewById(R.id.recycler_view);
        // The ad grid is measured and laid out so its last child, the add tile, exists to click.
        ads.measure(0, 0);
        ads.layout(0, 0, 480, 800);
        click(ads.getChildAt(ads.getChildCount() - 1));
        request = shadowOf(form).getNextStartedActivityForResult();
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        // The album's own result code and intent are passed back to the form.
        shadowOf(form).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The ad pictures must reach two before the final submit, matching the two saved images.
        until(() -> form.getModel().getMch_images().size() == 2);
        click(form.findViewById(R.id.zhuce));
        until(form::isFinishing);

        Store.Merchant m = server.merchantOf(USER);
        assertEquals("速修汽修厂", m.name);
        assertEquals("09:00-18:00", m.bhours);
        assertEquals("[2]", m.services.toString());
        assertEquals(MERCHANT, m.father);
        assertEquals(2, m.images.size());
        // Logo and licence are stored as non-zero ids.
        assertTrue(m.licence != 0 && m.logo != 0);
        // the merchant stands where the device is
        assertEquals(31.233, m.lat, 0.01);
        assertEquals(121.479, m.lng, 0.01);
        // After the application the server marks the user as a merchant.
        assertEquals("1", server.user(USER).is_mch);
    }
}
