/*
 * Collects a region, and in one mode a phone number, then submits one of three application
 * requests chosen by the integer "from" extra: partner, franchiser or car artist. A
 * province-city-county tree is read from an assets JSON file into three parallel lists that feed a
 * three-column picker. The picked names fill the area field and the request's region string.
 * Loading ends by posting a message to a main-thread handler that sets isLoaded, and taps on the
 * area field are ignored until then. A successful response toasts the server message, opens
 * ApplyDetailActivity, updates a level flag on the cached user info and closes this screen.
 */
package com.belsara.dianda.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_ApplyCarartist;
import com.belsara.dianda.mvp.model.ProvinceBean;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.GetJsonDataUtil;
import com.belsara.dianda.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @Project: dianda
 * @Package: com.belsara.dianda.mvp.view.activity
 * @describe: 申请合伙人、申请车美工、加盟商
 */
public class ApplyPartnerActivity extends HeadActivity implements IBaseView {

    /**
     * 申请合伙人
     **/
    public static final int FROM_HEHUOREN = 1;
    /**
     * 申请加盟商
     **/
    public static final int FROM_JIAMENGSHANG = 2;
    /**
     * 车美工 申请 -- 下级加盟商
     **/
    public static final int FROM_ARITST = 3;


    /**
     * Area field; tapping it opens the region picker once the tree is loaded, and its text is the
     * concatenated selection.
     */
    @BindView(R.id.mArea)
    TextView mArea;

    @BindView(R.id.et_CarBrand_tip)
    TextView etCarBrandtip;

    /**
     * Row holding the phone input, shown only in the car-artist mode.
     */
    @BindView(R.id.relativePhone)
    RelativeLayout relativePhone;

    /**
     * Phone number used only in car-artist mode; it is required there and copied into the request
     * on submit.
     */
    @BindView(R.id.et_Phone)
    EditText editPhone;


    private HttpsPresenter mHttpsPresenter;
    /**
     * First picker column; after loading it holds the same list object as provinceBeans, not a
     * copy.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Second column indexed by province position: options2Items.get(p) lists the city names of
     * province p in file order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third column indexed by province then city: options3Items.get(p).get(c) lists county names,
     * or a single empty string when the city has none, so every city keeps one selectable row.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
    /**
     * Set only by the MSG_LOAD_SUCCESS message, so it turns true on the main thread after
     * initJsonData has filled all three lists.
     */
    private boolean isLoaded = false;

    /**
     * Selects the title, tip text, phone row visibility and submit endpoint; defaults to partner
     * mode when the extra is absent.
     */
    private int from = FROM_HEHUOREN;
    /**
     * One request object reused across submits; the picker writes its region and the car-artist
     * submit writes its phone, so values from an earlier attempt stay on it.
     */
    private Network_ApplyCarartist network_applyCarartist = new Network_ApplyCarartist();


    /**
     * Created on the thread that constructs the activity, so handleMessage runs on the main
     * looper. MSG_LOAD_DATA starts at most one background load because the thread field is checked
     * first; MSG_LOAD_SUCCESS marks the data as ready.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:

                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_partner;
    }

    @Override
    protected void init() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        // The tree is parsed here on the thread that calls init, not through the MSG_LOAD_DATA
        // thread; isLoaded still waits for the posted success message.
        initJsonData();
    }

    @Override
    protected void initBundleData() {
        // Both the intent and its extras are checked, so a start without extras keeps the partner
        // default.
        if (null != getIntent() && null != getIntent().getExtras())
            from = getIntent().getExtras().getInt("from", FROM_HEHUOREN);

        // A value other than the three constants matches no case, which leaves the layout's
        // default title and tip and makes submit do nothing.
        switch (from) {
            case FROM_HEHUOREN:
                mActionBar.setTitle(R.string.apply_partner);
                etCarBrandtip.setText("申请说明：申请合伙人");
                relativePhone.setVisibility(View.GONE);
                break;
            case FROM_JIAMENGSHANG:
                mActionBar.setTitle(R.string.apply_franchiser);
                etCarBrandtip.setText("申请说明：申请加盟商");
                relativePhone.setVisibility(View.GONE);
                break;
            case FROM_ARITST:
                mActionBar.setTitle(R.string.apply_car_artist);
                etCarBrandtip.setText("申请说明：申请车美工");
                relativePhone.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void showResult(String status, String pRows, String url) {
        // Only status "200" is handled; any other status gives no feedback here. Each known
        // endpoint follows the same flow: toast the server's msg if present, open the detail
        // screen with isBackHomePage true, set one level flag to "2" on the cached user info, and
        // finish.
        if (status.equals("200")) {

            /** 申请上级加盟**/
            if (url.equals("index/join/apply")) {
                // An empty body skips parsing, and a body without a msg key shows nothing.
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    if (jsonObject.containsKey("msg"))
                        ToastUtil.showShort(jsonObject.getString("msg"));
                }
                Bundle b = new Bundle();
                b.putBoolean("isBackHomePage", true);
                Common.openActivity(this, ApplyDetailActivity.class, b,
                        R.anim.push_right_in, R.anim.push_left_out);

