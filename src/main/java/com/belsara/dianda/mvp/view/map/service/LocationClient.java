/*
 * Wraps an AMap client configured for one high-accuracy fix that includes address data. The
 * constructor creates the client with its options. Callers set a listener and then start;
 * destroyLocation releases the client, after which startLocation and stopLocation do nothing.
 */
package com.belsara.dianda.mvp.view.map.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单点定位客户端
 */

public class LocationClient {

	/**
	 * 高德定位客户端
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * 定位参数
	 */
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * Guards the client and option fields across all the public methods.
	 */
	private Object objLock = new Object();

	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public LocationClient(Context context) {
		synchronized (objLock) {
			if (mLocationClient == null) {
				mLocationClient = new AMapLocationClient(context);
				mLocationClient.setLocationOption(getDefaultLocationClientOption());
			}
		}
	}

	/**
	 * 启动定位
	 */
	public void startLocation() {
		synchronized (objLock) {
			// Both fields are set in the constructor and nulled together in destroyLocation, so
			// start runs only before destroy.
			if (mLocationClient != null && mLocationOption != null) {
				mLocationClient.startLocation();
			}
		}
	}

	/**
	 * 设置定位监听回调
	 *
	 * @param mLocationListener
	 */
	public void setLocationListener(AMapLocationListener mLocationListener) {
		synchronized (objLock) {
			if (mLocationListener != null) {
				mLocationClient.setLocationListener(mLocationListener);
			}
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		synchronized (objLock) {
			if (mLocationClient != null) {
				mLocationClient.stopLocation();
			}
		}
	}

	/**
	 * 销毁定位服务
	 */
	public void destroyLocation() {
		synchronized (objLock) {
			if (mLocationClient != null) {
				mLocationClient.onDestroy();
				mLocationClient = null;
				// The option is cleared along with the client, so a later start is skipped.
				mLocationOption = null;
			}
		}
	}

	/**
	 * 获取定位参数
	 * @return
	 */
	private AMapLocationClientOption getDefaultLocationClientOption() {
		// Built once and then reused, so repeated calls return the same configured instance.
		if (mLocationOption == null) {
			mLocationOption = new AMapLocationClientOption();
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置为高精度,
			mLocationOption.setOnceLocation(true); //设置单次定位
			mLocationOption.setNeedAddress(true); //设置返回地址信息
			mLocationOption.setMockEnable(true);//设置允许模拟位置
		}
		return mLocationOption;
	}

}
