/*
 * Lets the user pick a place on an AMap map and returns it to the caller. init sets up the map,
 * the list and the geocoder, then starts the location client. A successful fix moves the camera to
 * the device. Each settled camera move sends an asynchronous place search around the centre, and
 * onPoiSearched fills the list. Choosing a city geocodes its name and moves the camera, which
 * starts another search. The callbacks and the adapter share poiItems, checkedPosition and the
 * latest query.
 */
package com.belsara.dianda.mvp.view.map.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.view.map.bean.LocateState;
import com.belsara.dianda.mvp.view.map.bean.LocationBean;
import com.belsara.dianda.mvp.view.map.service.LocationClient;
import com.belsara.dianda.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: the map opens on the device's position; the places around the map centre are listed,
 * the nearest one checked. Dragging the map searches again; the city button moves the map to
 * another city. OK returns the checked place as "item" (LocationBean: its latitude and longitude,
 * province, city, district, and its name as the street).
 */
public class SetMerchantLocationActivity extends HeadActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Places within this distance of the map centre are listed, in metres.
     */
    private static final int SEARCH_RADIUS = 1000;
    /**
     * Zoom level used both for the device's position and for a chosen city.
     */
    private static final float ZOOM = 16;

    @BindView(R.id.bmapView)
    MapView mapView;

    @BindView(R.id.lv_result)
    ListView listView;

    @BindView(R.id.tv_selected_city)
    TextView mCity;

    private AMap aMap;
    private LocationClient locationClient;
    private GeocodeSearch geocodeSearch;
    private PoiSearch.Query query;
    /**
     * Drives the city label: LOCATING and FAILED show a status text, while SUCCESS keeps the city
     * name set in onLocationChanged.
     */
    private int locateState = LocateState.LOCATING;

    /**
     * Results of the latest search; the list rows, the check mark and the OK button all read from
     * it.
     */
    private final List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Index into poiItems. It is reset to 0 with each new result list and changed otherwise only
     * by a tap on a row. OK reads it only when poiItems is not empty.
     */
    private int checkedPosition = 0;
    private PoiAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_merchant_location;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.photos_location_title).setRightText(getString(R.string.utils_ok));
    }

    @Override
    protected void init() {
        // MapView needs the activity's lifecycle calls forwarded; this call pairs with onResume,
        // onPause, onSaveInstanceState and onDestroy below. Null means no saved map state is
        // restored.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        // Registered before any camera move, so the move to the device's position already leads to
        // a search.
        aMap.setOnCameraChangeListener(this);

        adapter = new PoiAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedPosition = position;
                // Redraws the rows so the check mark moves to the tapped place.
                adapter.notifyDataSetChanged();
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Shows the "locating" text in the city label while the first fix is awaited.
        showLocateState();
        locationClient = new LocationClient(this);
        locationClient.setLocationListener(this);
        // The fix, or its error, arrives in onLocationChanged.
        locationClient.startLocation();
    }

    private void showLocateState() {
        if (locateState == LocateState.LOCATING) {
            mCity.setText(R.string.photos_locating);
        } else if (locateState == LocateState.FAILED) {
            mCity.setText(R.string.photos_locate_failed);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a valid fix; any other code marks the locate as failed and
        // shows that text.
        if (aMapLocation.getErrorCode() == 0) {
            locateState = LocateState.SUCCESS;
            mCity.setText(aMapLocation.getCity());
            // Jumps without animation; the camera change that follows ends in
            // onCameraChangeFinish, which starts the place search.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), ZOOM));
        } else {
            locateState = LocateState.FAILED;
            showLocateState();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Each settled camera move lists the places around the new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each search gets a new Query object, and onPoiSearched compares against this field by
        // identity. Example: after two quick drags, if the first search answers last, its query is
        // no longer the one held here, so its places are dropped.
        query = new PoiSearch.Query("", "");
        // Fetches only the first page of at most 20 places; no later pages are requested.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The final true asks AMap to sort the results by distance from the centre, so index 0 is
        // the nearest place.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), SEARCH_RADIUS, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the answer to the latest search counts.
        if (rCode == 1000 && result != null && result.getQuery() == query) {
            // The new results replace the old ones; they are not appended.
            poiItems.clear();
            poiItems.addAll(result.getPois());
            // The first, nearest place becomes the checked one.
            checkedPosition = 0;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * A chosen city moves the map to it.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // rCode 1000 is AMap's success code. An empty address list, meaning the name was not
        // found, also leads to the toast.
        if (rCode == 1000 && result != null && !result.getGeocodeAddressList().isEmpty()) {
            // Only the first geocoded address is used.
            LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
            // As after a fix, this camera move leads to a new place search around the city.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), ZOOM));
        } else {
            ToastUtil.showShort("没有找到该城市");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @OnClick({R.id.tv_selected_city, R.id.commonui_actionbar_right_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_city:
                // The dialog lists the names from R.array.photos_cities.
                final String[] cities = getResources().getStringArray(R.array.photos_cities);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.photos_choose_city)
                        .setItems(cities, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The label is set at once, before the geocoder answers. A failed
                                // lookup leaves the new name shown while the map stays where it
                                // was.
                                mCity.setText(cities[which]);
                                // The city name serves both as the address and as the city to
                                // search in.
                                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(cities[which], cities[which]));
                            }
                        })
                        .show();
                break;
            case R.id.commonui_actionbar_right_container:
                // There is nothing to return until a search has produced places.
                if (poiItems.isEmpty()) {
                    ToastUtil.showShort("请在地图上选择位置");
                    return;
                }
                // checkedPosition always points into the current list here: it is reset with each
                // new result list and moved only by taps on its rows.
                PoiItem item = poiItems.get(checkedPosition);
                LocationBean locationBean = new LocationBean();
                locationBean.setLat(item.getLatLonPoint().getLatitude());
                locationBean.setLng(item.getLatLonPoint().getLongitude());
                locationBean.setProvince(item.getProvinceName());
                locationBean.setCity(item.getCityName());
                // The place's ad name fills district and its title fills street; streetNumber
                // keeps its initial value.
                locationBean.setDistrict(item.getAdName());
                locationBean.setStreet(item.getTitle());
                Intent intent = new Intent();
                // LocationBean is Serializable, so it travels in the result Intent as a
                // Serializable extra.
                intent.putExtra("item", locationBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the location client along with the map.
        locationClient.destroyLocation();
    }

    /**
     * A ListView adapter over poiItems. Each row shows the title, the province, city and district
     * joined, and a check mark on checkedPosition only.
     */
    private class PoiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiItems.size();
        }

        @Override
        public PoiItem getItem(int position) {
            return poiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one, and inflates a new row only when
            // it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_poi, parent, false);
            }
            PoiItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_poi_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(item.getProvinceName() + item.getCityName() + item.getAdName());
            // INVISIBLE rather than GONE keeps every row laid out the same whether it is checked
            // or not.
            convertView.findViewById(R.id.iv_poi_check).setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
