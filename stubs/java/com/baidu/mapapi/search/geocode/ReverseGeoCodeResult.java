// Stand-in for the Baidu search SDK's reverse geocoding result: the address and city of the nearest listed place.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final PoiInfo nearest;

    ReverseGeoCodeResult(LatLng location, PoiInfo nearest) {
        this.location = location;
        this.nearest = nearest;
        error = nearest == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return nearest == null ? null : nearest.address;
    }

    public String getCity() {
        return nearest == null ? null : nearest.city;
    }
}
