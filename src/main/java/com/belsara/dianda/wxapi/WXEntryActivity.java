/*
 * Receives WeChat callbacks entirely through the inherited Umeng callback activity.
 */
package com.belsara.dianda.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
