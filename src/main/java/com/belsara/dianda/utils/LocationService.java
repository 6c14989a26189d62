package com.belsara.dianda.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.model.PositionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs while the car artist takes orders (CarArtistCenterActivity starts it when the switch is
 * turned on and stops it when turned off): every Constant.TIME_NOTIFYPSITION it locates the
 * device and posts the position to Constant.NOTIFY_POSITION with the user's token, as
 * position={"lat":"…","lng":"…"}.
 */
public class LocationService extends Service implements AMapLocationListener {

    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        option.setInterval(Constant.TIME_NOTIFYPSITION);
        option.setNeedAddress(false);
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        PositionModel positionModel = new PositionModel();
        positionModel.setLat(aMapLocation.getLatitude() + "");
        positionModel.setLng(aMapLocation.getLongitude() + "");
        final String url = Constant.BASE_URL + Constant.NOTIFY_POSITION + "?token=" + AppConfigManager.getInitedAppConfig().getToken();
        final Map<String, String> params = new HashMap<>();
        params.put("position", JSON.toJSONString(positionModel));
        // the upload runs off the main thread; its reply is not needed
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTHttpUtils.getmInstance().post(url, params);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
