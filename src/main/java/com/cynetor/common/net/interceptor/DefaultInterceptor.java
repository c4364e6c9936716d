/*
 * Uses BaseInterceptor's behaviour unchanged and adds nothing of its own.
 */
package com.cynetor.common.net.interceptor;

public class DefaultInterceptor extends BaseInterceptor {


}
