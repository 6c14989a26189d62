/*
 * Shows a partner's three headcounts and opens the matching member list when one is tapped.
 * initBundleData creates the presenter and init immediately requests totals from
 * "index/partner/partner_", so init depends on initBundleData having run first. showResult copies
 * each count into its text view, and the click handler passes the level of the tapped count to the
 * list screen.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_FranchiserCenter;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

/**
 * 合伙人中心
 */
public class PartnerCenterActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mMyCarArtistNum)
    TextView mMyCarArtistNum;
    @BindView(R.id.mFranchiserNum)
    TextView mFranchiserNum;
    @BindView(R.id.mMyUserNum)
    TextView mMyUserNum;

    private HttpsPresenter mHttpsPresenter;
    /**
     * Reused for every request; the method and level fields are set in init.
     */
    private Network_FranchiserCenter network_franchiserCenter = new Network_FranchiserCenter();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parner_center;
    }

    @Override
    protected void init() {
        // Asks for totals ("total") with level 0.
        network_franchiserCenter.setMethod("total");
        network_franchiserCenter.setLevel(0);
        // Throws if mHttpsPresenter is still null, which it is unless initBundleData has run.
        mHttpsPresenter.request(network_franchiserCenter, "index/partner/partner_");
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.parner_center);
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    public void showResult(String rsp_code, String pRows, String pUrl_path) {
        // Other codes, other paths and empty bodies leave the counts unchanged.
        if (rsp_code.equals("200")) {
            if (pUrl_path.equals("index/partner/partner_")) {
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    // Levels map to views as 0 to users, 1 to car artists and 3 to franchisers; a
                    // key missing from the body leaves its view unchanged.
                    if (jsonObject.containsKey("level0")){
                        mMyUserNum.setText(jsonObject.getString("level0"));
                    }
                    if (jsonObject.containsKey("level1")){
                        mMyCarArtistNum.setText(jsonObject.getString("level1"));
                    }
                    if (jsonObject.containsKey("level3")){
                        mFranchiserNum.setText(jsonObject.getString("level3"));
                    }
                }
            }

        }
    }


    /**
     * Each count opens MyCarArtistActivity with isPartner true and the same level used for it in
     * showResult: 0, 1 or 3.
     */
    @OnClick({R.id.mMyUserNum, R.id.mMyCarArtistNum, R.id.mFranchiserNum})
    public void onViewClicked(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.mMyUserNum:
                b.putInt("level", 0);
                b.putBoolean("isPartner", true);
                Common.openActivity(this, MyCarArtistActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mMyCarArtistNum:
                b.putInt("level", 1);
                b.putBoolean("isPartner", true);
                Common.openActivity(this, MyCarArtistActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mFranchiserNum:
                b.putInt("level", 3);
                b.putBoolean("isPartner", true);
                Common.openActivity(this, MyCarArtistActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }
}
