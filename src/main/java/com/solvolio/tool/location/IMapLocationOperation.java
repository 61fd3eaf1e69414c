/*
 * Control contract for a location source: start, stop and release updates, keep a follow flag, and
 * register one listener for fixes.
 */
package com.solvolio.tool.location;

public interface IMapLocationOperation {

    void        start();
    void        stop();
    void        destroy();
    @Deprecated
    boolean         isStart();
    boolean         isFollow();
    void follow(boolean isFollow);
    void setMapLocationChangedListener(IMapLocationChangedListener listener);
}
