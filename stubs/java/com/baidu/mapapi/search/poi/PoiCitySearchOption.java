// Stand-in for the Baidu search SDK's place search request (keyword only: the search covers every listed city).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
