/*
 * Converts a WGS-84 point to GCJ-02 through CoordinateTransform, reading index 0 of the result as
 * latitude and index 1 as longitude, and returns a new DPoint.
 */
package com.solvolio.tool.location;

import com.amap.api.location.DPoint;
import com.solvolio.tool.map.CoordinateTransform;

public class TransformWgs84ToGcj02 implements Transform {
    @Override
    public DPoint transform(DPoint point) {
        DPoint targetPoint = new DPoint();
        double[] doubles = CoordinateTransform.transformLocationFromWgs84ToGcj02(point.getLatitude(), point.getLongitude());
        targetPoint.setLatitude(doubles[0]);
        targetPoint.setLongitude(doubles[1]);
        return targetPoint;
    }
}
