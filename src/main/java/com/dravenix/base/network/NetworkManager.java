package com.dravenix.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cynetor.common.net.NetConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求管理
 * <p>
 * One OkHttp client for every BaseApi. Answers are read as the envelope
 * {@code {"code":0,"msg":"...","data":{...}}}: code 0 is success and data is parsed with Gson into the
 * listener's bean type; any other code is a failure with that code and msg. Results reach the
 * listener on the main thread. Requests are tagged and cancelled by tag. Cookies are kept in the
 * SharedPreferences that the Retrofit client's CookieInterceptor reads, so both clients share the
 * login.
 */
public class NetworkManager {

    private static final String CODE_KEY = "code";
    private static final String MSG_KEY = "msg";
    private static final String DATA_KEY = "data";
    private static final int CODE_SUCCESS = 0;

    /**
     * Codes of failures that have no code of their own (the same numbers the Retrofit callbacks use).
     */
    public static final int ERROR_NETWORK = 3200;
    public static final int ERROR_UNKNOWN_HOST = 3201;
    public static final int ERROR_TIMEOUT = 3202;
    public static final int ERROR_CONNECT = 3203;
    public static final int ERROR_PARSE = 3205;
    public static final int ERROR_NOT_JSON = 4000;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final NetworkManager instance = new NetworkManager();

    private Context mContext;
    private String mBaseUrl;
    private int mTimeout;
    private Filter[] mFilters = new Filter[0];
    private Map<String, String> mCommonHeaders = new HashMap<>();
    private volatile Interceptor mDynamicHeaderInterceptor;
    private OkHttpClient mClient;
    private final Gson mGson = new Gson();
    /**
     * Calls whose answer has not been delivered yet; cancel(tag) looks here.
     */
    private final List<Call> mPendingCalls = new ArrayList<>();
    /**
     * Last good answer body per GET URL, for requests with a cache time.
     */
    private final Map<String, CachedAnswer> mCache = new HashMap<>();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    /**
     * @param baseUrl host for relative paths of apis without a host of their own
     * @param timeout connect/read/write timeout in seconds; 0 keeps OkHttp's default
     * @param filters see every failed answer before the listener
     */
    public synchronized void initialize(Context context, String baseUrl, int timeout, Filter[] filters) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBaseUrl = baseUrl;
        mTimeout = timeout;
        mFilters = filters != null ? filters : new Filter[0];
        mClient = null;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Headers every request carries.
     */
    public void setCommonHeaders(Map<String, String> headers) {
        mCommonHeaders = headers != null ? headers : new HashMap<String, String>();
    }

    /**
     * Runs on every request after the common headers are set, to add headers computed per request.
     */
    public void setDynamicHeaderInterceptor(Interceptor interceptor) {
        mDynamicHeaderInterceptor = interceptor;
    }

