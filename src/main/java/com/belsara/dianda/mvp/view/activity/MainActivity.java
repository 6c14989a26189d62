/*
 * Hosts six tab fragments behind one RadioGroup. Checking a button maps its id to a position in
 * TAB_IDS. showTab then hides every fragment created so far and either adds the fragment for that
 * position, built on first use, or shows it again. As a result each tab is built at most once and
 * keeps its state while hidden. The starting tab comes from the "index" extra, both at creation
 * and when a new intent reaches the running activity. At start the activity also fetches the
 * public config and saves the reply. Picker results and location fixes meant for the home page
 * pass through here and are forwarded to the home fragment that was built.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.database.AppConfigPB;
import com.belsara.dianda.kotlin.activity.FindFragment;
import com.belsara.dianda.kotlin.activity.ShangjiaFragment;
import com.belsara.dianda.mvp.model.MyCarArtistModel;
import com.belsara.dianda.mvp.model.MyCarModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.fragment.BusinessFragment;
import com.belsara.dianda.mvp.view.fragment.HomeFragment;
import com.belsara.dianda.mvp.view.fragment.HomeFragment2;
import com.belsara.dianda.mvp.view.fragment.HomeFragment3;
import com.belsara.dianda.mvp.view.fragment.HomeNoMapFragment;
import com.belsara.dianda.mvp.view.fragment.MineFragment;
import com.belsara.dianda.mvp.view.fragment.OrderFragment;
import com.belsara.dianda.mvp.view.fragment.VioFragment;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.mvp.view.map.bean.LocationBean;
import com.belsara.dianda.utils.GDLocationUtil;

/**
 * The hub after login: tabs 0 home, 1 merchants, 2 orders, 3 mine (the "index" callers pass)
 * 4 discover (FindFragment, shown between merchants and orders) and 5 violations (VioFragment, after discover); the extra "index" selects one. The home page is the one MyApplication.home_type names (index/index/types).
 */
public class MainActivity extends BaseActivity implements IBaseView {

    /** The backend's public config (banks, car classes …), kept as the "config" preference that later screens read. */
    private static final String PUBLIC_CONFIG = "config/public";

    /** home_type values: the map home; the older map and list homes, with the older merchant list. */
    private static final int HOME_MAP = 1;
    private static final int HOME_MAP_OLD = 2;
    private static final int HOME_LIST_OLD = 3;

    /** Request codes of the screens the home pages open for a result (from this activity). */
    private static final int REQUEST_CAR_ARTIST = 1;
    private static final int REQUEST_REMARK = 2;
    private static final int REQUEST_LOCATION = 3;
    private static final int REQUEST_CAR = 4;
    private static final int REQUEST_EDIT_CAR = 11;