                /**刷新本地缓存**/
                MyApplication.getInstance().getUserInfo().setLevel_c3("2");
                finish();
            }

            /** 申请上级合伙**/
            else if (url.equals("index/partner/apply")) {
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    if (jsonObject.containsKey("msg"))
                        ToastUtil.showShort(jsonObject.getString("msg"));
                }
                Bundle b = new Bundle();
                b.putBoolean("isBackHomePage", true);
                Common.openActivity(this, ApplyDetailActivity.class, b,
                        R.anim.push_right_in, R.anim.push_left_out);

                /**刷新本地缓存**/
                MyApplication.getInstance().getUserInfo().setLevel_c2("2");
                finish();
            }


            /** 车美工申请**/
            else if (url.equals("index/user/apply_worker")) {
                if (!Common.empty(pRows)) {
                    JSONObject jsonObject = JSON.parseObject(pRows);
                    if (jsonObject.containsKey("msg"))
                        ToastUtil.showShort(jsonObject.getString("msg"));
                }
                Bundle b = new Bundle();
                b.putBoolean("isBackHomePage", true);
                Common.openActivity(this, ApplyDetailActivity.class, b,
                        R.anim.push_right_in, R.anim.push_left_out);

                /**刷新本地缓存**/
                MyApplication.getInstance().getUserInfo().setLevel_c1("2");
                finish();
            } else {
                // A 200 response from an endpoint not listed above shows the raw body text as a
                // toast.
                ToastUtil.showShort(pRows);
            }
        }
    }

    @OnClick({R.id.mArea, R.id.btn_Submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mArea:
                // Taps before loading finishes are ignored without feedback.
                if (isLoaded) {
                    showPickerView1();
                }
                break;
            case R.id.btn_Submit:

                // Each mode checks its required fields in order and returns with a toast at the
                // first missing one, so no request is sent. Partner sends level 2 to the partner
                // endpoint, franchiser sends level 3 to the join endpoint, and car artist sends no
                // level but needs a phone first.
                switch (from) {

                    case FROM_HEHUOREN:
                        if (Common.empty(network_applyCarartist.getRegion())) {
                            ToastUtil.showShort("请选择代理区县");
                            return;
                        }
                        network_applyCarartist.setLevel(2);
                        mHttpsPresenter.request(network_applyCarartist, "index/partner/apply");
                        break;
                    case FROM_JIAMENGSHANG:
                        if (Common.empty(network_applyCarartist.getRegion())) {
                            ToastUtil.showShort("请选择代理区县");
                            return;
                        }
                        network_applyCarartist.setLevel(3);
                        mHttpsPresenter.request(network_applyCarartist, "index/join/apply");
                        break;
                    case FROM_ARITST:
                        if (Common.empty(editPhone.getText().toString())) {
                            ToastUtil.showShort("请填写加盟商手机号");
                            return;
                        }
                        // The phone is stored before the region check, so a failed region check
                        // still leaves this phone on the reused request object.
                        network_applyCarartist.setPhone(editPhone.getText().toString());
                        if (Common.empty(network_applyCarartist.getRegion())) {
                            ToastUtil.showShort("请选择代理区县");
                            return;
                        }
                        mHttpsPresenter.request(network_applyCarartist, "index/user/apply_worker");
                        break;

                }

                break;
        }
    }

    /**
     * Builds the three picker lists in one pass over provinces and cities. options2Items and
     * options3Items are appended to, one entry per province, so their indexes line up with
     * options1Items. Ends by posting MSG_LOAD_SUCCESS so isLoaded is set on the handler's thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "country.json");//获取assets目录下的json文件数据

        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        provinceBeans = jsonBean;
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极)

            for (int c = 0; c < jsonBean.get(i).getCitys().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCitys().get(c).getCity_name();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A null or empty county list becomes [""]; for example, a city with no counties
                // gives options3Items.get(p).get(c) as a one-item list holding "", which keeps the
                // third column non-empty.
                if (null == jsonBean.get(i).getCitys().get(c).getCountys() ||
                        jsonBean.get(i).getCitys().get(c).getCountys().size() == 0) {
                    City_AreaList.add("");

                } else {
                    for (int d = 0; d < jsonBean.get(i).getCitys().get(c).getCountys().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCitys().get(c).getCountys().get(d).getCounty_name();
                        City_AreaList.add(AreaName);
                    }
                }

                Province_AreaList.add(City_AreaList);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Splits the text with org.json's JSONArray, then maps each element to a ProvinceBean with
     * fastjson. Any exception, such as malformed JSON or a non-object element, ends the loop. The
     * beans parsed before it are returned, and a failure on the first element yields an empty
     * list.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//fastjson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {

                //解析数据用阿里的fastjson
                ProvinceBean entity = JSON.parseObject(data.optJSONObject(i).toString(), ProvinceBean.class);

                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    private void showPickerView1() {// 弹出选择器

        // Picker positions index the three parallel lists directly. For positions (0, 1, 2) the
        // field shows province+city+county with no separator, while the request region is
        // "province,city,county". When the county is the empty placeholder, the region ends in a
        // trailing comma, as in "P,C,".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                mArea.setText(tx);
                network_applyCarartist.setRegion(options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2)
                        + "," + options3Items.get(options1).get(options2).get(options3));
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // The three lists must stay aligned by index, since both the picker and the callback read
        // options2Items.get(p) and options3Items.get(p).get(c) for the chosen p and c.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


}
