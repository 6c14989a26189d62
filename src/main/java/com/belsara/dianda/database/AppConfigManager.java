package com.belsara.dianda.database;

import android.content.Context;

import com.belsara.dianda.MyApplication;

/**
 * Holds the one AppConfigPB of the process, loaded from its preferences.
 */
public class AppConfigManager {

    private static AppConfigPB appConfig;

    /**
     * Called by the application at start: a fresh config loaded from the preferences.
     */
    public static synchronized AppConfigPB initAppConfig(Context context) {
        appConfig = new AppConfigPB();
        appConfig.init(context);
        return appConfig;
    }

    public static synchronized AppConfigPB getInitedAppConfig() {
        if (appConfig == null) {
            initAppConfig(MyApplication.mContext);
        }
        return appConfig;
    }
}
