/*
 * Converts a GCJ-02 point to WGS-84 through CoordinateTransform, reading index 0 of the result as
 * latitude and index 1 as longitude, and returns a new DPoint.
 */
package com.solvolio.tool.location;

import com.amap.api.location.DPoint;
import com.solvolio.tool.map.CoordinateTransform;

public class TransformGcj02ToWgs84 implements Transform {
    @Override
    public DPoint transform(DPoint point) {
        DPoint targetPoint = new DPoint();
        double[] doubles = CoordinateTransform.transformLocationFromGcj02ToWgs84(point.getLatitude(), point.getLongitude());
        targetPoint.setLatitude(doubles[0]);
        targetPoint.setLongitude(doubles[1]);
        return targetPoint;
    }
}
