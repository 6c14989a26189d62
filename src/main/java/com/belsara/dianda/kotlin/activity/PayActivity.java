/*
 * Order payment screen. It shows the price passed in by intent, lets the user choose a payment
 * gateway with a radio group, and posts the order to "mch/pay" through HttpsPresenter. Each resume
 * refetches "index/user/my", and showResult then uses the cash and coupon balances to preselect a
 * payment option. When the pay response comes back with gateway 3, the returned paydata goes to
 * the WeChat SDK on a background thread. The Handler turns Alipay result maps into toasts and, on
 * success, may open the order detail page.
 */
package com.belsara.dianda.kotlin.activity;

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
import com.orhanobut.logger.Logger;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.alipay.sdk.pay.demo.PayResult;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_PayOrder;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 订单支付页面
 *
 * @method 获取客户支付的服务方式,服务金额,支付方式传入后台
 */
public class PayActivity extends HeadActivity implements IBaseView {
    @BindView(R.id.mPrice)
    TextView mPrice;

    @BindView(R.id.mRadioButton_Balance)
    RadioButton mRadioButton_Balance;  //现金余额

    @BindView(R.id.mRadioButton_CashCoupon)
    RadioButton mRadioButton_CashCoupon;  //现金券

    @BindView(R.id.mRadioButton_Wechat)
    RadioButton mRadioButtonWechat;
    @BindView(R.id.mRadioButton_Alipay)
    RadioButton mRadioButtonAlipay;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    /**
     * Defaults used when no orderid extra arrives: service_price "0" still parses as a float, so
     * showResult takes the zero-price branch.
     */
    private String orderid = "", service_price = "0";
    /**
     * Request model shared by the radio listener, which sets the gateway, and the pay button,
     * which sends it; it holds whatever gateway was chosen last.
     */
    private Network_PayOrder network_payOrder = new Network_PayOrder();
    private HttpsPresenter mHttpsPresenter;

    // =======================以下为微信支付
    private IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    /**
     * A single PayReq instance that is refilled on each WeChat payment attempt before being sent.
     */
    private com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
    private String orderKey = "";

    // =======================以下为阿里支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Defaults to true; set from the "isOnline" extra. It controls whether the coupon option is
     * shown, whether a successful Alipay payment opens the order detail page, and what extData the
     * WeChat request carries.
     */
    private boolean isOnline = true;

