// Stand-in for the Baidu route search SDK's BikingRouteResult (no search answers with it here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
