/*
 * Shows two counts on a franchiser screen and lets each open a list screen. At start it sends one
 * "total" request at level 0. From the JSON reply, "level1" fills the car-artist count and
 * "level0" fills the user count. Tapping either count opens MyCarArtistActivity with the matching
 * level, 1 or 0, in its bundle.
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

public class FranchiserCenterActivity extends HeadActivity implements IBaseView{
    @BindView(R.id.mMyCarArtist)
    TextView mMyCarArtist;
    @BindView(R.id.mMyUser)
    TextView mMyUser;

    private HttpsPresenter mHttpsPresenter;
    private Network_FranchiserCenter network_franchiserCenter = new Network_FranchiserCenter();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_franchiser_center;
    }

    @Override
    protected void init() {
        // init uses mHttpsPresenter, which is created in initBundleData, so initBundleData has to
        // run first or this call throws NullPointerException.
        network_franchiserCenter.setMethod("total");
        network_franchiserCenter.setLevel(0);
        // The reply is matched in showResult by this same path string, "index/join/join_".
        mHttpsPresenter.request(network_franchiserCenter, "index/join/join_");
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.franchiser_center);
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    public void showResult(String errorNo, String pRows, String url) {
        if (errorNo.equals("200")){
            if(url.equals("index/join/join_")) {
                // An empty body leaves both counts as they are, and so does a missing key: each
                // label is set only when its own key is present.
                if(!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    // The values are shown as strings exactly as the server sends them; they are
                    // not parsed as numbers.
                    if(jsonObject.containsKey("level1"))
                        mMyCarArtist.setText(jsonObject.getString("level1"));
                    if(jsonObject.containsKey("level0"))
                        mMyUser.setText(jsonObject.getString("level0"));
                }
            }
            else if(url.equals("carArtistNum")) {

            }
        }
    }

    @OnClick({R.id.mMyCarArtist, R.id.mMyUser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMyCarArtist:
                // Level 1 here matches the "level1" count shown on this view, and level 0 under
                // the users label matches "level0".
                Bundle bundle1 = new Bundle();
                bundle1.putInt("level", 1);
                Common.openActivity(FranchiserCenterActivity.this, MyCarArtistActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mMyUser:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("level", 0);
                Common.openActivity(FranchiserCenterActivity.this, MyCarArtistActivity.class, bundle2, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }
}
