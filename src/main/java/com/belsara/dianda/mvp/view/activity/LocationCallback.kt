/*
 * Receives location results and passes each one to LocationUpdateRunnable on the UI thread. The
 * activity is then updated there, whatever thread delivered the result.
 */
package com.belsara.dianda.mvp.view.activity

import com.amap.api.location.AMapLocation
import com.belsara.dianda.utils.GDLocationUtil

internal class LocationCallback constructor(val activity: OrderDetailActivity_User) : GDLocationUtil.MyLocationListener {
    override fun result(location: AMapLocation?) {
        activity.runOnUiThread(LocationUpdateRunnable(this, location))
    }


}
