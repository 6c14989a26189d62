/*
 * Shows the nickname and mobile number of the user's referrer. init requests profile/father with
 * GET, so it must run after initBundleData, which creates mHttpsPresenter. The reply reaches
 * showResult, which fills each TextView only when its field is present and non-empty.
 */
package com.belsara.dianda.mvp.view.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

public class RecommandPersonActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mPhone)
    TextView mPhone;

    private HttpsPresenter mHttpsPresenter;

    @Override
    protected void init() {
        mHttpsPresenter.request(new Network_Token(), "profile/father", "GET");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recommand_person;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.recomand_person);
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Other statuses, empty rows or blank fields leave the layout's text as it was.
        if (status.equals("200")) {
            if (!Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                if (jsonObject.containsKey("nick")) {
                    if (!Common.empty(jsonObject.getString("nick"))) {
                        mName.setText(jsonObject.getString("nick"));
                    }
                }
                if (jsonObject.containsKey("usermobile")) {
                    if (!Common.empty(jsonObject.getString("usermobile"))) {
                        mPhone.setText(jsonObject.getString("usermobile"));
                    }
                }
            }
        }
    }
}
