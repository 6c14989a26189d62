/*
 * Takes a payment amount for a shop, shows the discounted total as the user types, and creates a
 * merchant bill. The text watcher keeps the input a valid money string, and afterTextChanged
 * recomputes the payable price and service_price from the amount and the sale extra. Tapping pay
 * posts the typed amount to merchant/create. The reply's orderid is handed, with service_price, to
 * PayActivity in offline mode, and this screen closes.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_PayMoney_Business;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

public class PayMoneyActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mMoney)
    TextView mMoney;
    @BindView(R.id.etMoney)
    EditText etMoney;

    private String shopId = "";

    private HttpsPresenter mHttpsPresenter;
    private Network_PayMoney_Business network_payMoney_business = new Network_PayMoney_Business();

    /**
     * Amount minus the discounted price, recomputed on each edit and passed on to PayActivity;
     * with amount 100 and sale 2 it is 20.
     */
    private double service_price = 0d;  // 服务费
    /**
     * Discount from the intent, where each unit takes off ten percent; 0 means no discount.
     */
    private float sale = 0f;

    @Override
    protected void init() {
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the integer part at nine digits: "1234567890.5" has its dot at index 10 and
                // becomes "123456789.5", and "1234567890" without a dot becomes "123456789". Each
                // setText runs this watcher again on the shortened text.
                if (s.toString().contains(".")) {
                    if (s.toString().indexOf(".") > (9)) {
                        s = s.toString().subSequence(0, 9) + s.toString().substring(s.toString().indexOf("."));
                        etMoney.setText(s);
                        etMoney.setSelection(9);
                    }
                } else {
                    if (s.toString().length() > (9)) {
                        s = s.toString().subSequence(0, 9);
                        etMoney.setText(s);
                        etMoney.setSelection(9);
                    }
                }
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Keeps two decimals: "1.234" has three digits after the dot and is cut to
                    // "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // 判断第一个字符是否为"."
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is reset to "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty input skips the calculation and leaves the last shown price on screen.
                if (etMoney.getText().toString().trim() != null && !etMoney.getText().toString().trim().equals("")) {
                    if (etMoney.getText().toString().trim().substring(0, 1).equals(".")) {
                        etMoney.setText("0" + etMoney.getText().toString().trim());
                        etMoney.setSelection(1);
                    }

                    // price = amount × (1 − sale × 0.1): an amount of 100 with sale 2 gives 100 ×
                    // 0.8 = 80, so the screen shows 80 and service_price becomes 20.
                    double price = Common.getPrice(Float.parseFloat(etMoney.getText().toString()) * (1 - sale * 0.1f));
                    service_price = Common.getPrice(Float.parseFloat(etMoney.getText().toString()) - price);
                    mMoney.setText("" + price);
                }
            }
        });
    }

    /**
     * Runs the same price calculation as afterTextChanged, but only when the text is not "", "0",
     * "." or "0.".
     */
    private void checkSubmit() {
        if (!etMoney.getText().toString().equals("") &&
                !etMoney.getText().toString().equals("0") &&
                !etMoney.getText().toString().equals(".") &&
                !etMoney.getText().toString().equals("0.")) {

            double price = Common.getPrice(Float.parseFloat(etMoney.getText().toString()) * (1 - sale * 0.1f));
            service_price = Common.getPrice(Float.parseFloat(etMoney.getText().toString()) - price);
            mMoney.setText("" + price);

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected void initBundleData() {

        mHttpsPresenter = new HttpsPresenter(this, this);

        // Shop id and sale are read only when a title is passed; otherwise sale stays 0 and the
        // price equals the amount.
        if (!Common.empty(getIntent().getStringExtra("title"))) {
            mActionBar.setTitle(getIntent().getStringExtra("title"));

            shopId = getIntent().getStringExtra("shopId");
            network_payMoney_business.setShopid(shopId);

            sale = getIntent().getFloatExtra("sale", 0f);
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")) {
            if (!Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                // A reply without orderid leaves the screen open.
                if (jsonObject.containsKey("orderid")) {
                    String orderid = jsonObject.getString("orderid");
                    Bundle b = new Bundle();
                    b.putString("orderid", orderid);
                    b.putString("service_price", "" + service_price);
                    b.putBoolean("isOnline", false);
                    Common.openActivity(this, PayActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);

                    finish();

                }
            }
        }
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Only empty input is rejected; any other text is sent as typed.
            if (Common.empty(etMoney.getText().toString())) {
                ToastUtil.showShort("请输入金额");
            } else {
                network_payMoney_business.setMoney(etMoney.getText().toString());
                mHttpsPresenter.request(network_payMoney_business, "merchant/create");
            }
        }
    }
}
