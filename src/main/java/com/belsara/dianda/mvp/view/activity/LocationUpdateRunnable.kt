/*
 * Applies one location fix to the activity on the UI thread. A null location throws at location!!,
 * before curLatlng is set.
 */
package com.belsara.dianda.mvp.view.activity

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng

internal class LocationUpdateRunnable constructor(private val outer: LocationCallback, private val location: AMapLocation?) : Runnable {
    override fun run() {
        // curLatlng is stored before locateTocur and initAddress are called. It is also what
        // ActionClickListener checks before an accept request.
        outer.activity.curLatlng = LatLng(location!!.latitude,
                location.longitude)
        outer.activity.locateTocur()
        outer.activity.initAddress()
    }
}
