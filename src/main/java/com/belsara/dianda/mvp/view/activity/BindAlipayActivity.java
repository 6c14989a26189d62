/*
 * Lets the user enter an Alipay account, prefilled from stored preferences, and submit it to the
 * bind endpoint. A 200 response for that endpoint saves the field text back into preferences,
 * toasts the server's msg if present, and finishes with result -1, which equals
 * Activity.RESULT_OK.
 */
package com.belsara.dianda.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_BindAlipay;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

/**
 * @Project: dianda
 * @Package: com.belsara.dianda.mvp.view.activity
 * @describe: 绑定支付宝
 */
public class BindAlipayActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.et_Alipay)
    TextView et_Alipay;

    private HttpsPresenter mHttpsPresenter;
    private Network_BindAlipay network_bindAlipay = new Network_BindAlipay();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void init() {
        mHttpsPresenter = new HttpsPresenter(this, this);

        // The prefill comes from the stored preference, so the field shows whatever the last
        // successful bind saved.
        et_Alipay.setText(appConfigPB.getAlipay());
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.bind_alipay);
    }


    @Override
    public void showResult(String status, String pRows, String url) {
        // Other statuses or URLs give no feedback and keep the screen open.
        if (status.equals("200")) {
            if (url.equals("profile/bind_alipay")) {
                // The value saved is the field's text when the response arrives, not the value
                // that was sent. A preference failure is only printed, and the screen still
                // closes.
                try {
                    appConfigPB.updatePrefer("alipay", et_Alipay.getText().toString());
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


    @OnClick({R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_bind:
                // An empty account stops here with a toast and sends no request.
                if (Common.empty(et_Alipay.getText().toString())) {
                    ToastUtil.showShort("请输入支付宝账号");
                    return;
                }
                network_bindAlipay.setAlipay(et_Alipay.getText().toString());
                mHttpsPresenter.request(network_bindAlipay, "profile/bind_alipay");
                break;
        }
    }
}
