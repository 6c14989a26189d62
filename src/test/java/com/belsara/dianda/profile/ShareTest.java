/*
 * Checks that the QR codes the app draws decode to the expected links, by rendering each image
 * view's drawable to a bitmap and reading it back with ZXing. The two invite tests open their
 * screens from the profile tab, so the register link must carry the stored token. The receipt test
 * stores a token and starts its screen directly with a merchant id extra. Each expected URL is
 * built from the same value the app reads, such as the token or DES3's encoding of the id.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.ARCodeShareActivity;
import com.belsara.dianda.mvp.view.activity.MyQrcodeActivity;
import com.belsara.dianda.mvp.view.activity.QRShareActivity;
import com.belsara.dianda.utils.DES3;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Invite QR codes, share links to WeChat and the merchant's receipt QR. */
public class ShareTest extends ProfileTestCase {

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        // The 20-pixel white margin gives the reader a quiet zone round the code, which a drawable
        // drawn edge to edge would lack.
        Bitmap b = shown(view, 20);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // TRY_HARDER makes ZXing search more thoroughly. If no code is found, decode throws, which
        // fails the test rather than returning null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    @Test
    public void inviteQrCodesCarryTheUsersOwnLinks() throws Exception {
        openProfileTab("13900001140");
        openItem(9);
        ARCodeShareActivity invite = next(ARCodeShareActivity.class);
        ImageView register = invite.findViewById(R.id.img1);
        ImageView download = invite.findViewById(R.id.img2);
        // Both images are set later, so neither is read until both have a drawable; shown(...)
        // would fail on a null drawable.
        until(() -> register.getDrawable() != null && download.getDrawable() != null);
        assertEquals("https://share.example/page/register.html?token=" + AppConfigManager.getInitedAppConfig().getToken(), qrText(register));
        assertEquals("https://share.example/page/download.html", qrText(download));
    }

    @Test
    public void shareLinksAreQrCodesAndGoToWeChat() throws Exception {
        openProfileTab("13900001141");
        String token = AppConfigManager.getInitedAppConfig().getToken();
        click(profile(R.id.frame_invite));
        QRShareActivity share = next(QRShareActivity.class);
        // Lets main-looper tasks posted up to 100 ms ahead run before the marker image is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView marker = share.findViewById(R.id.iv_qr_marker);
        until(() -> marker.getDrawable() != null);
        String register = "https://share.example/page/register.html?token=" + token;
        assertEquals(register, qrText(marker));

        click(share.findViewById(R.id.ll_share_marker));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // The shared link is the same register URL the QR carries, so one string checks both.
        assertEquals(register, ShareAction.getLastShare().getMedia().toUrl());
    }

    @Test
    public void receiptQrCarriesTheEncodedMerchantId() throws Exception {
        server.addUser("13900001142", "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900001142"));
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class,
                new Intent(app(), MyQrcodeActivity.class).putExtra("meh_id", "77")).setup().get();
        ImageView code = qr.findViewById(R.id.simpleDraweeView);
        until(() -> code.getDrawable() != null);
        assertEquals("https://qr.example/" + DES3.encode("77"), qrText(code));
    }
}
