/*
 * Edits bank-card details: a bank name chosen from a list read out of the cached app config, plus
 * a typed card number and city, all prefilled from stored preferences. Submitting sends them to
 * the bank-bind endpoint. A 200 reply saves the card number locally, toasts the server message and
 * finishes with result -1. The holder name field is filled from the stored nickname but is not
 * sent.
 */
package com.belsara.dianda.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuxinbuer.myalertdialog.ActionSheetDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_BindBankCard;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Project: dianda
 * @Package: com.belsara.dianda.mvp.view.activity
 * @describe: 绑定银行卡
 */
public class BindBankCardActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mBankName)
    TextView mBankName;

    @BindView(R.id.et_Name)
    TextView etName;

    @BindView(R.id.et_Account)
    EditText etAccount;

    @BindView(R.id.et_City)
    EditText etCity;

    private HttpsPresenter mHttpsPresenter;
    private Network_BindBankCard network_bindBankCard = new Network_BindBankCard();

    /**
     * Replaced in init when a config string is stored; otherwise it stays a fresh instance and the
     * bank list stays empty.
     */
    private ConfigModel configModel = new ConfigModel();
    /**
     * Bank names offered in the sheet; empty unless the config's app_public_cash_bank value holds
     * a JSON string array.
     */
    private List<String> stringList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_bankcard;
    }

    @Override
    protected void init() {
        mHttpsPresenter = new HttpsPresenter(this, this);

        //获取后台银行配置信息
        if (!Common.empty(appConfigPB.getConfig())) {
            configModel = JSON.parseObject(appConfigPB.getConfig(), ConfigModel.class);
            // The value is itself JSON text, parsed a second time as an array of strings; for
            // example, ["A","B"] gives two sheet items.
            if (!Common.empty(configModel.getApp_public_cash_bank().getValue()))
                stringList = JSON.parseArray(configModel.getApp_public_cash_bank().getValue(), String.class);
        }

        etName.setText(appConfigPB.getNickname());
        mBankName.setText(appConfigPB.getBank_name());
        etAccount.setText(appConfigPB.getBank_card());
        etCity.setText(appConfigPB.getBank_city());
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.bind_bankcard);
    }


    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")) {
            if (url.equals("profile/bank_bind")) {
                try {
                    // Only the card number is written back; the bank name and city preferences are
                    // not updated here.
                    appConfigPB.updatePrefer("bank_card", etAccount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    if (jsonObject.containsKey("msg"))
                        ToastUtil.showShort(jsonObject.getString("msg"));
                }
                setResult(-1);
                finish();
            }
        }
    }


    @OnClick({R.id.mBankName, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBankName:
                // With an empty stringList the sheet opens with no bank items.
                ActionSheetDialog dialog = new ActionSheetDialog(this);

                int num = stringList.size();
                dialog.builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (int i = 0; i < num; i++) {
                    dialog.addSheetItem(stringList.get(i), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The listener's index is reduced by one before the lookup, so
                                    // sheet item numbers are treated as starting at 1: tapping the
                                    // first item gives which = 1 and reads stringList.get(0).
                                    mBankName.setText(stringList.get(which - 1));
                                }
                            });
                }
                dialog.show();
                break;

            case R.id.btn_bind:
                if (Common.empty(mBankName.getText().toString())) {
                    ToastUtil.showShort("请选择开户行");
                    return;
                }
                // The request's name field carries the chosen bank name, not the holder name from
                // etName.
                network_bindBankCard.setName(mBankName.getText().toString());
                if (Common.empty(etAccount.getText().toString())) {
                    ToastUtil.showShort("银行卡号不能为空");
                    return;
                }
                network_bindBankCard.setCard(etAccount.getText().toString());
                // City is optional and is sent even when empty.
                network_bindBankCard.setCity(etCity.getText().toString());
                mHttpsPresenter.request(network_bindBankCard, "profile/bank_bind");
                break;
        }
    }
}