    synchronized OkHttpClient client() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Interceptor dynamic = mDynamicHeaderInterceptor;
                            return dynamic != null ? dynamic.intercept(chain) : chain.proceed(chain.request());
                        }
                    })
                    .addInterceptor(new ServerRedirect())
                    .cookieJar(new PrefsCookieJar());
            if (mTimeout > 0) {
                builder.connectTimeout(mTimeout, TimeUnit.SECONDS)
                        .readTimeout(mTimeout, TimeUnit.SECONDS)
                        .writeTimeout(mTimeout, TimeUnit.SECONDS);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /* ---------------------------------- cookies ---------------------------------- */

    private SharedPreferences cookiePrefs() {
        return mContext != null ? mContext.getSharedPreferences(NetConfig.netPrefsName, Context.MODE_PRIVATE) : null;
    }

    /**
     * Value of the stored cookie with this name, or null.
     */
    public String getCookieByName(String name) {
        SharedPreferences prefs = cookiePrefs();
        String cookie = prefs != null ? prefs.getString(name, null) : null;
        if (cookie == null || !cookie.startsWith(name + "=")) {
            return null;
        }
        int end = cookie.indexOf(';');
        return cookie.substring(name.length() + 1, end >= 0 ? end : cookie.length());
    }

    public void clearCookies() {
        SharedPreferences prefs = cookiePrefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private class PrefsCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences prefs = cookiePrefs();
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (Cookie cookie : cookies) {
                // A cookie sent already expired (for example on sign-out) removes the stored one.
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    editor.remove(cookie.name());
                } else {
                    editor.putString(cookie.name(), cookie.toString());
                }
            }
            editor.apply();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            SharedPreferences prefs = cookiePrefs();
            if (prefs == null) {
                return result;
            }
            for (Object value : prefs.getAll().values()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(value));
                if (cookie != null && cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }

    /* ---------------------------------- requests ---------------------------------- */

    private Request.Builder newRequest(Object tag, HttpUrl url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : mCommonHeaders.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * GET request with the params as query; null when the URL is not an http(s) URL.
     */
    Request buildGet(Object tag, String url, Map<String, String> params, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        if (params != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue() != null ? param.getValue() : "");
            }
            httpUrl = urlBuilder.build();
        }
        return newRequest(tag, httpUrl, headers).get().build();
    }

    /**
     * POST request with the params as form body; null when the URL is not an http(s) URL.
     */
    Request buildPost(Object tag, String url, Map<String, String> params, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() != null ? param.getValue() : "");
            }
        }
        return newRequest(tag, httpUrl, headers).post(form.build()).build();
    }

    /**
     * POST request with body as JSON and the params as query; null when the URL is not an http(s)
     * URL.
     */
    Request buildPostJson(Object tag, String url, Object body, Map<String, String> headers, Map<String, String> params) {
        Request get = buildGet(tag, url, params, headers);
        if (get == null) {
            return null;
        }
        return get.newBuilder().post(RequestBody.create(JSON, mGson.toJson(body))).build();
    }

    /**
     * Sends the request; the answer, parsed into type, reaches the listener on the main thread.
     * With a cache time above 0 and a NetworkWithCacheListener, a stored answer younger than the
     * cache time is first given to onCacheSuccess.
     *
     * @param useFilters whether the filters see a failure of this request
     */
    <T> void enqueue(String url, final Request request, final Type type, final long cacheTime,
                     final NetworkListener<T> listener, final boolean useFilters) {
        if (request == null) {
            deliver(null, url, Answer.failure(ERROR_NETWORK, "invalid url: " + url), listener, useFilters);
            return;
        }
        final String cacheKey = request.url().toString();
        if (cacheTime > 0 && listener instanceof NetworkWithCacheListener) {
            CachedAnswer cached;
            synchronized (mCache) {
                cached = mCache.get(cacheKey);
            }
            if (cached != null && System.currentTimeMillis() - cached.time < cacheTime) {
                final Answer answer = parse(cached.body, type);
                if (answer.success) {
                    runOnMain(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            ((NetworkWithCacheListener<T>) listener).onCacheSuccess((T) answer.data, answer.msg);
                        }
                    });
                }
            }
        }
        Call call = client().newCall(request);
        synchronized (mPendingCalls) {
            mPendingCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, cacheKey, failure(e), listener, useFilters);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Answer answer;
                try {
                    answer = read(response, type);
                } catch (IOException e) {
                    answer = failure(e);
                } finally {
                    response.close();
                }
                if (answer.success && cacheTime > 0) {
                    synchronized (mCache) {
                        mCache.put(cacheKey, new CachedAnswer(answer.body));
                    }
                }
                deliver(call, cacheKey, answer, listener, useFilters);
            }
        });
    }

    /**
     * Sends the request on the calling thread; returns the parsed data, or null when it failed.
     */
    @SuppressWarnings("unchecked")
    <T> T execute(String url, Request request, Type type) {
        Answer answer;
        if (request == null) {
            answer = Answer.failure(ERROR_NETWORK, "invalid url: " + url);
        } else {
            try (Response response = client().newCall(request).execute()) {
                answer = read(response, type);
            } catch (IOException e) {
                answer = failure(e);
            }
        }
        if (!answer.success) {
            filtered(url, answer);
            return null;
        }
        return (T) answer.data;
    }

    /**
     * Downloads url into filePath; progress and the result (the file path) reach the listener on
     * the main thread.
     */
    void download(Object tag, final String url, final String filePath, final NetworkProgressListener<String> listener) {
        final Request request = buildGet(tag, url, null, null);
        if (request == null) {
            deliver(null, url, Answer.failure(ERROR_NETWORK, "invalid url: " + url), listener, false);
            return;
        }
        Call call = client().newCall(request);
        synchronized (mPendingCalls) {
            mPendingCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, url, failure(e), listener, false);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                Answer answer;
                try {
                    answer = save(call, response, new File(filePath), listener);
                } catch (IOException e) {
                    answer = failure(e);
                } finally {
                    response.close();
                }
                deliver(call, url, answer, listener, false);
            }
        });
    }

    private Answer save(final Call call, Response response, File file, final NetworkProgressListener<String> listener) throws IOException {
        if (!response.isSuccessful()) {
            return Answer.failure(response.code(), response.message());
        }
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                final long done = current;
                if (listener != null) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                listener.onProgress(total > 0 ? (float) done / total : 0f, done, total);
                            }
                        }
                    });
                }
            }
        }
        return Answer.success(file.getPath(), "", null);
    }

    /**
     * Cancels the requests sent with this tag; their listeners are not called any more.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (mPendingCalls) {
            for (Call call : mPendingCalls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /* ---------------------------------- answers ---------------------------------- */

    private Answer read(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) {
            return Answer.failure(response.code(), response.message());
        }
        ResponseBody body = response.body();
        return parse(body != null ? body.string() : "", type);
    }

    private Answer parse(String body, Type type) {
        if (type == String.class) {
            return Answer.success(body, "", body);
        }
        try {
            JsonElement element = new JsonParser().parse(body);
            if (!element.isJsonObject()) {
                return Answer.failure(ERROR_NOT_JSON, body);
            }
            JsonObject envelope = element.getAsJsonObject();
            JsonElement code = envelope.get(CODE_KEY);
            JsonElement msg = envelope.get(MSG_KEY);
            String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            if (code == null || code.isJsonNull()) {
                return Answer.failure(ERROR_NOT_JSON, body);
            }
            if (code.getAsInt() != CODE_SUCCESS) {
                return Answer.failure(code.getAsInt(), message);
            }
            return Answer.success(mGson.fromJson(envelope.get(DATA_KEY), type), message, body);
        } catch (RuntimeException e) {
            // JsonParseException, or a code that is not a number
            return Answer.failure(ERROR_PARSE, e.toString());
        }
    }

    private static Answer failure(IOException e) {
        int code;
        if (e instanceof UnknownHostException) {
            code = ERROR_UNKNOWN_HOST;
        } else if (e instanceof SocketTimeoutException) {
            code = ERROR_TIMEOUT;
        } else if (e instanceof ConnectException) {
            code = ERROR_CONNECT;
        } else {
            code = ERROR_NETWORK;
        }
        return Answer.failure(code, e.toString());
    }

    /**
     * @return true when a filter handled the failure
     */
    private boolean filtered(String url, Answer answer) {
        for (Filter filter : mFilters) {
            if (filter.filter(url, answer.code, answer.msg)) {
                return true;
            }
        }
        return false;
    }

    private <T> void deliver(final Call call, final String url, final Answer answer,
                             final NetworkListener<T> listener, final boolean useFilters) {
        runOnMain(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (call != null) {
                    synchronized (mPendingCalls) {
                        mPendingCalls.remove(call);
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                }
                if (answer.success) {
                    if (listener != null) {
                        listener.onSuccess((T) answer.data, answer.msg);
                    }
                    return;
                }
                if (useFilters && filtered(url, answer)) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure(new NetworkException<T>(answer.code, answer.msg), answer.msg);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Answer {
        boolean success;
        int code;
        String msg;
        Object data;
        /**
         * The raw body of a good answer, kept for the cache.
         */
        String body;

        static Answer success(Object data, String msg, String body) {
            Answer answer = new Answer();
            answer.success = true;
            answer.code = CODE_SUCCESS;
            answer.data = data;
            answer.msg = msg;
            answer.body = body;
            return answer;
        }

        static Answer failure(int code, String msg) {
            Answer answer = new Answer();
            answer.code = code;
            answer.msg = msg;
            return answer;
        }
    }

    private static class CachedAnswer {
        final String body;
        final long time = System.currentTimeMillis();

        CachedAnswer(String body) {
            this.body = body;
        }
    }

    /* ---------------------------------- listeners ---------------------------------- */

    /**
     * Result of a request, on the main thread. The answer's data is parsed into T.
     */
    public interface NetworkListener<T> {

        void onSuccess(T result, String showMsg);

        void onFailure(NetworkException<T> exception, String showMsg);
    }

    /**
     * Also gets a stored answer (younger than the request's cache time) before the network answer.
     */
    public interface NetworkWithCacheListener<T> extends NetworkListener<T> {

        void onCacheSuccess(T result, String showMsg);
    }

    /**
     * Download listener: progress is the downloaded fraction (0..1), bytes so far and total bytes
     * (-1 when unknown).
     */
    public interface NetworkProgressListener<T> extends NetworkListener<T> {

        void onProgress(float progress, long current, long total);
    }
}
