/*
 * Callback that receives each fix MapLocationOperation accepts, already wrapped as an ILocation.
 */
package com.solvolio.tool.location;

public interface IMapLocationChangedListener {

    void onMapLocationChangedListener(ILocation location);
}
