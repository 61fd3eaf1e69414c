// A stand-in for AMap location's CoordinateConverter, not the real library: the app only names
// the type.
package com.amap.api.location;

/**
 * No Context constructor or conversion methods, unlike AMap's class.
 */
public class CoordinateConverter {
}
