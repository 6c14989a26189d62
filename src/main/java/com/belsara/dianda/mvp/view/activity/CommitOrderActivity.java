/*
 * Gathers what a new service order needs and sends it. All state lives in one Network_CreateOrder
 * that each step fills in place: the service id comes from the starting intent, the position
 * starts from the last device fix, and the car and position can be replaced through two pickers
 * whose answers arrive in onActivityResult. The submit button sends the order only when a car id
 * and a position are set. showResult tells the two replies apart by url: the service details fill
 * in the price, and the created order's id and price go to PayActivity before this screen closes.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.mvp.model.Network_CreateOrder;
import com.belsara.dianda.mvp.model.Network_GetServiceDetail;
import com.belsara.dianda.mvp.model.ServiceDetailModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity;
import com.belsara.dianda.mvp.view.map.bean.LocationBean;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

/**
 * @describe: 提交订单 — books the service opened in ServiceDetailActivity (extras "title", "sid"):
 * the user picks a car and where it stands, adds a remark, and the order goes to "service/create";
 * its reply (orderid, service_price) opens the payment screen.
 */
public class CommitOrderActivity extends HeadActivity implements IBaseView {

    /**
     * These tell onActivityResult which picker answered, so the two values must differ.
     */
    private static final int REQUEST_SELECT_CAR = 1;
    private static final int REQUEST_SELECT_LOCATION = 2;

    @BindView(R.id.mCarInfo)
    TextView mCarInfo;
    @BindView(R.id.mServiceContent)
    TextView mServiceContent;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mCarLocation)
    TextView mCarLocation;
    @BindView(R.id.et_Remark)
    EditText etRemark;

    private HttpsPresenter mHttpsPresenter;
    private Network_CreateOrder network_createOrder = new Network_CreateOrder();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mActionBar.setTitle(R.string.commit_order);
        mServiceContent.setText(getIntent().getStringExtra("title"));
        // init reads sid back from network_createOrder for the details request, so it relies on
        // this having run first.
        network_createOrder.setSid(getIntent().getStringExtra("sid"));
    }

    @Override
    protected void init() {
        // The car stands where the device was last located until another place is picked on the map.
        AMapLocation location = MyApplication.getInstance().sLocation;
        // This is skipped when no fix is cached or the fix has no address; the position then comes
        // only from the map picker.
        if (location != null && !Common.empty(location.getAddress())) {
            // region joins province, city and district with commas. position is JSON text:
            // latitude 31.2 and longitude 121.5 give {"lat":31.2,"lng":121.5}.
            network_createOrder.setRegion(location.getProvince() + "," + location.getCity() + "," + location.getDistrict());
            network_createOrder.setPosition("{\"lat\":" + location.getLatitude() + ",\"lng\":" + location.getLongitude() + "}");
            mCarLocation.setText(location.getAddress());
        }

        Network_GetServiceDetail network_getServiceDetail = new Network_GetServiceDetail();
        network_getServiceDetail.setSid(network_createOrder.getSid());
        // The details are fetched only to show the price; the reply comes back to showResult under
        // the url "service/details".
        mHttpsPresenter.request(network_getServiceDetail, "service/details");
    }

    @OnClick({R.id.mCarInfo, R.id.mCarLocation, R.id.btn_CommitOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCarInfo:
                Bundle b = new Bundle();
                // isSelect opens MyCarActivity as a picker; its answer carries the car's id and
                // plate, which onActivityResult reads.
                b.putBoolean("isSelect", true);
                Common.openActivity(this, MyCarActivity.class, b, REQUEST_SELECT_CAR, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mCarLocation:
                Common.openActivity(this, SetMerchantLocationActivity.class, null, REQUEST_SELECT_LOCATION, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_CommitOrder:
                // The car is checked before the position, and only the first missing one gets a
                // toast; nothing is sent while either is empty.
                if (Common.empty(network_createOrder.getCar_id())) {
                    ToastUtil.showShort("请选择车辆信息");
                    return;
                } else if (Common.empty(network_createOrder.getPosition())) {
                    ToastUtil.showShort("请选择车辆位置");
                    return;
                }
                // The address is taken from the label at submit time, so it is whatever the last
                // fix or map pick wrote there.
                network_createOrder.setAddress(mCarLocation.getText().toString());
                network_createOrder.setRemarks(etRemark.getText().toString());
                mHttpsPresenter.request(network_createOrder, Constant.CREATE_ORDER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the order and the labels
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_SELECT_CAR:
                network_createOrder.setCar_id(data.getStringExtra("id"));
                mCarInfo.setText(data.getStringExtra("plate"));
                break;
            case REQUEST_SELECT_LOCATION:
                LocationBean locationBean = (LocationBean) data.getSerializableExtra("item");
                // A pick without coordinates is ignored, so the earlier position and label stay.
                if (locationBean == null || Common.empty(locationBean.getLat()) || Common.empty(locationBean.getLng()))
                    return;
                network_createOrder.setRegion(locationBean.getProvince() + "," + locationBean.getCity() + "," + locationBean.getDistrict());
                network_createOrder.setPosition("{\"lat\":" + locationBean.getLat() + ",\"lng\":" + locationBean.getLng() + "}");
                // Unlike region, the label joins province, city, district, street and number with
                // no separators.
                mCarLocation.setText(locationBean.getProvince() + locationBean.getCity() + locationBean.getDistrict()
                        + locationBean.getStreet() + locationBean.getStreetNumber());
                break;
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // A reply that is not status 200, or has an empty body, is dropped silently for both
        // requests.
        if (!status.equals("200") || Common.empty(pRows)) return;
        if (url.equals("service/details")) {
            ServiceDetailModel model = JSON.parseObject(pRows, ServiceDetailModel.class);
            mPrice.setText(getString(R.string.CNY) + model.getPrice());
        } else if (url.equals(Constant.CREATE_ORDER)) {
            JSONObject jsonObject = JSON.parseObject(pRows);
            Bundle b = new Bundle();
            b.putString("orderid", jsonObject.getString("orderid"));
            b.putString("service_price", jsonObject.getString("service_price"));
            Common.openActivity(this, PayActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
            // finish closes this form, so going back from the payment screen does not return to an
            // order that was already sent.
            finish();
        }
    }
}
