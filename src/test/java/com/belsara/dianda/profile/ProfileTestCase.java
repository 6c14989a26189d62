package com.belsara.dianda.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.database.UpdateManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Jobs reached from the profile tab: a new user logged in, on MainActivity's "mine" tab. */
public abstract class ProfileTestCase extends AppTestCase {

    protected ActivityController<MainActivity> main;

    /** Registers phone, starts the app logged in and opens the profile tab once it shows the user. */
    protected void openProfileTab(String phone) throws Exception {
        setDevicePosition();
        server.addUser(phone, "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(phone));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_mine));
        until(() -> MyApplication.getInstance().userInfo != null);
    }

    /** Logs phone in again, as the login screen does: the login reply's user info is what the app keeps. */
    protected void logInAgain(String phone) {
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("pwd", "pw");
        String reply = FTHttpUtils.getmInstance().post("https://service.example/index/login/login", form);
        UpdateManager.newUpdateManager().updateLocalDataBefore(PublicModel.Companion.status(reply).getData(), "index/login/login");
    }

    protected View profile(int id) {
        return main.get().findViewById(id);
    }

    /** The picture an image view shows, drawn at its own size on white with a margin round it. */
    protected static Bitmap shown(ImageView view, int margin) {
        Drawable d = view.getDrawable();
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth() + 2 * margin, d.getIntrinsicHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffffffff);
        Canvas c = new Canvas(b);
        c.translate(margin, margin);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(c);
        return b;
    }

    /** Clicks a row of the profile's list (0 wallet … 9 invite QR, 10 settings). */
    protected void openItem(int position) {
        click(((RecyclerView) profile(R.id.mRecyclerView)).getChildAt(position));
    }

    /** Opens an apply form's area picker (once its areas have loaded) and takes the first area. */
    protected void pickFirstArea(View area) {
        until(() -> {
            click(area);
            return ShadowDialog.getLatestDialog() != null;
        });
        clickInDialog("确定");
    }

    /** The user comes back to the profile tab, which asks for the user's info again. */
    protected void backToProfile() {
        main.pause().resume();
    }
}