    /**
     * A position in this array is the tab index that "index" and createTab use, so reordering it
     * changes which fragment each button shows; fragments is sized from it.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_shop, R.id.tab_order, R.id.tab_mine, R.id.tab_find, R.id.tab_vio};

    /**
     * These are filled lazily by showTab; a null slot means that tab has never been shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    private int index;
    /**
     * -1 means no tab is shown yet, so the first check always reaches the transaction in showTab.
     */
    private int shown = -1;
    private GDLocationUtil gdLocationUtil;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundleData() {
        // A missing extra means home (0). Callers must pass a value from 0 to 5, since init and
        // onNewIntent use it directly as an index into TAB_IDS.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void init() {
        mTabs = findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId that is not in TAB_IDS, such as -1 when the group is cleared,
                // matches nothing and leaves the shown tab in place.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) showTab(i);
                }
            }
        });
        // Checking the button fires the listener above, and that is what shows the first tab; this
        // is why the listener is attached before this call.
        mTabs.check(TAB_IDS[index]);
        // This is a GET with no body. Its reply arrives in showResult, which keeps only a 200
        // answer for this url.
        new HttpsPresenter(this, this).request(null, PUBLIC_CONFIG, "GET", false);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200") && url.equals(PUBLIC_CONFIG)) {
            try {
                // Errors from the config store are only logged, and the activity carries on.
                AppConfigManager.getInitedAppConfig().updatePrefer(AppConfigPB.CONFIG, pRows);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets initBundleData read the new extras; for example, a new intent with index
        // 2 switches to the orders tab.
        setIntent(intent);
        initBundleData();
        mTabs.check(TAB_IDS[index]);
    }

    private void showTab(int position) {
        // RadioGroup.check() reports one change more than once: the tab shown is not hidden and shown again.
        if (position == shown) return;
        shown = position;
        index = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) transaction.hide(fragment);
        }
        if (fragments[position] == null) {
            fragments[position] = createTab(position);
            // The fragment is added, not replaced, so hidden fragments keep their views and state
            // in the container.
            transaction.add(R.id.main_container, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        // The commit is allowed after the state has been saved, for example on a switch from
        // onNewIntent, instead of throwing; that switch can then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int position) {
        // home_type is read only when a tab is first built, so a later change does not replace
        // fragments that already exist.
        int homeType = MyApplication.getInstance().home_type;
        // home_type 2 or 3 pairs the older merchant list with tab 1. For example, 3 gives
        // HomeFragment and BusinessFragment, while 0 gives HomeNoMapFragment and ShangjiaFragment.
        boolean oldGeneration = homeType == HOME_MAP_OLD || homeType == HOME_LIST_OLD;
        switch (position) {
            case 0:
                if (homeType == HOME_MAP) return HomeFragment3.newInstance();
                if (homeType == HOME_MAP_OLD) return HomeFragment2.newInstance();
                if (homeType == HOME_LIST_OLD) return HomeFragment.newInstance();
                return HomeNoMapFragment.newInstance();
            case 1:
                return oldGeneration ? BusinessFragment.newInstance() : new ShangjiaFragment();
            case 2:
                return OrderFragment.newInstance();
            case 4:
                return new FindFragment();
            case 5:
                return VioFragment.newInstance();
            default:
                // Tab 3 lands here, as would any position not listed above.
                return MineFragment.Companion.newInstance();
        }
    }

    /**
     * The home pages start their pickers from this activity, so the picks arrive here and are
     * handed on to the home page shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // Only HomeFragment3 and HomeFragment2 receive picks. If the home tab has never been
        // built, home is null and no case forwards anything.
        Fragment home = fragments[0];
        switch (requestCode) {
            case REQUEST_CAR_ARTIST:
                MyCarArtistModel carArtist = (MyCarArtistModel) data.getSerializableExtra("item");
                if (home instanceof HomeFragment3) ((HomeFragment3) home).notifyCarArtist(carArtist);
                if (home instanceof HomeFragment2) ((HomeFragment2) home).notifyCarArtist(carArtist);
                break;
            case REQUEST_REMARK:
                String remark = data.getStringExtra("remark");
                if (home instanceof HomeFragment3) ((HomeFragment3) home).notifyRemark(remark);
                if (home instanceof HomeFragment2) ((HomeFragment2) home).notifyRemark(remark);
                break;
            case REQUEST_LOCATION:
                LocationBean location = (LocationBean) data.getSerializableExtra("item");
                if (home instanceof HomeFragment3) ((HomeFragment3) home).notifyLocation(location);
                if (home instanceof HomeFragment2) ((HomeFragment2) home).notifyLocation(location);
                break;
            case REQUEST_CAR:
                // The car picker answers with the car's id, plate and brand.
                MyCarModel car = new MyCarModel();
                car.setCar_id(data.getStringExtra("id"));
                car.setPlate(data.getStringExtra("plate"));
                car.setBrand(data.getStringExtra("brand"));
                // Only HomeFragment2 receives a picked car.
                if (home instanceof HomeFragment2) ((HomeFragment2) home).notifyCarInfo(car);
                break;
            case REQUEST_EDIT_CAR:
                // VioFragment opens the car editor through this activity.
                fragments[5].onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public GDLocationUtil getGdLocationUtil() {
        return gdLocationUtil;
    }

    /**
     * Locates the device again; the fix fills the application's region fields and gives the home
     * page its city.
     */
    public void startLocation() {
        // getGdLocationUtil returns null until this has run once.
        gdLocationUtil = GDLocationUtil.getInstance();
        gdLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                MyApplication app = MyApplication.getInstance();
                app.province = location.getProvince();
                app.city = location.getCity();
                app.district = location.getDistrict();
                // Unlike the order's region, these parts are joined with spaces.
                app.region = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
                Fragment home = fragments[0];
                if (home instanceof HomeFragment3) ((HomeFragment3) home).notifyCity(location.getCity());
                if (home instanceof HomeFragment2) ((HomeFragment2) home).notifyCity(location.getCity());
                // HomeNoMapFragment is not given the city.
                if (home instanceof HomeFragment) ((HomeFragment) home).notifyCity(location.getCity());
            }
        });
    }
}
