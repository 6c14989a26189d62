// Stand-in for the AMap SDK: the answer of a position-to-address search, which the app never starts.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
