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
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.json.StringNullAdapter;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.model.UserInfoModel2;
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
import java.util.HashMap;

/** Jobs L83 (edit the nickname) and L84 (change the avatar) on the profile editor. */
public class EditProfileTest extends AppTestCase {

    private static final String PHONE = "13900001111";
    private EditMineInfoActivity edit;

    @Before
    public void openEditor() throws Exception {
        setDevicePosition();
        server.addUser(PHONE, "pw");
        String token = server.token(PHONE);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        // the profile tab fills the user's info from index/user/my before it opens the editor
        String my = FTHttpUtils.getmInstance().get("https://service.example/index/user/my?token=" + token, new HashMap<>());
        MyApplication.getInstance().userInfo = StringNullAdapter.gson
                .fromJson(PublicModel.Companion.status(my).getData(), UserInfoModel2.Data.class).getInfo();
        edit = Robolectric.buildActivity(EditMineInfoActivity.class).setup().get();
    }

    /** A picture in the album, as a picker hands it back. */
    private Intent albumPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** Answers the album the screen opened with the picture, then crops it as the user does. */
    private void pickAndCrop(Activity screen, String albumAction, Class<? extends ClipImageActivity> cropper) throws Exception {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(albumAction, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, albumPicture());
        ClipImageActivity clip = next(cropper);
        click(clip.findViewById(R.id.btn_clip_ok));
        shadowOf(screen).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    private void enterNick(String nick) {
        click(edit.findViewById(R.id.linearNick));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(nick);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_input_ok));
    }

    @Test
    public void nicknameIsCheckedThenSaved() {
        String before = server.user(PHONE).nick;
        enterNick("   ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        enterNick("一二三四五六七八九十一");
        assertEquals("昵称最大为10位", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.user(PHONE).nick);

        enterNick(" 一二三四五六七八九十 ");
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一二三四五六七八九十", server.user(PHONE).nick);
        assertEquals("一二三四五六七八九十", ((TextView) edit.findViewById(R.id.textNickName)).getText().toString());
        assertEquals("一二三四五六七八九十", MyApplication.getInstance().userInfo.getNick());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String before = server.user(PHONE).photo;
        click(edit.findViewById(R.id.textBtnUpdate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        pickAndCrop(edit, Intent.ACTION_GET_CONTENT, ClipImageActivity.class);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, server.user(PHONE).photo);
        assertTrue(server.user(PHONE).photo.startsWith("/uploads/"));
    }

    @Test
    public void olderSettingsScreenUploadsTheCroppedAvatar() throws Exception {
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        click(settings.findViewById(R.id.mImage));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_album));
        pickAndCrop(settings, Intent.ACTION_PICK, CutPictureAty.class);
        until(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.user(PHONE).photo.startsWith("/uploads/"));
    }
}