    /**
     * Created during activity construction, so it handles messages on the main thread, where the
     * toasts and activity navigation can run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message obj must be a Map<String, String>; any other type fails with a
                    // ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    final String result = payResult.getResult(); // 同步返回需要验证的信息
                    final String resultStatus = payResult.getResultStatus();
                    // Only "9000" is treated as success; "8000" only reports that the result is
                    // being confirmed, "4000" shows the memo text from the result, and every other
                    // status shows a generic failure toast.
                    if (resultStatus.equals("9000")) {
                        ToastUtil.showShort("支付成功");
                        // When online, the order detail page opens with isBackHomePage set, plus
                        // the current orderKey.
                        if (isOnline) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBackHomePage", true);
                            bundle.putString("orderKey", orderKey);
                            Common.openActivity(PayActivity.this, OrderDetailActivity_User.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                        }

                        // Closes this screen after any successful result, whether or not the
                        // detail page was opened.
                        finish();
                    } else if (resultStatus.equals("8000")) {
                        ToastUtil.showShort("支付结果确认中");
                    } else if (resultStatus.equals("4000")) {
                        ToastUtil.showShort(payResult.getMemo());
                    } else {
                        ToastUtil.showShort("支付失败");
                    }
                    break;
                }
                // SDK_CHECK_FLAG only echoes msg.obj in a toast.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init() {
        // Maps the selected radio button to a gateway number: WeChat 1, Alipay 2, Unionpay 3,
        // balance 3, coupon 4. Because this runs on check changes, setChecked calls in showResult
        // also update the gateway.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkID) {
                if (checkID == R.id.mRadioButton_Wechat) {
                    network_payOrder.setGateway(1);
                } else if (checkID == R.id.mRadioButton_Alipay) {
                    network_payOrder.setGateway(2);
                } else if (checkID == R.id.mRadioButton_Unionpay) {
                    network_payOrder.setGateway(3);
                } else if (checkID == R.id.mRadioButton_Balance) {
                    network_payOrder.setGateway(3);
                } else if (checkID == R.id.mRadioButton_CashCoupon) {
                    network_payOrder.setGateway(4);
                }
            }
        });
    }

    @Override
    protected void initBundleData() {
        // The presenter must be created here, because onResume and the pay button both call it.
        mHttpsPresenter = new HttpsPresenter(this, this);
        mActionBar.setTitle(R.string.pay);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The price and order id are read only when an orderid extra is present; otherwise the
        // defaults stay and the request model has no order id.
        if (!Common.empty(getIntent().getStringExtra("orderid"))) {
            orderid = getIntent().getStringExtra("orderid");
            service_price = getIntent().getStringExtra("service_price");
            mPrice.setText(service_price);
            network_payOrder.setOrderid(orderid);
        }

        // When offline, the coupon button is hidden, so showResult never preselects the coupon.
        isOnline = getIntent().getBooleanExtra("isOnline", true);
        if (isOnline) {
            mRadioButton_CashCoupon.setVisibility(View.VISIBLE);
        } else {
            mRadioButton_CashCoupon.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        // Both branches send the same request to "mch/pay"; the offline branch only logs the
        // gateway and order id first.
        if (view.getId() == R.id.btn_pay) {
            if (isOnline) {
                mHttpsPresenter.request(network_payOrder, "mch/pay");
            } else {
                Logger.d("getGateway:" + network_payOrder.getGateway());
                Logger.d("getOrderid:" + network_payOrder.getOrderid());
                mHttpsPresenter.request(network_payOrder, "mch/pay");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so balances and the preselected gateway are refreshed after
        // returning from a payment app.
        mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
    }

    @Override
    public void showResult(String status, final String pRows, String url) {
        // Responses with any status other than "200" are ignored here.
        if (status.equals("200")) {
            if (url.equals("index/user/my")) {
                // The button labels show the balances from appConfigPB as they stand when this
                // response is handled.
                mRadioButton_Balance.setText("现金币支付（" + appConfigPB.getCash() + "元）");
                mRadioButton_CashCoupon.setText("代金券支付（" + appConfigPB.getGold() + "元）");
                // Preselection order: cash balance if it covers the price, then the coupon if
                // online and it covers the price, then WeChat. For example, with price 50, cash
                // "30" and gold "60": online picks the coupon, offline picks WeChat. A price that
                // is not a valid number throws a NumberFormatException here.
                if (Float.parseFloat(service_price) > 0) {
                    if (!Common.empty(appConfigPB.getCash())) {  //现金余额不为空
                        if (Float.parseFloat(appConfigPB.getCash()) >= Float.parseFloat(service_price)) {  //现金余额充足
                            mRadioButton_Balance.setChecked(true);
                        } else {  //现金余额不足
                            if (isOnline && !Common.empty(appConfigPB.getGold())) {  //现金卷不为空
                                if (Float.parseFloat(appConfigPB.getGold()) >= Float.parseFloat(service_price)) {
                                    //现金卷充足
                                    mRadioButton_CashCoupon.setChecked(true);
                                } else {  //否则使用微信
                                    mRadioButtonWechat.setChecked(true);
                                }
                            } else {  //否则使用微信
                                mRadioButtonWechat.setChecked(true);
                            }
                        }
                    } else {
                        if (isOnline && !Common.empty(appConfigPB.getGold())) {  //现金卷不为空
                            if (Float.parseFloat(appConfigPB.getGold()) >= Float.parseFloat(service_price)) {
                                //现金卷充足
                                mRadioButton_CashCoupon.setChecked(true);
                            } else {  //否则使用微信
                                mRadioButtonWechat.setChecked(true);
                            }
                        } else {
                            mRadioButtonWechat.setChecked(true);
                        }
                    }
                } else {
                    // A price of zero or less always selects the balance option.
                    mRadioButton_Balance.setChecked(true);
                }
            } else if (url.equals("config/rules")) {
                if (!Common.empty(pRows)) {

                }
            } else {
                // Any other url here is the "mch/pay" response; its rows are parsed as a JSON
                // object.
                if (!Common.empty(pRows)) {
                    final JSONObject jsonObject = JSON.parseObject(pRows);
                    // Only gateway 3 starts a WeChat request from the returned paydata; other
                    // gateways get no further action here.
                    if (network_payOrder.getGateway() == 3) {
                        //根据返回的paydata发起微信支付请求
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    if (jsonObject.containsKey("paydata") && !Common.empty(jsonObject.getString("paydata"))) {
                                        final JSONObject payData = jsonObject.getJSONObject("paydata");
                                        req.appId = payData.getString("appid");
                                        req.partnerId = payData.getString("partnerid");
                                        req.prepayId = payData.getString("prepayid");
                                        req.packageValue = payData.getString("package");
                                        req.nonceStr = payData.getString("noncestr");
                                        req.timeStamp = payData.getString("timestamp");
                                        req.sign = payData.getString("sign");
                                        // extData lets the WeChat callback side tell the two cases
                                        // apart: "pay," followed by the response key when online,
                                        // or the literal "isOnline" when offline.
                                        if (isOnline) {
                                            req.extData = "pay," + jsonObject.getString("key"); // optional
                                        } else {
                                            req.extData = "isOnline";
                                        }
                                        // msgApi was registered in initBundleData, and sendReq
                                        // hands the filled request to the WeChat SDK.
                                        msgApi.sendReq(req);
                                    }
                                } catch (Exception e) {
                                    Logger.e(e, "paydata");
                                }
                            }
                        }.start();
                    }
                }
            }

        }
    }
}
