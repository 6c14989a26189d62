/*
 * Covers the profile editor: nickname validation and saving, and avatar change by album pick and
 * crop, on both the current editor and SettingActivity2. Each test logs in through the @Before
 * method and opens the profile tab. openEditor stores the editor in the edit field, which
 * enterNick then uses, so it must run first. pickAndCrop answers the screen's album request with a
 * generated blue picture, confirms the cropper and forwards the crop result back to the screen.
 * The tests then check the server's user record and what the profile tab shows.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.EditMineInfoActivity;
import com.belsara.dianda.mvp.view.activity.SettingActivity2;
import com.belsara.dianda.mycutavatar.CutPictureAty;
import com.belsara.dianda.widget.wang.ClipImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Edit the nickname and change the avatar on the profile editor. */
public class EditProfileTest extends ProfileTestCase {

    private static final String PHONE = "13900001111";
    /**
     * Set only by openEditor; enterNick and the tests read it afterwards.
     */
    private EditMineInfoActivity edit;

    @Before
    public void logIn() throws Exception {
        openProfileTab(PHONE);
    }

    private EditMineInfoActivity openEditor() {
        // Clicking the nickname on the profile tab opens the editor.
        click(profile(R.id.mNickName));
        return edit = next(EditMineInfoActivity.class);
    }

    /** A picture in the album, as a picker hands it back. */
    private Intent albumPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A solid blue 300 by 200 picture, so any cropped part of it is still blue.
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** Answers the album the screen opened with the picture, then crops it as the user does. */
    private void pickAndCrop(Activity screen, String albumAction, Class<? extends ClipImageActivity> cropper) throws Exception {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Checks which album intent the screen used: ACTION_GET_CONTENT for the editor,
        // ACTION_PICK for the older settings screen.
        assertEquals(albumAction, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, albumPicture());
        ClipImageActivity clip = next(cropper);
        click(clip.findViewById(R.id.btn_clip_ok));
        // The cropper's own intent serves as the request being answered, with its result code and
        // data passed on.
        shadowOf(screen).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    /** The album's blue, as a JPEG keeps it. */
    private static boolean isBlue(int pixel) {
        // Loose bounds, since JPEG compression shifts the pure blue slightly.
        return Color.blue(pixel) > 200 && Color.red(pixel) < 40 && Color.green(pixel) < 40;
    }

    private void enterNick(String nick) {
        click(edit.findViewById(R.id.linearNick));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(nick);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_input_ok));
    }

    @Test
    public void nicknameIsCheckedThenSavedAndShownOnTheProfile() {
        openEditor();
        String before = server.user(PHONE).nick;
        // Blank input is refused.
        enterNick("   ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Eleven characters are refused, and the stored nick stays unchanged.
        enterNick("一二三四五六七八九十一");
        assertEquals("昵称最大为10位", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.user(PHONE).nick);

        // Ten characters with surrounding spaces are accepted, and the spaces are trimmed before
        // saving.
        enterNick(" 一二三四五六七八九十 ");
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一二三四五六七八九十", server.user(PHONE).nick);
        assertEquals("一二三四五六七八九十", ((TextView) edit.findViewById(R.id.textNickName)).getText().toString());
        // The editor is finished before the profile tab is shown again.
        edit.finish();
        backToProfile();
        until(() -> "一二三四五六七八九十".equals(((TextView) profile(R.id.mNickName)).getText().toString()));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String before = server.user(PHONE).photo;
        openEditor();
        click(edit.findViewById(R.id.textBtnUpdate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        pickAndCrop(edit, Intent.ACTION_GET_CONTENT, ClipImageActivity.class);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, server.user(PHONE).photo);
        assertTrue(server.user(PHONE).photo.startsWith("/uploads/"));
        edit.finish();
        backToProfile();
        // the album's blue picture, to its top (the crop keeps no band above it)
        ImageView avatar = (ImageView) profile(R.id.mImage);
        // Samples the middle column at one twentieth of the height, for example row 5 of a
        // 100-pixel-high image, so a band left above the picture would fail the check.
        until(() -> avatar.getDrawable() != null && isBlue(shown(avatar, 0).getPixel(avatar.getDrawable().getIntrinsicWidth() / 2,
                avatar.getDrawable().getIntrinsicHeight() / 20)));
    }

    @Test
    public void olderSettingsScreenUploadsTheCroppedAvatar() throws Exception {
        // Built directly, because the test reaches this screen without the profile tab's rows.
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        click(settings.findViewById(R.id.mImage));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        pickAndCrop(settings, Intent.ACTION_PICK, CutPictureAty.class);
        until(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.user(PHONE).photo.startsWith("/uploads/"));
    }
}
