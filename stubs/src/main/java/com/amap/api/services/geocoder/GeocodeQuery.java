// Stand-in for the AMap SDK: a place name to look up with GeocodeSearch. The city would narrow the
// search; the device's geocoder searches by the name alone.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
