// Stand-in for the Baidu search SDK's geocoding result: the first listed place matching the address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final PoiInfo place;

    GeoCodeResult(PoiInfo place) {
        this.place = place;
        error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return place == null ? null : place.location;
    }

    public String getAddress() {
        return place == null ? null : place.address;
    }
}
