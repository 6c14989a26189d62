/*
 * Shows one service's details fetched from the server and lets the user go on to book it.
 * initBundleData creates the presenter and reads title and sid from the launching intent; init
 * needs both, so it must run after it, and it posts sid to "service/details". The presenter
 * answers through showResult, which parses the rows into ServiceDetailModel and hands them to
 * initData to fill the text views and, for a video banner, to set up the player. The booking
 * button passes title and sid on to CommitOrderActivity. Video playback is released on stop and
 * gets the first chance at the back key.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.Network_GetServiceDetail;
import com.belsara.dianda.mvp.model.ServiceDetailModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class ServiceDetailActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.mBanner)
    BGABanner mBanner;
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.mVideoCover)
    SimpleDraweeView mVideoCover;
    @BindView(R.id.mLayout_Video)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mDesc)
    TextView mDesc;
    @BindView(R.id.mContent)
    TextView mContent;

    /**
     * Both stay empty when the intent has no non-empty "title" extra, because sid is read only
     * inside that same check.
     */
    private String title = "";
    private String sid = "";

    private HttpsPresenter mHttpsPresenter;

    /**
     * Reused request object; init writes sid into it just before sending.
     */
    private Network_GetServiceDetail network_getServiceDetail = new Network_GetServiceDetail();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void init() {
        network_getServiceDetail.setSid(sid);
        mHttpsPresenter.request(network_getServiceDetail, "service/details");
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        if (!Common.empty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
            sid = getIntent().getStringExtra("sid");
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {

            // Only status "200" with non-empty rows changes the screen; any other response leaves
            // the views as laid out.
            if (status.equals("200")) {
            if (!Common.empty(pRows)) {
                ServiceDetailModel serviceDetailModel = JSON.parseObject(pRows, ServiceDetailModel.class);
                initData(serviceDetailModel);
            }
        }
    }


    private void initData(ServiceDetailModel serviceDetailModel) {

        mTitle.setText(serviceDetailModel.getName());
        mDesc.setText(serviceDetailModel.getDesc());
        mContent.setText(serviceDetailModel.getDetails());
        mPrice.setText(serviceDetailModel.getPrice());

        // The banner field holds a second JSON document, for example
        // {"type":"video","url":...,"photo":...}; only type "video" configures the player, and any
        // other type leaves it untouched.
        if (!Common.empty(serviceDetailModel.getBanner())) {
            JSONObject jsonObject = JSON.parseObject(serviceDetailModel.getBanner());
            if (jsonObject.getString("type").equals("video")) {
                String url = jsonObject.getString("url");
                mNiceVideoPlayer.setPlayerType(222);
                mNiceVideoPlayer.setUp(Common.domains(url), null);
                TxVideoPlayerController controller = new TxVideoPlayerController(this);
                controller.setTitle(title);
                // The cover image is optional and is shown in the controller only when the banner
                // has a "photo" key.
                if (jsonObject.containsKey("photo")) {
                    FrescoUtil.displayImageView(controller.imageView(), jsonObject.getString("photo"));
                }
                if (mNiceVideoPlayer != null) {
                    mNiceVideoPlayer.setController(controller);
                }
            }
        }

    }

    @OnClick({R.id.btn_Appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Appointment:
                // The order screen receives the same title and sid this screen was opened with.
                Bundle b = new Bundle();
                b.putString("title", title);
                b.putString("sid", sid);
                Common.openActivity(this, CommitOrderActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released on stop so playback does not continue once the activity leaves the foreground.
        if (NiceVideoPlayerManager.instance() != null)
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        try {
            // When the player manager reports it handled the back key, the activity stays open and
            // the default back handling is skipped.
            if (NiceVideoPlayerManager.instance() != null)
                if (NiceVideoPlayerManager.instance().onBackPressd()) return;
            super.onBackPressed();
        } catch(NullPointerException e) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
