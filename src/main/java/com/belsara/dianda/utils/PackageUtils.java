package com.belsara.dianda.utils;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PackageUtils {

    /**
     * 1 when WeChat is installed and can pay, 0 when it is installed but too old for payments,
     * -1 when it is not installed.
     */
    public static int isWeChatAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            return -1;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            return 0;
        }
        return 1;
    }
}
