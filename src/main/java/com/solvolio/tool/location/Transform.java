/*
 * Converts one coordinate point into another coordinate system; MapLocationOperation applies it to
 * each accepted fix.
 */
package com.solvolio.tool.location;

import com.amap.api.location.DPoint;

public interface Transform {

    DPoint transform(DPoint point);

}
