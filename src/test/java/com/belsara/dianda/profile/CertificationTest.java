/*
 * Walks real-name certification: the profile tab's merchant-centre row sends an uncertified user
 * to the certification form. The form refuses to submit until name, ID number and both card photos
 * are present. Each photo is generated, saved and returned as an album pick, and each upload waits
 * for its success toast. After submission the server's user record and the app's refreshed user
 * info are checked, and the same row then leads to merchant registration.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ZhucechengweishanghuActivity;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Real-name certification with both sides of the ID card, asked for by the profile tab. */
public class CertificationTest extends ProfileTestCase {

    /**
     * Phone of the user certified here.
     */
    private static final String PHONE = "13900001121";

    /** Picks a photo of the album (a noisy picture, large enough to be compressed) for one side. */
    private void pickPhoto(CertificationActivity screen, int side, String name) throws Exception {
        // Every pixel gets random colour bits under a forced opaque alpha, so the PNG stays large.
        // The Random is seeded with the side's view id, so the two sides get different pictures.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(side);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
        // The file sits in the app's external pictures directory, and its file URI is what the
        // album result carries.
        File picture = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clicking the side's image view opens a chooser dialog, whose album option starts an
        // activity for result.
        click(screen.findViewById(side));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Cleared so the wait below can only be met by this upload's toast.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certifyWithNameNumberAndBothPhotos() throws Exception {
        // Storage is marked mounted before any picture is written to external files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openProfileTab(PHONE);
        openItem(6);
        // The toast shows right after the click, before the certification screen is taken from the
        // started activities.
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        CertificationActivity screen = next(CertificationActivity.class);

        // Submit is refused while empty, then with name and number only, then with one photo.
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_realName)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_IdCard)).setText("310101199001011234");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        pickPhoto(screen, R.id.mImage1, "front.png");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        pickPhoto(screen, R.id.mImage2, "back.png");
        click(screen.findViewById(R.id.btn_commit));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("1", server.user(PHONE).real);
        assertEquals("310101199001011234", server.user(PHONE).certNo);
        assertNotEquals(server.user(PHONE).certFront, server.user(PHONE).certSide);
        // The stored front photo ends in .jpg although a PNG was picked.
        assertTrue(server.user(PHONE).certFront.endsWith(".jpg"));

        // certified, the merchant centre item now leads to the merchant registration
        backToProfile();
        // Waits for the app's cached user info to show the new certification before the row is
        // opened again.
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));
        openItem(6);
        assertEquals(ZhucechengweishanghuActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
