/*
 * Lets the user pick a payment method for an order and then launches that payment. On each resume
 * it fetches the user's profile through HttpsPresenter. The reply in showResult fills the balance
 * and coupon labels and checks a default radio button, whose listener from init writes a gateway
 * code into network_payOrder. Tapping pay posts that object, and the reply is routed by gateway:
 * WeChat and Alipay requests run on background threads, Alipay's outcome comes back through
 * mHandler, and gateways 3 and 4 count as paid at once. The isOnline intent flag picks the
 * endpoint, whether the coupon option is shown and whether an order detail screen opens after
 * success.
 */
package com.belsara.dianda.mvp.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.alipay.sdk.pay.demo.PayResult;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_PayOrder;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mRadioButton_Balance)
    RadioButton mRadioButton_Balance;
    @BindView(R.id.mRadioButton_CashCoupon)
    RadioButton mRadioButton_CashCoupon;

    /**
     * Order id from the intent; when none is passed it stays empty and network_payOrder never gets
     * an order id.
     */
    private String orderid = "";
    /**
     * Amount shown on screen and compared against the balances; it stays "0" when no order id is
     * passed, which makes showResult check the balance button.
     */
    private String service_price = "0";
    /**
     * Request body for the pay call; the listener in init sets its gateway and initBundleData sets
     * its order id.
     */
    private Network_PayOrder network_payOrder = new Network_PayOrder();

    /**
     * Message code for mHandler; a message with SDK_PAY_FLAG carries the map returned by Alipay's
     * payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRadioButton_Wechat)
    RadioButton mRadioButtonWechat;
    @BindView(R.id.mRadioButton_Alipay)
    RadioButton mRadioButtonAlipay;
    /**
     * WeChat API handle built on the application context; it is registered in initBundleData
     * before showResult can send any request through it.
     */
    private IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    /**
     * One request object reused for every WeChat payment and refilled from each payment reply
     * before it is sent.
     */
    private PayReq req = new PayReq();

    private HttpsPresenter mHttpsPresenter;
    /**
     * Key taken from the Alipay payment reply and kept so mHandler can pass it to the order detail
     * screen once payment succeeds.
     */
    private String orderKey = "";

    /**
     * True unless the launching intent says otherwise; PayMoneyActivity passes false for merchant
     * bills.
     */
    private boolean isOnline = true;

    @Override
    protected void init() {
        // Keeps the gateway in step with the checked button. Balance and UnionPay both store 3, so
        // showResult's gateway-3 branch handles either one; an id not listed here leaves the
        // gateway as it was.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRadioButton_Wechat) { // 微信
                    network_payOrder.setGateway(1);
                } else if (checkedId == R.id.mRadioButton_Alipay) { // 支付宝
                    network_payOrder.setGateway(2);
                } else if (checkedId == R.id.mRadioButton_Unionpay) { // 银联
                    network_payOrder.setGateway(3);
                } else if (checkedId == R.id.mRadioButton_Balance) { // 余额
                    network_payOrder.setGateway(3);
                } else if (checkedId == R.id.mRadioButton_CashCoupon) { // 代金券
                    network_payOrder.setGateway(4);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mActionBar.setTitle(R.string.pay);

        msgApi.registerApp("YOUR_WX_APP_ID");

        // Price and order id are read only when an order id is present.
        if (!Common.empty(getIntent().getStringExtra("orderid"))) {
            orderid = getIntent().getStringExtra("orderid");

            service_price = getIntent().getStringExtra("service_price");
            mPrice.setText(service_price);

            network_payOrder.setOrderid(orderid);
        }

        // Offline payments hide the coupon option, and showResult then never selects it.
        isOnline = getIntent().getBooleanExtra("isOnline", true);
        if (isOnline) {
            mRadioButton_CashCoupon.setVisibility(View.VISIBLE);
        } else {
            mRadioButton_CashCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches the profile again each time the screen comes back, so the labels and the default
        // method use the latest amounts; the reply reaches showResult under this url.
        mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, because the Handler is built during field setup with the
        // no-argument constructor, which uses the current thread's looper. The Alipay thread posts
        // here, so toasts, navigation and finish all happen on the UI thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2 returned in showResult.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShort("支付成功");

                        // Only online orders open the order detail screen, using the key saved
                        // from the Alipay reply; offline payments just close this screen.
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", orderKey);
                            Common.openActivity(PayActivity.this, OrderDetailActivity_User.class, b, R.anim.push_right_in, R.anim.push_left_out);
                        }

                        finish();
                    } else if (resultStatus.equals("8000")) {
                        ToastUtil.showShort("支付结果确认中");
                    } else if (resultStatus.equals("4000")) {
                        ToastUtil.showShort(payResult.getMemo());
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showShort("支付失败");
                    }
                    break;
                }
                // Shows whatever msg.obj holds in a toast.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };


    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")) {
            // Picks a default method. Balance is chosen if it covers the price; otherwise the
            // coupon (online only) if it covers it; otherwise WeChat. A price of 0 or less always picks balance.
            // For example, price 50, cash 30, gold 60 selects the coupon. Checking a button fires
            // the listener in init, which sets the gateway.
            if (url.equals("index/user/my")) {
                // The labels show the cash and gold strings from appConfigPB as they are returned.
                mRadioButton_Balance.setText("现金币支付（" + appConfigPB.getCash() + "元）");
                mRadioButton_CashCoupon.setText("代金券支付（" + appConfigPB.getGold() + "元）");

                if (Float.parseFloat(service_price) > 0) {
                    if (!Common.empty(appConfigPB.getCash())) {
                        if (Float.parseFloat(appConfigPB.getCash()) >= Float.parseFloat(service_price)) {
                            mRadioButton_Balance.setChecked(true);
                        } else {
                            if (isOnline && !Common.empty(appConfigPB.getGold())) {
                                if (Float.parseFloat(appConfigPB.getGold()) >= Float.parseFloat(service_price)) {
                                    mRadioButton_CashCoupon.setChecked(true);
                                } else {
                                    mRadioButtonWechat.setChecked(true);
                                }
                            } else {
                                mRadioButtonWechat.setChecked(true);
                            }
                        }
                    } else {
                        if (isOnline && !Common.empty(appConfigPB.getGold())) {
                            if (Float.parseFloat(appConfigPB.getGold()) >= Float.parseFloat(service_price)) {
                                mRadioButton_CashCoupon.setChecked(true);
                            } else {
                                mRadioButtonWechat.setChecked(true);
                            }
                        } else {
                            mRadioButtonWechat.setChecked(true);
                        }
                    }
                } else {
                    mRadioButton_Balance.setChecked(true);
                }

            } else if (url.equals("config/rules")) {

                if (!Common.empty(pRows)) {

                }
            } else {
                // Any other url is a payment reply, and its JSON is routed by the gateway that the
                // user's choice or the default check set.
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    if (network_payOrder.getGateway() == 1) {

                        /**
                         * 微信调用方式
                         */
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    // Nothing is sent when paydata is missing or empty; a parse
                                    // failure is caught and only printed, so the user sees no
                                    // message.
                                    if (jsonObject.containsKey("paydata") && !Common.empty(jsonObject.getString("paydata"))) {
                                        JSONObject object = jsonObject.getJSONObject("paydata");
                                        req.appId = object.getString("appid");
                                        req.partnerId = object.getString("partnerid");
                                        req.prepayId = object.getString("prepayid");
                                        req.packageValue = object.getString("package");
                                        req.nonceStr = object.getString("noncestr");
                                        req.timeStamp = object.getString("timestamp");
                                        req.sign = object.getString("sign");
                                        // Online orders carry "pay," plus the order key in
                                        // extData; offline ones carry only "isOnline".
                                        if (isOnline) {
                                            req.extData = "pay," + jsonObject.getString("key");
                                        } else {
                                            req.extData = "isOnline";
                                        }
                                        msgApi.sendReq(req);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();


                    } else if (network_payOrder.getGateway() == 2) {

                        // A missing paydata leaves orderInfo empty, and a missing key leaves
                        // orderKey at its earlier value.
                        String orderInfo = "";
                        if (jsonObject.containsKey("paydata")) {
                            orderInfo = jsonObject.getString("paydata");
                        }

                        if (jsonObject.containsKey("key")) {
                            orderKey = jsonObject.getString("key");
                        }

                        final String finalOrderInfo = orderInfo;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 returns only when the Alipay flow ends, and the result map
                                // is then posted to mHandler under SDK_PAY_FLAG.
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    } else if (network_payOrder.getGateway() == 3) {
                        //银联
                        ToastUtil.showShort("支付成功");
                        // Gateway 3 (balance or UnionPay) counts as paid as soon as the server
                        // replies; the order key comes from this reply.
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", jsonObject.getString("key"));
                            Common.openActivity(this, OrderDetailActivity_User.class, b, R.anim.push_right_in, R.anim.push_left_out);
                        }
                        finish();

                    } else if (network_payOrder.getGateway() == 4) {
                        //代金券支付
                        ToastUtil.showShort("支付成功");
                        // Coupon payment finishes the same way as gateway 3.
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", jsonObject.getString("key"));
                            Common.openActivity(this, OrderDetailActivity_User.class, b, R.anim.push_right_in, R.anim.push_left_out);
                        }
                        finish();
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Online orders and offline merchant bills go to different endpoints with the same
            // request body.
            if (isOnline) {
                mHttpsPresenter.request(network_payOrder, "payment/order");
            } else {
                mHttpsPresenter.request(network_payOrder, "payment/merpaybill");
            }
        }
    }
}
