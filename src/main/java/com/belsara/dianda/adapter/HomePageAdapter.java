/*
 * Binds the home page list, which mixes three row kinds (a banner carousel, a two-column grid of
 * service kinds and the user's current order), each with its own layout. The base multi-item
 * adapter picks the layout from each HomePageModel's item type, and convert then fills the row
 * from the matching part of that model. Each row's click handlers capture the bound model and open
 * a screen through Common.openActivity with the same slide-in animations, passing the banner's
 * url, the kind's title and sid, or the order key in a Bundle.
 */
package com.belsara.dianda.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.BannerModel;
import com.belsara.dianda.mvp.model.HomePageModel;
import com.belsara.dianda.mvp.model.LbsModel;
import com.belsara.dianda.mvp.model.ServiceListModel;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.ServiceDetailActivity;
import com.belsara.dianda.mvp.view.activity.WebViewActivity;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.widget.NoDoubleClickListener;

import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageModel, BaseViewHolder> {
    public HomePageAdapter(List data) {
        super(data);
        // Type codes 0, 1 and 2 must equal the item types the HomePageModel objects report, or a
        // row gets the wrong layout and the switch below fills the wrong views.
        addItemType(0, R.layout.item_homepage_banner);
        addItemType(1, R.layout.item_homepage_kind);
        addItemType(2, R.layout.item_homepage_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageModel bean) {
        switch (helper.getItemViewType()) {
            case 0:
                // The banner's pages are the BannerModel objects from bean.getBanner(), each
                // inflated from item_fresco; the null argument passes no tip texts.
                BGABanner mBanner = helper.getView(R.id.mBanner);
                mBanner.setData(R.layout.item_fresco, bean.getBanner(),null);
                BGABanner.Adapter<RelativeLayout, BannerModel> mImagesAdapter = new BGABanner.Adapter<RelativeLayout, BannerModel>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable BannerModel model, int position) {
                        SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.mImage);
                        // model is the BannerModel for this page, so its images value is the
                        // picture shown in the page's mImage.
                        FrescoUtil.display(simpleDraweeView, model.getImages(), true);
                    }
                };
                mBanner.setAdapter(mImagesAdapter);
                mBanner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                        // The Object model here is one of the BannerModel pages set above, which
                        // is why the cast holds; a page with no value opens nothing.
                        if (!Common.empty(((BannerModel)model).getValue())) {
                            Bundle b = new Bundle();
                            b.putString("url", ((BannerModel)model).getValue());
                            Common.openActivity(mContext,
                                    WebViewActivity.class,
                                    b, R.anim.push_right_in, R.anim.push_left_out);
                        }
                    }

                });
                break;
            case 1:
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                // A new grid manager and inner adapter are made on every bind of this row, so the
                // grid always shows the kinds list of the model bound now.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);//每排展示两个
                mRecyclerView.setLayoutManager(gridLayoutManager);
                HomePageAdapter_Kind mAdapter = new HomePageAdapter_Kind(bean.getKind());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle b = new Bundle();
                        // position indexes the inner adapter, which holds bean.getKind() directly,
                        // so the same index gives the tapped kind's name and sid.
                        b.putString("title", bean.getKind().get(position).getName());
                        b.putString("sid", bean.getKind().get(position).getSid());
                        Common.openActivity(mContext,
                                ServiceDetailActivity.class,
                                b, R.anim.push_right_in, R.anim.push_left_out);
                    }
                });
                break;
            case 2:
                FrescoUtil.display(helper.getView(R.id.mImage), bean.getCurrentOrderModel().getPhoto(), true);
                helper.setText(R.id.mName,bean.getCurrentOrderModel().getOrder_txt());
                LbsModel lbsModel = null;
                // Without lbs text the distance view is cleared on this bind, so it does not keep
                // what the holder showed before.
                if (!Common.empty(bean.getCurrentOrderModel().getLbs())) {
                    // The lbs text is JSON holding the order's and the other party's coordinates.
                    // calculateLineDistance gives the straight-line distance in metres between
                    // them, and that value goes to Common.getPrice before the unit is appended.
                    lbsModel = JSON.parseObject(bean.getCurrentOrderModel().getLbs(), LbsModel.class);
                    float distance = AMapUtils.calculateLineDistance(new LatLng(lbsModel.getOrder_lat(),
                                    lbsModel.getOrder_lng()),
                            new LatLng(lbsModel.getCmg_lat(), lbsModel.getCmg_lng()));
                    helper.setText(R.id.mDistance, "距离你" + Common.getPrice(distance) + "m");
                } else {
                    helper.setText(R.id.mDistance, "");
                }
                helper.getView(R.id.mLayout_Order).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Bundle b = new Bundle();
                        // The order key is read from the captured model at click time and passed
                        // as orderKey to the user order detail screen.
                        b.putString("orderKey", bean.getCurrentOrderModel().getOrder_key());
                        Common.openActivity(mContext,
                                OrderDetailActivity_User.class,
                                b,
                                R.anim.push_right_in, R.anim.push_left_out);
                    }
                });
                break;
        }
    }
}
