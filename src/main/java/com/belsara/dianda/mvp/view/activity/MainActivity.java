package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.kotlin.activity.ShangjiaFragment;
import com.belsara.dianda.mvp.view.fragment.HomeNoMapFragment;
import com.belsara.dianda.mvp.view.fragment.OrderFragment;
import com.belsara.dianda.utils.GDLocationUtil;

/**
 * The hub after login: four tabs (0 home, 1 merchants, 2 orders, 3 mine); the extra "index"
 * selects one.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_shop, R.id.tab_order, R.id.tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    private int index;
    private GDLocationUtil gdLocationUtil;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundleData() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void init() {
        mTabs = findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) showTab(i);
                }
            }
        });
        mTabs.check(TAB_IDS[index]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initBundleData();
        mTabs.check(TAB_IDS[index]);
    }

    private void showTab(int position) {
        index = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) transaction.hide(fragment);
        }
        if (fragments[position] == null) {
            fragments[position] = createTab(position);
            if (fragments[position] != null) transaction.add(R.id.main_container, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return HomeNoMapFragment.newInstance();
            case 1:
                return new ShangjiaFragment();
            case 2:
                return OrderFragment.newInstance();
            default:
                return null;
        }
    }

    public GDLocationUtil getGdLocationUtil() {
        return gdLocationUtil;
    }

    /**
     * Locates the device again; the fix fills the application's region fields.
     */
    public void startLocation() {
        gdLocationUtil = GDLocationUtil.getInstance();
        gdLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                MyApplication app = MyApplication.getInstance();
                app.province = location.getProvince();
                app.city = location.getCity();
                app.district = location.getDistrict();
                app.region = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
            }
        });
    }
}
