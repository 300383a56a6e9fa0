// Stand-in for the Baidu route search SDK's driving route: only its length.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;

    DrivingRouteLine(int distance) {
        this.distance = distance;
    }

    /**
     * Length in metres.
     */
    public int getDistance() {
        return distance;
    }
}
