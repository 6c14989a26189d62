// Stand-in for the AMap SDK: a fix from AMapLocationClient, an android.location.Location with the
// address found for it. errorCode 0 is a fix; any other code is a failure that errorInfo explains.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    int locationType;
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    // 1: from the GPS provider, 5: from any other (network) provider.
    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
