// Stand-in for the Baidu route search SDK's WalkingRouteResult (no search answers with it here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
