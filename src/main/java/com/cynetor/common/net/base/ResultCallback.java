/*
 * Callback that receives a result as one string through onResult.
 */
package com.cynetor.common.net.base;

public interface ResultCallback {
    void onResult(String responseStr);
}
