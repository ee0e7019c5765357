// Stand-in for the Baidu location SDK's BDAbstractLocationListener: receives each fix of a LocationClient on the main thread (null when no fix can be had).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
