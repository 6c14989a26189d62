/*
 * Keeps the locally stored user profile in step with server replies. A single shared instance
 * comes from newUpdateManager, which also refreshes the static config handle on every call.
 * updateLocalDataBefore then picks a parse path by request tag and writes profile fields into that
 * config as preferences. When the avatar URL differs from the stored one, or the compressed local
 * copy is missing, it flags a photo change and starts a download of the new image.
 */
package com.belsara.dianda.database;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.UserInfoModel;
import com.belsara.dianda.utils.Common;

import java.io.File;

import org.json.JSONObject;

public class UpdateManager {

    /**
     * Assigned only in newUpdateManager, so that method must run before updateLocalDataBefore;
     * otherwise the writes throw a NullPointerException that the catch block swallows.
     */
    private static AppConfigPB appConfig;

    private static UpdateManager curUpdateManager;

    /**
     * Creates the shared instance on the first call but re-reads the inited config on every call,
     * so callers see the latest config object; no locking is done.
     */
    public static UpdateManager newUpdateManager() {

        if (UpdateManager.curUpdateManager == null) {
            UpdateManager.curUpdateManager = new UpdateManager();
        }
        appConfig = AppConfigManager.getInitedAppConfig();
        return UpdateManager.curUpdateManager;
    }

    public void updateLocalDataAfter(JSONObject result, Context viewContext) {
    }

    public void updateLocalDataBefore(String result, String mTag) {
        try {
            // Login and registration replies share one shape: an optional userinfo object plus an
            // optional top-level token. A null tag throws here and the catch absorbs it.
            if (mTag.equals("index/login/login") || mTag.equals("index/login/reg")) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
                // Skips the profile copy when userinfo is absent or empty per Common.empty, but
                // the token check below still runs.
                if (object.containsKey("userinfo") && !Common.empty(object.getString("userinfo"))) {
                    UserInfoModel baseInfo = JSON.parseObject(object.getString("userinfo"), UserInfoModel.class);
                    // Fields are written one at a time, so if a later getter or write throws, the
                    // earlier writes stay and the rest are skipped.
                    appConfig.updatePrefer("token", baseInfo.getToken());
                    appConfig.updatePrefer("nickname", baseInfo.getNick());
                    appConfig.updatePrefer("certification", baseInfo.getReal());
                    appConfig.updatePrefer("level_c1", baseInfo.getLevel_c1());
                    appConfig.updatePrefer("level_c2", baseInfo.getLevel_c2());
                    appConfig.updatePrefer("level_c3", baseInfo.getLevel_c3());
                    appConfig.updatePrefer("level_c4", baseInfo.getLevel_c4());

                    appConfig.updatePrefer("c1_receipt", baseInfo.getC1_receipt());
                    appConfig.updatePrefer("usermobile", baseInfo.getUsermobile());
                    appConfig.updatePrefer("cash", baseInfo.getCash());
                    appConfig.updatePrefer("gold", baseInfo.getGold());
                    appConfig.updatePrefer("bank_name", baseInfo.getBank_name());
                    appConfig.updatePrefer("bank_card", baseInfo.getBank_card());
                    appConfig.updatePrefer("bank_city", baseInfo.getBank_city());
                    appConfig.updatePrefer("read", baseInfo.getRead());

                    appConfig.updatePrefer("alipay", baseInfo.getAlipay());
                    // Downloads when the avatar URL changed or the compressed file for this mobile
                    // number is missing, so the same URL with a deleted _header_compress.jpg is
                    // still fetched again; the download itself writes to the _header.jpg name.
                    if (!appConfig.getAvator().equals(baseInfo.getPhoto()) || !(new File(Constant.STORE_PATH + baseInfo.getUsermobile() + "_header_compress.jpg")).exists()) {
                        appConfig.updatePrefer("changephoto", "true");
                        FrescoUtil frescoUtil = new FrescoUtil(MyApplication.mContext);
                        frescoUtil.SaveImageFromDataSource(baseInfo.getPhoto(), Constant.STORE_PATH + baseInfo.getUsermobile() + "_header.jpg");
                    }

                    // Stored only after the comparison above, so that comparison sees the previous
                    // avatar value.
                    appConfig.updatePrefer("avator", baseInfo.getPhoto());
                }
                // Runs after the userinfo block, so a non-empty top-level token replaces the one
                // copied from userinfo.
                if (object.containsKey("token") && !Common.empty(object.getString("token"))) {
                    appConfig.updatePrefer("token", object.getString("token"));
                }
            } else if (mTag.equals("index/user/my")) {
                // For this tag the whole body is the user object, and only the avatar is
                // refreshed, not the other profile fields.
                UserInfoModel baseInfo = JSON.parseObject(result, UserInfoModel.class);
                if (!appConfig.getAvator().equals(baseInfo.getPhoto()) || !(new File(Constant.STORE_PATH + baseInfo.getUsermobile() + "_header_compress.jpg")).exists()) {
                    appConfig.updatePrefer("changephoto", "true");
                    FrescoUtil frescoUtil = new FrescoUtil(MyApplication.mContext);
                    frescoUtil.SaveImageFromDataSource(baseInfo.getPhoto(), Constant.STORE_PATH + baseInfo.getUsermobile() + "_header.jpg");
                }
                appConfig.updatePrefer("avator", baseInfo.getPhoto());
            }

        } catch (Exception e) {
            // Any parse or storage failure ends here and leaves in place whatever preferences were
            // already written.
            e.printStackTrace();
        }
    }

}
