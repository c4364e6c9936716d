// Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location): base class of location listeners.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
