/*
 * Shows a merchant's summary screen and routes to the merchant's other screens. On init it sends a
 * token payload to "merchant/index". A 200 response with rows is parsed into the merchant record,
 * which fills the trade and customer counts and the daily cash and supplies the merchant id. Until
 * that response arrives, the QR code and profile screens get an empty id and a blank record.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.model.Network_ApplyBusiness;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

public class BusinessCenterActivity extends BaseActivity implements IBaseView{
    @BindView(R.id.mDetail)
    TextView mDetail;
    @BindView(R.id.mMoney)
    TextView mMoney;
    private HttpsPresenter mHttpsPresenter;

    /**
     * Holds the merchant id from the last successful "merchant/index" response. It stays empty
     * until then, so the QR code screen can open with an empty id.
     */
    private String meh_id="";

    /**
     * Starts as a blank instance so the profile screen always receives a non-null record. It is
     * replaced wholesale by each parsed response.
     */
    private Network_ApplyBusiness applyBusiness=new Network_ApplyBusiness();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_business_center;
    }

    @Override
    protected void init() {
        mHttpsPresenter=new HttpsPresenter(this,this);
        // The request reports back through showResult on this activity, which is passed as the
        // view.
        mHttpsPresenter.request(new Network_Token(),"merchant/index");
    }

    @Override
    protected void initBundleData() {

    }

    /**
     * Each listed view id opens one screen or goes back. Only the QR code and profile buttons pass
     * data, and both read state set by showResult.
     */
    @OnClick({R.id.btn_shoukuanma, R.id.btn_fahongbao,R.id.btn_Back,R.id.btn_personalinfo,R.id.btn_ShouKuanRecords,R.id.btn_WithDraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Back:
                onBackPressed();
                break;
            case R.id.btn_shoukuanma:
                Bundle b=new Bundle();
                b.putString("meh_id",meh_id);
                Common.openActivity(this, MyQrcodeActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_fahongbao:
                Common.openActivity(this, FaHongBaoActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_personalinfo:
                // When the stored config's level value equals 3, only a toast appears and the
                // profile screen is not opened.
                if (AppConfigManager.getInitedAppConfig().getLevel_c4()==3){
                    ToastUtil.showShort("商家资料更新中");
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",applyBusiness);
                    Common.openActivity(this, ApplyBusinessActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.btn_ShouKuanRecords:
                Common.openActivity(this, CollectionRecordsActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_WithDraw:
                Common.openActivity(this, WithdrawActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // A non-200 status or empty rows leaves the labels and the stored record and id unchanged.
        if(status.equals("200")){
            if(!Common.empty(pRows)){
                applyBusiness= JSON.parseObject(pRows,Network_ApplyBusiness.class);
                mDetail.setText("交易共"+applyBusiness.getTrade_num()+"笔    顾客共"+applyBusiness.getCustomer_num()+"人");
                mMoney.setText(applyBusiness.getDay_cash());
                meh_id=applyBusiness.getMer_id();
            }
        }
    }
}
