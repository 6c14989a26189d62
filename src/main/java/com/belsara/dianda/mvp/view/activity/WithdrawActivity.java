/*
 * Checks a withdrawal request against the shown balance, a server minimum and the chosen bound
 * account, then hands it to HttpsPresenter. init() shows the cash from appConfigPB and fetches the
 * minimum asynchronously, so a tap before that reply is checked against 0. The checks run in a
 * fixed order: positive amount, minimum, balance, then account type. The first failure shows a
 * toast and returns without sending a request. The presenter's reply arrives in showResult, which
 * may store the new cash in appConfigPB and then closes the screen.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.http.Api.ApiUtils;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.model.WithdrawModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc ：提现
 * The cash balance goes to the bound bank card (type 1) or Alipay account (type 2), the same types
 * the withdrawal history shows. An unbound account is bound first; requests 2 (card) and 1
 * (Alipay) come back in onActivityResult, as in the settings screen.
 */
public class WithdrawActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mCash)
    TextView mCash;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mBindBankcard)
    TextView mBindBankcard;
    @BindView(R.id.mBindAlipay)
    TextView mBindAlipay;

    private HttpsPresenter mHttpsPresenter;
    /**
     * One model is reused for every attempt, and type and money are overwritten on each valid tap
     * before the request.
     */
    private WithdrawModel withdrawModel = new WithdrawModel();
    //最小提现金额，0 until config/system/int/10 answers
    private double minMoney = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.withdraw);
        mActionBar.setRightText("提现明细").setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openActivity(WithdrawActivity.this, WithdrawDetailActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        // The presenter reports back through this activity's IBaseView.showResult.
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    protected void init() {
        // The same getCash() string is parsed later for the balance check, so the screen shows and
        // checks the same stored value.
        mCash.setText(appConfigPB.getCash());
        showAccounts();

        //获取最小提现金额
        ApiUtils.getUserApi().getMinWithdrawMoney().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, a non-200 code, empty data or a network failure all leave minMoney
                // at 0 and the hint unchanged.
                if (response.body() != null) {
                    PublicModel.model model = PublicModel.Companion.status(response.body());
                    if (model.getCode() == 200 && !Common.empty(model.getData())) {
                        minMoney = Double.parseDouble(model.getData());
                        // The hint uses the data string as received rather than minMoney, so it
                        // shows the server's own formatting.
                        etMoney.setHint("最低提现" + model.getData() + "元");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * The bound accounts are read from appConfigPB, which the bind screens update.
     */
    private void showAccounts() {
        if (!Common.empty(appConfigPB.getBank_card())) {
            mBindBankcard.setText(appConfigPB.getBank_name() + " " + appConfigPB.getBank_card());
        } else {
            mBindBankcard.setText("未绑定");
        }
        if (!Common.empty(appConfigPB.getAlipay())) {
            mBindAlipay.setText(appConfigPB.getAlipay());
        } else {
            mBindAlipay.setText("未绑定");
        }
    }

    @OnClick({R.id.mBindBankcard, R.id.mBindAlipay, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBindBankcard:
                // Request code 2 is one of the two codes onActivityResult accepts, and no extras
                // are passed.
                Common.openActivity(this, BindBankCardActivity.class, null, 2, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mBindAlipay:
                Common.openActivity(this, BindAlipayActivity.class, null, 1, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_withdraw:
                // The text is trimmed first, so input of only spaces counts as empty.
                String money = etMoney.getText().toString().trim();
                double amount = 0;
                // A lone "." would make parseDouble throw, so it is treated as 0 like an empty
                // field. For example, "12.5" gives 12.5, while "" or "." gives 0 and is refused
                // just below.
                if (!Common.empty(money) && !money.equals(".")) {
                    amount = Double.parseDouble(money);
                }
                if (amount <= 0) {
                    ToastUtil.showShort("请输入提现金额");
                    return;
                }
                // The amount is compared with minMoney as last fetched. With a minimum of 10, an
                // amount of 9.5 stops here.
                if (amount < minMoney) {
                    ToastUtil.showShort("最低提现金额为" + minMoney + "元");
                    return;
                }
                // The balance is read again from appConfigPB on each tap. An amount of 100.01
                // against a cash of 100.00 is refused.
                if (amount > Double.parseDouble(appConfigPB.getCash())) {
                    ToastUtil.showShort("可提现余额不足");
                    return;
                }
                // The checked radio button chooses the type, not the account row that was tapped.
                // A checked method whose account is unbound asks the user to bind it first.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.mRadioButton_Bankcard) {
                    if (Common.empty(appConfigPB.getBank_card())) {
                        ToastUtil.showShort("请先绑定银行卡");
                        return;
                    }
                    withdrawModel.setType(1);
                } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.mRadioButton_Alipay) {
                    if (Common.empty(appConfigPB.getAlipay())) {
                        ToastUtil.showShort("请先绑定支付宝");
                        return;
                    }
                    withdrawModel.setType(2);
                } else {
                    ToastUtil.showShort("请选择提现方式");
                    return;
                }
                // The trimmed input text is sent, not the parsed double, so "12.50" goes out as
                // typed.
                withdrawModel.setMoney(money);
                mHttpsPresenter.request(withdrawModel, Constant.CRASH_WIT);
                break;
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Only a 200 reply for this withdrawal URL is handled. Any other status or URL leaves the
        // screen open with no message from here.
        if (status.equals("200") && url.equals(Constant.CRASH_WIT)) {
            // The reply carries the balance left after the withdrawal is booked.
            if (!Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                if (jsonObject.containsKey("cash")) {
                    try {
                        // A failure while saving is caught, so the success toast and finish()
                        // still run.
                        appConfigPB.updatePrefer("cash", jsonObject.getString("cash"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ToastUtil.showShort("提现申请已提交");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from either bind screen redraws the rows from appConfigPB. A bind that does not
        // return RESULT_OK leaves them as they were.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            showAccounts();
        }
    }
}
