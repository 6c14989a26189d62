/*
 * Shows a payment screen for an order passed in the launching intent, lets the user choose how to
 * pay, and posts the order to "repair/pay" through HttpsPresenter. initBundleData reads the order
 * id and price, creates the presenter and registers the WeChat API. Every onResume re-requests
 * "index/user/my", and showResult uses the cash and voucher amounts in appConfigPB to preselect a
 * method. The radio group listener keeps the gateway in network_payOrder in step with that
 * selection, and the pay response is dispatched on the gateway: WeChat and Alipay SDK calls run on
 * worker threads, with Alipay results posted back through mHandler, while gateways 3 and 4 close
 * the screen at once.
 */
package com.belsara.dianda.kotlin.activity;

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
import com.orhanobut.logger.Logger;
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

public class PayRepairActivity extends HeadActivity implements IBaseView {

    /**
     * These view fields are assigned by PayRepairActivity_ViewBinding when the layout is bound,
     * and set back to null by its unbind.
     */
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mRadioButton_Wechat)
    RadioButton mRadioButtonWechat;
    @BindView(R.id.mRadioButton_Alipay)
    RadioButton mRadioButtonAlipay;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRadioButton_Balance)
    RadioButton mRadioButton_Balance;
    @BindView(R.id.mRadioButton_CashCoupon)
    RadioButton mRadioButton_CashCoupon;

    /**
     * Created in initBundleData. Every request made through it reports back to showResult, with
     * the request path passed in as url.
     */
    private HttpsPresenter mHttpsPresenter;
    private String orderid = "";
    /**
     * Defaults to "0" so that Float.parseFloat in showResult has a number to parse when no order
     * extras were supplied.
     */
    private String service_price = "0";
    /**
     * Request body for "repair/pay". initBundleData sets its order id, and the radio group
     * listener sets its gateway; showResult reads the gateway again when the pay response arrives.
     */
    private Network_PayOrder network_payOrder = new Network_PayOrder();

    /**
     * Built with the application context when the field is initialised; registerApp in
     * initBundleData runs before any sendReq.
     */
    private IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    /**
     * One PayReq is reused for every payment attempt, and each WeChat pay response overwrites all
     * of its fields on a worker thread.
     */
    private PayReq req = new PayReq();
    /**
     * Written from the Alipay pay response before the SDK thread starts, and read later in
     * mHandler once payV2 returns.
     */
    private String orderKey = "";
    /**
     * Comes from the "isOnline" extra and defaults to true. It controls whether the voucher option
     * is visible and which extData the WeChat request carries.
     */
    private boolean isOnline = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init() {
        // Maps the checked button to a gateway code: WeChat 1, Alipay 2, Unionpay or balance 3,
        // cash coupon 4. Any other id leaves the gateway unchanged. Because showResult checks
        // buttons in code, the preselection also sets the gateway through this listener.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRadioButton_Wechat) {
                    network_payOrder.setGateway(1);
                } else if (checkedId == R.id.mRadioButton_Alipay) {
                    network_payOrder.setGateway(2);
                } else if (checkedId == R.id.mRadioButton_Unionpay) {
                    network_payOrder.setGateway(3);
                } else if (checkedId == R.id.mRadioButton_Balance) {
                    network_payOrder.setGateway(3);
                } else if (checkedId == R.id.mRadioButton_CashCoupon) {
                    network_payOrder.setGateway(4);
                }
            }
        });

    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mActionBar.setTitle(R.string.pay);
        msgApi.registerApp("WECHAT_APP_ID");//注册微信
        // Price and order id are taken only when the orderid extra is non-empty; otherwise orderid
        // stays "" and service_price stays "0".
        if (!Common.empty(getIntent().getStringExtra("orderid"))) {
            orderid = getIntent().getStringExtra("orderid");
            service_price = getIntent().getStringExtra("service_price");
            mPrice.setText(service_price);
            network_payOrder.setOrderid(orderid);
        }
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
        // This runs on every resume, so the balance labels and the preselected method are
        // refreshed each time the screen comes back to the foreground.
        mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Only status "200" is handled, and any other status is ignored. The url then tells the
        // balance lookup apart from the pay response.
        if (status.equals("200")) {
            if (url.equals("index/user/my")) {
                mRadioButton_Balance.setText("现金币支付（" + appConfigPB.getCash() + "元）");
                mRadioButton_CashCoupon.setText("代金券支付（" + appConfigPB.getGold() + "元）");
                // The preselection tries the balance first, then the voucher, then WeChat. For
                // example, with price "30", cash "20" and gold "50", 20 < 30 fails, then 50 >= 30
                // passes, so the voucher is checked and the gateway becomes 4. An empty cash value
                // goes straight to the gold check. A price of 0 or less always checks the balance.
                if (Float.parseFloat(service_price) > 0) {
                    if (!Common.empty(appConfigPB.getCash())) {
                        if (Float.parseFloat(appConfigPB.getCash()) >= Float.parseFloat(service_price)) {
                            mRadioButton_Balance.setChecked(true);
                        } else {
                            if (!Common.empty(appConfigPB.getGold())) {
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
                        if (!Common.empty(appConfigPB.getGold())) {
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
                // Any other url is handled as the pay response. What happens next depends on the
                // gateway selected at the moment the response arrives.
                if (!Common.empty(pRows)) {
                    final com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pRows);
                    if (network_payOrder.getGateway() == 1) {
                        // The WeChat request is filled and sent on a worker thread. sendReq runs
                        // only when paydata is present and was read without error.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    if (jsonObject.containsKey("paydata") && !Common.empty(jsonObject.getString("paydata"))) {
                                        com.alibaba.fastjson.JSONObject object = jsonObject.getJSONObject("paydata");
                                        req.appId = object.getString("appid");
                                        req.partnerId = object.getString("partnerid");
                                        req.prepayId = object.getString("prepayid");
                                        req.packageValue = object.getString("package");
                                        req.nonceStr = object.getString("noncestr");
                                        req.timeStamp = object.getString("timestamp");
                                        req.sign = object.getString("sign");
                                        // When online, extData is "pay," followed by the
                                        // response's "key"; offline it is the literal "isOnline".
                                        // Either value travels with the WeChat request.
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
                        };
                        thread.start();
                    } else if (network_payOrder.getGateway() == 2) {
                        // A missing "paydata" leaves the order string empty, and that empty string
                        // is still passed to payV2.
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
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread. Its result map goes to mHandler so that toasts and
                                // finish run on the main thread.
                                PayTask alipay = new PayTask(PayRepairActivity.this);
                                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (network_payOrder.getGateway() == 3) {
                        // For gateways 3 and 4, a non-empty server response counts as a completed
                        // payment, and the screen closes without any SDK step.
                        ToastUtil.showShort("支付成功");
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", jsonObject.getString("key"));
                        }
                        finish();
                    } else if (network_payOrder.getGateway() == 4) {
                        ToastUtil.showShort("支付成功");
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", jsonObject.getString("key"));
                        }
                        finish();
                    }
                }
            }
        }
    }


    /**
     * These are the message codes mHandler switches on; this class only sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the result map returned by payV2 to read the status and memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        ToastUtil.showShort("支付成功");
                        if (isOnline) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBackHomePage", true);
                            b.putString("orderKey", orderKey);
                        }
                        finish();

                    } else {
                        // Only "9000" closes the screen. For "8000", "4000" (which shows the SDK
                        // memo) and every other status, the activity stays open, so the user can
                        // press pay again.
                        if (resultStatus.equals("8000")) {
                            ToastUtil.showShort("支付结果确认中");

                        } else if (resultStatus.equals("4000")) {
                            ToastUtil.showShort(payResult.getMemo());
                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtil.showShort("支付失败");

                        }
                    }
                    break;
                }
                // Shows msg.obj as text after a fixed prefix.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        // The online and offline branches send the same request; the offline branch also logs the
        // gateway and order id first. The response comes back in showResult.
        switch (view.getId()) {
            case R.id.btn_pay:
                if (isOnline) {
                    mHttpsPresenter.request(network_payOrder, "repair/pay");
                } else {
                    Logger.d("getGateway:" + network_payOrder.getGateway());
                    Logger.d("getOrderid:" + network_payOrder.getOrderid());
                    mHttpsPresenter.request(network_payOrder, "repair/pay");
                }

                break;
            default:
                break;
        }
    }
}
