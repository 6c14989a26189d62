// Stand-in for the AMap SDK: finds places with the device's Geocoder (DeviceGeocoder). With a bound
// it asks for the addresses at the bound's centre (keeping those whose title holds the keyword);
// without one it looks the keyword up as a name. Each address is a place: its feature name (else
// its first address line) is the title, its latitude and longitude the position, admin area /
// locality / sub-locality the province, city and district. The query's type and city limit have
// no counterpart on the device and are kept only. The answer comes on the main thread with code
// 1000, or 1900 if the geocoder failed.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.DeviceGeocoder;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    // Results are compared by identity: each search's result carries its own query object.
    public static class Query {

        private final String keyword;
        private final String type;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type) {
            this.keyword = keyword;
            this.type = type;
        }

        public boolean isCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        // Pages count from 1.
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    // A circle around a centre; the geocoder's answers for the centre lie at it, nearest first.
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Context context;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        Geocoder.GeocodeListener answer = new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                ArrayList<PoiItem> found = new ArrayList<>();
                for (Address address : addresses) {
                    PoiItem item = new PoiItem(title(address), new LatLonPoint(address.getLatitude(), address.getLongitude()), text(address.getAdminArea()),
                            text(address.getLocality()), text(address.getSubLocality()));
                    if (bound == null || item.getTitle().contains(query.keyword)) {
                        found.add(item);
                    }
                }
                ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()),
                        Math.min(from + query.pageSize, found.size())));
                answer(new PoiResult(query, page), 1000);
            }

            @Override
            public void onError(String message) {
                answer(null, 1900);
            }
        };
        Geocoder geocoder = DeviceGeocoder.get(context);
        if (bound != null) {
            geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), from + query.pageSize, answer);
        } else {
            geocoder.getFromLocationName(query.keyword, from + query.pageSize, answer);
        }
    }

    private void answer(final PoiResult result, final int rCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, rCode);
                }
            }
        });
    }

    private static String title(Address address) {
        if (address.getFeatureName() != null) {
            return address.getFeatureName();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
