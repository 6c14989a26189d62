/*
 * Receives the result of a WeChat Pay request and opens a screen chosen by the tag in the
 * payment's extData. Both init and onNewIntent hand the intent to the WeChat API, which calls back
 * onResp. onResp first decodes extData into payType and orderKey. Then, for a pay command, it
 * shows a toast, opens the matching screen on success and closes itself.
 */
package com.belsara.dianda.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in init, and onNewIntent also uses it, so init must run before any new intent
     * arrives.
     */
    private IWXAPI api;
    /**
     * Destination code set in onResp from the extData tag, 1 to 7; 0 until a tag matches. Neither
     * field is reset between responses, so a later response with null or unmatched extData keeps
     * the earlier value.
     */
    private int payType = 0;
    /**
     * Second comma-separated field of extData for tag types 1, 6 and 7; empty until one is parsed.
     */
    private String orderKey = "";

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        // Portrait is requested only below API 26; on newer versions no orientation is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // Decodes the launching intent; a response arrives through onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the response now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);

        // The cast assumes every response delivered here is a PayResp; extData carries the tag
        // that was attached to the pay request.
        PayResp payResp = (PayResp) resp;
        if (payResp.extData != null) {
            // The first match wins, and this is a substring test, so "pay,A1" gives type 1 with
            // orderKey "A1".
            if (payResp.extData.contains("pay")) {
                payType = 1;
                if (payResp.extData.contains(",")) {
                    orderKey = payResp.extData.split(",")[1];
                }
            } else if (payResp.extData.equals("recharge")) {
                payType = 2;
            } else if (payResp.extData.equals("applyfranchiser")) {
                payType = 3;
            } else if (payResp.extData.equals("isOnline")) {
                payType = 4;
            } else if (payResp.extData.equals("vip")) {
                payType = 5;
            } else if (payResp.extData.contains("shopOrder")) {
                payType = 6;
                // With "shopOrder,B7" the key becomes "B7"; a tag with no comma keeps the previous
                // orderKey.
                if (payResp.extData.contains(",")) {
                    orderKey = payResp.extData.split(",")[1];
                }
            } else if (payResp.extData.contains("repairOrder")) {
                payType = 7;
                if (payResp.extData.contains(",")) {
                    orderKey = payResp.extData.split(",")[1];
                }
            }
        }

        // Only pay commands are acted on; other response types leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is success, -1 failure and -2 cancel; any other code leaves the activity
            // open.
            switch (resp.errCode) {
                case 0://支付成功
                    ToastUtil.showShort("支付成功");
                    if (payType == 1) {
                        Bundle b = new Bundle();
                        b.putBoolean("isBackHomePage", true);
                        b.putString("order_no", orderKey);
                        Common.openActivity(WXPayEntryActivity.this, OrderDetailActivity_User.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 2) {
                        Common.openActivity(WXPayEntryActivity.this, MyWalletActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 3) {
                        Bundle b = new Bundle();
                        b.putBoolean("isBackHomePage", true);
                        Common.openActivity(WXPayEntryActivity.this, ApplyDetailActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 4) {
                        Bundle b = new Bundle();
                        // Types 4 and 5 both open MainActivity and differ only in the index extra,
                        // 1 versus 3.
                        b.putInt("index", 1);
                        Common.openActivity(WXPayEntryActivity.this, MainActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 5) {
                        Bundle b = new Bundle();
                        b.putInt("index", 3);
                        Common.openActivity(WXPayEntryActivity.this, MainActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 6) {
                        Bundle b = new Bundle();
                        b.putString("order_no", orderKey);
                        Common.openActivity(WXPayEntryActivity.this, ShopOrderDeActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    } else if (payType == 7) {
                        Bundle b = new Bundle();
                        b.putString("order_no", orderKey);
                        // Repair orders reuse the shop order screen and are told apart by from set
                        // to 2.
                        b.putInt("from", 2);
                        Common.openActivity(WXPayEntryActivity.this, ShopOrderDeActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                    }
                    // Runs after any navigation; with payType 0 the activity just closes and opens
                    // nothing.
                    finish();
                    // Zero resources suppress this activity's closing animation.
                    overridePendingTransition(0, 0);
                    break;
                case -1://支付失败
                    ToastUtil.showShort("支付失败");
                    if (payType == 1) {

                    }
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                case -2://支付取消
                    ToastUtil.showShort("支付取消");
                    if (payType == 1) {

                    }
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }

    }
}
