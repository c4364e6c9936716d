/*
 * Receives the result of postLocation; handling failures is optional, because the default
 * onLocationFailure does nothing.
 */
package com.dravenix.base.location;

/**
 * 定位结果回调，在主线程调用
 */
public abstract class OnLocationCallback {

    public abstract void onLocationSuccess(LocationInfo locationInfo);

    public void onLocationFailure(LocationException exception) {
    }
}
