/*
 * Shows one merchant's details: a banner image, name, address and description loaded from
 * "merchant/details". It also offers a phone call, payment and navigation through an installed map
 * app. The shop id comes from a serialized "item" extra or, failing that, a "merchantid" string
 * extra. When the launching intent flags a merchant red packet, each successful details response
 * also opens a red packet dialog. Tapping open in that dialog sends "merchant/redpacket_get", and
 * the status in its reply updates or closes the same dialog. The businessModel field is shared by
 * all of these paths and holds whichever copy was loaded last.
 */
package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuxinbuer.myalertdialog.ActionSheetDialog;
import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.dialog.RedBugDialog;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.BusinessModel;
import com.belsara.dianda.mvp.model.Network_BusinessDetail;
import com.belsara.dianda.mvp.model.Network_Key;
import com.belsara.dianda.mvp.model.RedBugModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BusinessDetailActivity extends HeadActivity implements IBaseView{
    @BindView(R.id.mBanner)
    BGABanner mBanner;

    @BindView(R.id.mName)
    TextView mName;

    @BindView(R.id.mAddress)
    TextView mAddress;

    @BindView(R.id.mDesc)
    TextView mDesc;

    private HttpsPresenter mHttpsPresenter;
    private BGABanner.Adapter<RelativeLayout, String> mImagesAdapter;

    /**
     * Starts blank and is replaced first by the intent's item, then by the parsed details. The
     * pay, call and map actions read whichever copy is current.
     */
    private BusinessModel businessModel=new BusinessModel();

    private RedBugDialog redBugDialog;

    private boolean isShowRedBug =false;

    private List<RedBugModel>redBugModelList=new ArrayList<>();

    private boolean isBusinessRedbug=false;//是否有消费红包 若有就直接显示
    /**
     * Sent as the key of the "merchant/redpacket_get" request when the red packet dialog is
     * opened. It stays empty if the intent has no "orderKey" extra.
     */
    private String orderKey="";
    private String desc="";//付款红包描述

    @Override
    protected int getContentViewId() {
        return R.layout.activity_business_detail;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter=new HttpsPresenter(this,this);
        // The dialog flag is set either by the boolean extra or by a non-empty
        // "MerchantRedEnvelopes" string. Either one is enough to turn it on.
        isBusinessRedbug=getIntent().getBooleanExtra("isBusinessRedbug",false);
        if(!Common.empty(getIntent().getStringExtra("MerchantRedEnvelopes"))){
            isBusinessRedbug=true;
        }
        if(!Common.empty(getIntent().getStringExtra("orderKey"))){
            orderKey=getIntent().getStringExtra("orderKey");
        }
        if(!Common.empty(getIntent().getStringExtra("desc"))){
            desc=getIntent().getStringExtra("desc");
        }
        // The serialized item takes precedence over "merchantid". If neither is present, no
        // details request is made and every field keeps its blank value.
        if(!Common.empty(getIntent().getSerializableExtra("item"))){
            businessModel=(BusinessModel) getIntent().getSerializableExtra("item");
            Network_BusinessDetail network_businessDetail=new Network_BusinessDetail();
            network_businessDetail.setShopid(businessModel.getShopid());
            mHttpsPresenter.request(network_businessDetail,"merchant/details");
        }else if(!Common.empty(getIntent().getStringExtra("merchantid"))){
            Network_BusinessDetail network_businessDetail=new Network_BusinessDetail();
            network_businessDetail.setShopid(getIntent().getStringExtra("merchantid"));
            mHttpsPresenter.request(network_businessDetail,"merchant/details");
        }
        mActionBar.setRightText("导航");
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Responses are dispatched by the url they were requested with, and non-200 statuses are
        // ignored entirely.
        if(status.equals("200")){
            if(url.equals("merchant/details")){
                if(!Common.empty(pRows)){
                    businessModel= JSON.parseObject(pRows,BusinessModel.class);
                    mName.setText(businessModel.getName());
                    mAddress.setText(businessModel.getAddress());
                    mDesc.setText(businessModel.getDesc());
                    mActionBar.setTitle(businessModel.getName());
                    // The banner is only set up when image2 is non-empty, and it always holds a
                    // single image.
                    if(!Common.empty(businessModel.getImage2())){
                        final List<String>bannerList =new ArrayList<>();
                        bannerList.add(businessModel.getImage2());
                        int width= Common.getScreenWidth();
                        // Keeps a 375:200 width-to-height ratio at full screen width. For example,
                        // a width of 1080 gives 1080*200/375 = 576.
                        int height= (int) ((float)(width*200)/(float)375);
                        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
                        mBanner.setLayoutParams(lp);
                        mBanner.setData(R.layout.item_fresco,bannerList,null);
                        // The adapter is created once and reused on later responses. The click
                        // delegate below is replaced each time so it captures the newest
                        // bannerList.
                        if (mImagesAdapter == null) {
                            mImagesAdapter = new BGABanner.Adapter<RelativeLayout, String>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable String model, int position) {
                                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
                                    FrescoUtil.display(simpleDraweeView, model);
                                }
                            };
                            mBanner.setAdapter(mImagesAdapter);
                        }

                        mBanner.setDelegate(new BGABanner.Delegate() {
                            @Override
                            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                                Bundle b=new Bundle();
                                // Passes the one-element list and the tapped position so the image
                                // browser can open at that image.
                                b.putSerializable("images", (Serializable) bannerList);
                                b.putInt("position", position);
                                Common.openActivity(BusinessDetailActivity.this, ImageBrowserActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                            }
                        });
                    }

                    //商家验证分享红包
                    if(isBusinessRedbug){
                        // The dialog is created once and reused. Each successful details response
                        // with the flag set shows it again and reattaches the open listener.
                        if(redBugDialog==null){
                            redBugDialog=new RedBugDialog(BusinessDetailActivity.this,false);
                        }
                        if(!Common.empty(desc)){
                            redBugDialog.setDesc(desc);
                        }
                        redBugDialog.show();

                        // Opening the packet sends the order key. The reply is handled in the
                        // "merchant/redpacket_get" branch below.
                        redBugDialog.setOnOpenRedBugClick(view -> mHttpsPresenter.request(new Network_Key(orderKey),"merchant/redpacket_get"));
                    }
                }
            }else if(url.equals("merchant/redpacket_get")){
                if(!Common.empty(pRows)){
                    // The reply is applied only while the dialog is still showing. If it was
                    // dismissed before the reply arrived, the reply is dropped.
                    if(redBugDialog!=null&&redBugDialog.isShowing()){
                        JSONObject jsonObject=JSON.parseObject(pRows);
                        if(jsonObject.containsKey("status")){
                            // Status 0 opens the packet with money and shows the amount when one
                            // is given. Status 1 opens it empty. Status 2 means the packet was
                            // already received, so a toast appears and the dialog closes. Any
                            // other status, or a missing status key, changes nothing.
                            if(jsonObject.getIntValue("status")==0){
                                redBugDialog.setOpenStatus(true);
                                redBugDialog.setIsHaveMoney(true);
                                if(jsonObject.containsKey("money")){
                                    redBugDialog.setMoney(jsonObject.getString("money"));
                                }
                            }else if(jsonObject.getIntValue("status")==1){
                                redBugDialog.setOpenStatus(true);
                                redBugDialog.setIsHaveMoney(false);
                            }else if(jsonObject.getIntValue("status")==2){
                                ToastUtil.showShort("您已领取过该红包");
                                redBugDialog.dismiss();
                            }
                        }
                    }
                }
            }

        }
    }

    @OnClick({R.id.btn_paymoney,R.id.commonui_actionbar_right_container,R.id.mLayout_Right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLayout_Right:
                // The call is only placed after the user confirms. The cancel listener is empty.
                new MyAlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("立即拨打商家电话?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call permission is only checked here, never requested.
                                // Without it, the user is just told to enable it in settings.
                                if (EasyPermissions.hasPermissions(BusinessDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                                    // Dials the phone from businessModel directly, without opening
                                    // the dialer first.
                                    Uri data = Uri.parse("tel:" + businessModel.getPhone());
                                    Intent intent = new Intent(Intent.ACTION_CALL, data);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShort("使用本功能需要开启拨打电话权限，可在设置-应用中打开");
                                }

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.btn_paymoney:
                Bundle b=new Bundle();
                // Sale, title and shop id come from the current businessModel. Before the details
                // load, that is the intent's item or blank values.
                b.putFloat("sale",businessModel.getSale());
                b.putString("title",businessModel.getName());
                b.putString("shopId",businessModel.getShopid());
                Common.openActivity(this, PayMoneyActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
                break;

            case R.id.commonui_actionbar_right_container:

                    // Builds a sheet with one entry per installed map app. If neither package is
                    // installed, an empty sheet is still shown.
                    ActionSheetDialog dialog1=new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                    dialog1.setTitle("选择地图");
                    // Each entry is added only when its package resolves on this device, so an
                    // entry can't point at a missing app.
                    if(isInstallByread(this,"com.baidu.BaiduMap")){
                        dialog1.addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        try {
                                            // Builds a riding-mode route to the merchant's
                                            // latitude and longitude. A malformed intent URI is
                                            // only logged.
                                            Intent intent = Intent.getIntent("intent://map/direction?" +
                                                    //终点经纬度
                                                    "destination=latlng:"+businessModel.getLat()+","+businessModel.getLng()+"|name:我的目的地"+
                                                    "&mode=riding&"+
                                                    "&src=appname" +
                                                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                            startActivity(intent);
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }

                    if(isInstallByread(this,"com.autonavi.minimap")){
                        dialog1.addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        try {

                                            Intent intent = new Intent("android.intent.action.VIEW",
                                                    android.net.Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat="+businessModel.getLat()+"&dlon="+businessModel.getLng()+"&dname="+android.net.Uri.encode(businessModel.getAddress())+"&dev=0&t=3"));
                                            // Pinning the package keeps the route URI from going
                                            // to another app. Any failure, including no matching
                                            // activity, is logged.
                                            intent.setPackage("com.autonavi.minimap");
                                            startActivity(intent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    dialog1.show();

                break;
        }
    }

    /**
     * Reports whether a package is installed by looking up its info with no flags. A
     * NameNotFoundException is logged and counts as not installed.
     */
    private Boolean isInstallByread(Context context, String packagename) {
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
}
