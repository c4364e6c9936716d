package com.dravenix.base.network;

/**
 * Sees every failed answer before its listener does (on the main thread for listener requests,
 * on the calling thread for sync requests). Filters are given to NetworkManager.initialize.
 */
public interface Filter {

    /**
     * @return true when the filter has handled the failure; the listener is then not called
     */
    boolean filter(String url, int code, String msg);
}
