package com.dravenix.base.network;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the request classes. A request is tagged with the tag its caller passes (usually the api
 * object), so cancel() drops the api's requests. URLs go through appendHost: a subclass with a host
 * joins its paths to it; without one (host() null) full URLs are used as they are and relative
 * paths go to NetworkManager's base URL.
 * <p>
 * The answer is parsed into the listener's type argument. A listener written without one (a raw
 * NetworkListener) gets the type that the calling api method declares for its listener parameter.
 */
public abstract class BaseApi {

    /**
     * Host the paths of this api are joined to, or null when its requests pass full URLs.
     */
    protected abstract String host();

    public String appendHost(String path) {
        String host = host();
        if (host != null) {
            return host + path;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = NetworkManager.getInstance().getBaseUrl();
        return base != null ? base + path : path;
    }

    /**
     * Cancels the requests tagged with this api.
     */
    public void cancel() {
        cancel(this);
    }

    public void cancel(Object tag) {
        NetworkManager.getInstance().cancel(tag);
    }

    public <T> void get(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        get(tag, url, params, 0, null, listener, true);
    }

    /**
     * @param cacheTime in ms; a NetworkWithCacheListener first gets a stored answer younger than this
     */
    public <T> void get(Object tag, String url, Map<String, String> params, long cacheTime, NetworkManager.NetworkListener<T> listener) {
        get(tag, url, params, cacheTime, null, listener, true);
    }

    /**
     * @param headers    extra headers of this request, may be null
     * @param useFilters whether NetworkManager's filters see a failure of this request
     */
    public <T> void get(Object tag, String url, Map<String, String> params, long cacheTime, Map<String, String> headers,
                        NetworkManager.NetworkListener<T> listener, boolean useFilters) {
        NetworkManager manager = NetworkManager.getInstance();
        String fullUrl = appendHost(url);
        manager.enqueue(fullUrl, manager.buildGet(tag, fullUrl, params, headers), beanType(listener), cacheTime, listener, useFilters);
    }

    public <T> void post(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        NetworkManager manager = NetworkManager.getInstance();
        String fullUrl = appendHost(url);
        manager.enqueue(fullUrl, manager.buildPost(tag, fullUrl, params, null), beanType(listener), 0, listener, true);
    }

    /**
     * Posts data as a JSON body; params go into the query.
     */
    public <T> void postJson(Object tag, String url, Object data, Map<String, String> headers, Map<String, String> params,
                             NetworkManager.NetworkListener<T> listener) {
        NetworkManager manager = NetworkManager.getInstance();
        String fullUrl = appendHost(url);
        manager.enqueue(fullUrl, manager.buildPostJson(tag, fullUrl, data, headers, params), beanType(listener), 0, listener, true);
    }

    /**
     * Blocks the calling thread; returns the parsed data, or null when the request failed.
     */
    public <T> T syncGet(String url, Map<String, String> params, Class<T> clazz) {
        NetworkManager manager = NetworkManager.getInstance();
        String fullUrl = appendHost(url);
        return manager.execute(fullUrl, manager.buildGet(this, fullUrl, params, null), clazz);
    }

    public <T> T syncPost(String url, Map<String, String> params, Class<T> clazz) {
        NetworkManager manager = NetworkManager.getInstance();
        String fullUrl = appendHost(url);
        return manager.execute(fullUrl, manager.buildPost(this, fullUrl, params, null), clazz);
    }

    /**
     * Downloads url into the file filePath; the listener gets the progress, then the file path.
     */
    @SuppressWarnings("unchecked")
    public void downloadFile(Object tag, String url, String filePath, NetworkManager.NetworkProgressListener listener) {
        NetworkManager.getInstance().download(tag, appendHost(url), filePath, listener);
    }

    /**
     * The type the answer's data is parsed into: the listener's type argument, else the one the
     * calling api method declares for its listener parameter, else Object.
     */
    private Type beanType(NetworkManager.NetworkListener<?> listener) {
        if (listener != null) {
            for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
                for (Type type : c.getGenericInterfaces()) {
                    Type argument = listenerArgument(type);
                    if (argument != null) {
                        return argument;
                    }
                }
            }
        }
        // The first frame outside BaseApi and NetworkManager is the api method that was called.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().equals(BaseApi.class.getName())
                    || frame.getClassName().equals(NetworkManager.class.getName())) {
                continue;
            }
            try {
                Class<?> caller = Class.forName(frame.getClassName(), false, getClass().getClassLoader());
                for (Method method : caller.getDeclaredMethods()) {
                    if (!method.getName().equals(frame.getMethodName())) {
                        continue;
                    }
                    for (Type type : method.getGenericParameterTypes()) {
                        Type argument = listenerArgument(type);
                        if (argument != null) {
                            return argument;
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // no declared type to read
            }
            break;
        }
        return Object.class;
    }

    /**
     * T of a NetworkListener&lt;T&gt; (or of a listener interface extending it), when T is a
     * concrete type.
     */
    private static Type listenerArgument(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) type;
        if (!(parameterized.getRawType() instanceof Class)
                || !NetworkManager.NetworkListener.class.isAssignableFrom((Class<?>) parameterized.getRawType())) {
            return null;
        }
        Type argument = parameterized.getActualTypeArguments()[0];
        return argument instanceof Class || argument instanceof ParameterizedType ? argument : null;
    }
}
