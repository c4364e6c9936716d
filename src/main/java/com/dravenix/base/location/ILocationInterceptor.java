/*
 * LocationManager runs each registered interceptor in turn and continues only once the listener
 * receives the possibly replaced result.
 */
package com.dravenix.base.location;

/**
 * 定位结果交给回调前的加工（如补全城市），完成后必须调用一次 onInterceptResult
 */
public interface ILocationInterceptor {

    void intercept(LocationInfo locationInfo, OnLocationInterceptorListener listener);

    interface OnLocationInterceptorListener {
        void onInterceptResult(LocationInfo locationInfo);
    }
}
