/*
 * Lists nearby merchants for the current location and lets the user open one, pay at one, or get
 * directions in an installed map app. onRefresh first makes sure a latitude is stored in the
 * request. If none is stored, it asks the location helper for a fix and calls itself again once
 * the fix arrives, then requests page 1 of "merchant/nearby". showResult replaces the list with
 * the parsed reply. The navigation, pay and row callbacks all read mList by the clicked position,
 * and the fragment must be hosted by MainActivity, since it casts its activity to that class.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chuxinbuer.myalertdialog.ActionSheetDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.BusinessAdapter;
import com.belsara.dianda.base.BaseFragment;
import com.belsara.dianda.mvp.model.BusinessModel;
import com.belsara.dianda.mvp.model.Network_Business_List;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.activity.BusinessDetailActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.PayMoneyActivity;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.GDLocationUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBaseView {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    private BusinessAdapter mAdapter;

    List<BusinessModel> mList = new ArrayList<>();
    private boolean mIsLoadingMore;
    private HttpsPresenter mHttpsPresenter;

    private int page = 1;
    private int psize = 0;
    private Network_Business_List network_business_list = new Network_Business_List();
    private int curPosition = -1;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static BusinessFragment newInstance() {
        Bundle args = new Bundle();
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_business;
    }

    @Override
    protected void initView() {
        mHttpsPresenter = new HttpsPresenter(this, (MainActivity) getActivity());

        mSwipeContainer.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new BusinessAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.bindToRecyclerView(mRecyclerView);
        // Until the first reply arrives, the empty view is a refreshing placeholder; showResult
        // swaps it for the no-data layout when the reply has no rows.
        mAdapter.setEmptyView(R.layout.include_refreshing);


        mAdapter.setOnDaoHangClick(new BusinessAdapter.OnDaoHangClick() {
            @Override
            public void OnDaoHangClick(View view, int position) {

                // Builds a cancelable sheet that offers only the map apps found installed; if
                // neither is installed, the sheet shows with its title alone.
                ActionSheetDialog dialog1 = new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                dialog1.setTitle("选择地图");
                if (isInstallByread(getActivity(), "com.baidu.BaiduMap")) {
                    dialog1.addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {


                                    //如果手机安装了百度地图

                                    Intent intent = null;
                                    try {
                                        // Parses an intent URI that targets the Baidu Map package,
                                        // with the row's latitude and longitude as destination and
                                        // riding as route mode; a malformed URI is only logged, so
                                        // nothing opens.
                                        intent = Intent.getIntent("intent://map/direction?" +
                                                "destination=latlng:" + mList.get(position).getLat() + "," + mList.get(position).getLng() + "|name:我的目的地" +        //终点
                                                "&mode=riding" +          //导航路线方式
                                                "&&src=appname" +
                                                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        startActivity(intent);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }

                if (isInstallByread(getActivity(), "com.autonavi.minimap")) {
                    dialog1.addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    try {

                                        // Opens a route plan in the Amap app to the row's
                                        // coordinates, with the address URI-encoded so spaces or
                                        // symbols can't break the query. setPackage limits the
                                        // view intent to that app, and any failure, such as no
                                        // matching activity, is logged and swallowed.
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + mList.get(position).getLat() + "&dlon=" + mList.get(position).getLng() + "&dname=" + Uri.encode(mList.get(position).getAddress()) + "&dev=0&t=3"));
                                        intent.setPackage("com.autonavi.minimap");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                dialog1.show();
            }
        });

        mAdapter.setOnPayClick(new BusinessAdapter.OnPayClick() {
            @Override
            public void OnPayClick(View view, int position) {
                Bundle b = new Bundle();
                // Only these three values reach the payment screen, not the whole model.
                b.putFloat("sale",mList.get(position).getSale());
                b.putString("title",mList.get(position).getName());
                b.putString("shopId",mList.get(position).getShopid());
                Common.openActivity(getActivity(), PayMoneyActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // The whole row model is passed, so BusinessModel must stay Serializable.
                b.putSerializable("item", mList.get(position));
                Common.openActivity(getActivity(), BusinessDetailActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        onRefresh();
    }

    /**
     * Turns the longitude and latitude into polar form, nudges the radius by a small sine term and
     * the angle by a small cosine term, then converts back to Cartesian and adds fixed offsets;
     * the result is built as (latitude, longitude) again.
     */
    public LatLng GCJ02ToBD09(LatLng latLng) {
        double X_PI = Math.PI * 3000.0 / 180.0;
        double x = latLng.longitude, y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 判断某个应用程序是否安装
     *
     * @param context     上下文
     * @param packagename 要判断包名
     * @return Boolean 已安装返回true
     */
    private Boolean isInstallByread(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed, so that
        // path yields false and any found package yields true.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    @OnClick({R.id.mEmptyView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mEmptyView:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // While a next page is loading, a refresh is refused and its spinner stopped, so page is
        // not reset under the pending reply.
        if (mIsLoadingMore) {
            mSwipeContainer.setRefreshing(false);
            return;
        }
        page = 1;
        network_business_list.setPage(page);
        // The page size is sent only once psize is nonzero; otherwise the request keeps whatever
        // size it already has.
        if (psize != 0)
            network_business_list.setSize(psize);
        // Without a stored latitude, no request is sent yet. The spinner stops and a location fix
        // is requested; its callback stores longitude and latitude as strings and calls onRefresh
        // again, which then takes the request branch.
        if (Common.empty(network_business_list.getLat())) {
            mSwipeContainer.setRefreshing(false);
            // Uses MainActivity's own location helper when it has one, otherwise the shared
            // GDLocationUtil instance.
            if (!Common.empty(((MainActivity) getActivity()).getGdLocationUtil())) {
                ((MainActivity) getActivity()).getGdLocationUtil().getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                    @Override
                    public void result(AMapLocation location) {
                        network_business_list.setLng(location.getLongitude() + "");
                        network_business_list.setLat(location.getLatitude() + "");
                        onRefresh();
                    }
                });
            } else {
                GDLocationUtil.getInstance().getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                    @Override
                    public void result(AMapLocation location) {
                        network_business_list.setLng(location.getLongitude() + "");
                        network_business_list.setLat(location.getLatitude() + "");
                        onRefresh();
                    }
                });
            }
        } else {
            // The stored coordinates are never cleared here, so later refreshes go straight to
            // this request without a new fix.
            mHttpsPresenter.request(network_business_list, "merchant/nearby", false);
        }
    }

    @Override
    public void showResult(String status, String pRows, String mTag) {
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        // Only a successful "merchant/nearby" reply changes the list; any other reply just stops
        // the refresh spinner.
        if (status.equals("200") && mTag.equals("merchant/nearby")) {
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreComplete();
            }

            // pRows is parsed directly as a JSON array of BusinessModel rows; an empty pRows
            // leaves the list empty after a page 1 reply.
            if (!Common.empty(pRows)) {
                mList.addAll(JSON.parseArray(pRows, BusinessModel.class));
            }

            // With rows present, any header views are removed; with none, the empty view becomes
            // the no-data layout in place of the refreshing placeholder.
            if (mList.size() > 0) {
                mAdapter.removeAllHeaderView();
            } else {
                mAdapter.setEmptyView(R.layout.not_has_data);
            }

            mAdapter.notifyDataSetChanged();
            mIsLoadingMore = false;
        }
    }


}
