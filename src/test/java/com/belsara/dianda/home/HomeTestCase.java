package com.belsara.dianda.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.WelcomeActivity;
import com.belsara.dianda.utils.Common;

import org.robolectric.Robolectric;

/** Jobs reached from the main screen's tabs: a new user, logged in, launched as from the launcher. */
public abstract class HomeTestCase extends AppTestCase {

    protected MainActivity main;

    /** Registers phone, unless a test did, and launches the app logged in: the splash asks the home type, then opens the main screen. */
    protected MainActivity launch(String phone) throws Exception {
        setDevicePosition();
        if (server.user(phone) == null) server.addUser(phone, "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(phone));
        app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putString("isShowTip", Common.getVersionCode(app()))
                .putString("showPrivacyStatement", Common.getVersionCode(app())).commit();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return main = next(MainActivity.class);
    }

    /** The fragment the shown tab holds. */
    protected Fragment shownTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) return f;
        }
        return null;
    }
}
