/*
 * Collects a recipient phone number and an amount, asks for confirmation, and sends a transfer
 * request through HttpsPresenter to "profile/transfer". The click handler fills the shared
 * network_transferCashCoupon model one field at a time. showResult, the IBaseView callback, shows
 * any "msg" the server returns and closes the screen with RESULT_OK.
 */
package com.belsara.dianda.mvp.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_TransferCashCoupon;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

/**
 * desc ：代金券转赠-转赠代金券
 */

public class TransferCashCouponActivity extends HeadActivity implements IBaseView {
    @BindView(R.id.et_Phone)
    EditText etPhone;
    @BindView(R.id.et_Amount)
    EditText et_Amount;
    private HttpsPresenter mHttpsPresenter;
    /**
     * One request model is reused across taps; each tap that passes validation overwrites mobile
     * and money, so the confirmed request carries the latest input.
     */
    private Network_TransferCashCoupon network_transferCashCoupon = new Network_TransferCashCoupon();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tranfer_cash_coupon;
    }

    @Override
    protected void init() {
        // The activity is passed as both the context and the IBaseView that receives results.
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("代金券转赠");
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // The status is compared as a string; any status other than "200" leaves the screen open
        // with no message shown here.
        if (status.equals("200")) {
            // An empty body skips the toast but still finishes the screen below.
            if (!Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                if (jsonObject.containsKey("msg")) {
                    ToastUtil.showShort(jsonObject.getString("msg"));
                }
            }
            // RESULT_OK tells the calling screen that the transfer went through.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_Transfer)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Transfer:
                // The phone is checked before the amount; a tap with a phone but no amount still
                // stores the mobile in the model before returning.
                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort("请输入转赠对象手机号码");
                    return;
                } else {
                    network_transferCashCoupon.setMobile(etPhone.getText().toString());
                }
                if (Common.empty(et_Amount.getText().toString())) {
                    ToastUtil.showShort("请输入转赠金额");
                    return;
                } else {
                    network_transferCashCoupon.setMoney(et_Amount.getText().toString());
                }
                // The request is sent only from the positive button; the cancel listener does
                // nothing, so nothing is sent on cancel.
                new MyAlertDialog(TransferCashCouponActivity.this).builder().setTitle("提示")
                        .setMsg("转赠后不可撤销，请确认输入信息无误，是否立即转赠？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHttpsPresenter.request(network_transferCashCoupon, "profile/transfer");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }
}
