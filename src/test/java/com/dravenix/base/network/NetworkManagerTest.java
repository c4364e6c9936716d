/*
 * Runs NetworkManager and BaseApi requests against an in-process HttpServer that answers every
 * path with the answer field and records the request URI in requested. If hold is set, the server
 * waits on that latch before answering. setUp points ServerRedirect's property at the server and
 * initializes NetworkManager, so FilmApi's requests go to this server. Asynchronous results reach
 * the listener, which stores them in result, failure and message. awaitAnswer pumps the
 * Robolectric main looper until one of them is set.
 */
package com.dravenix.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * NetworkManager and BaseApi against a local HTTP server that the ticket.server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    /**
     * Public fields whose names match the keys of the answer's data object, which are filled from
     * the JSON in the success tests.
     */
    public static class FilmBean {
        public String name;
        public int count;
    }

    /**
     * An api on one of the app's hosts, as the app's api classes are.
     */
    static class FilmApi extends BaseApi {
        @Override
        protected String host() {
            // Never reached in these tests: the answers below come from the local server, so this
            // host is rewritten by the setting.
            return "https://movie-api.ticketing-dev.example";
        }

        /**
         * Passing the api itself as the first argument is what lets api.cancel() later drop this
         * request, as cancelledRequestIsNotDelivered checks.
         */
        void detail(String movieId, NetworkManager.NetworkListener<FilmBean> listener) {
            Map<String, String> params = new HashMap<>();
            params.put("movieId", movieId);
            get(this, "/movie/movie_detail.api", params, listener);
        }

        /**
         * Returns the parsed bean on the calling thread, with no listener and no looper pumping.
         */
        FilmBean detailSync(String movieId) {
            Map<String, String> params = new HashMap<>();
            params.put("movieId", movieId);
            return syncGet("/movie/movie_detail.api", params, FilmBean.class);
        }
    }

    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler threads.
     */
    private volatile String answer;
    /**
     * Written on a server thread, read by the test thread while it polls.
     */
    private volatile String requested;
    /**
     * Null means the server answers at once; a latch makes the handler block until it is counted
     * down, for at most 5 seconds.
     */
    private volatile CountDownLatch hold;

    /**
     * Set only by listener callbacks, so each stays null until a callback runs on the main looper.
     */
    private Object result;
    private NetworkException<?> failure;
    private String message;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and getAddress reports that port below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool of threads keeps a handler that is blocked on hold from stalling the server's own
        // dispatch.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI().toString();
            if (hold != null) {
                try {
                    hold.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent, so the client reads the body without chunking.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // ServerRedirect reads this property on each rewrite, as the last test shows by clearing
        // it and getting the URL back unchanged.
        System.setProperty(ServerRedirect.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkManager.getInstance().initialize(RuntimeEnvironment.getApplication(), null, 0, new Filter[0]);
    }

    @After
    public void tearDown() {
        // Cleared so that tests run later in the same JVM are not sent to this closed port.
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop(0);
    }

    private final NetworkManager.NetworkListener<FilmBean> listener = new NetworkManager.NetworkListener<FilmBean>() {
        @Override
        public void onSuccess(FilmBean bean, String showMsg) {
            result = bean;
            message = showMsg;
        }

        @Override
        public void onFailure(NetworkException<FilmBean> exception, String showMsg) {
            failure = exception;
            message = showMsg;
        }
    };

    /**
     * Idles the main looper until an answer arrived or the time is up.
     */
    private void awaitAnswer(long millis) throws InterruptedException {
        // On timeout the loop simply returns, and the test's own assertions then report the
        // missing answer.
        long end = System.currentTimeMillis() + millis;
        while (result == null && failure == null && System.currentTimeMillis() < end) {
            // Callbacks are posted to the main looper, which Robolectric runs only when idled, so
            // without this no answer would arrive.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void beanIsParsedFromTheServerOfTheSetting() throws Exception {
        // The envelope is read as code 0 for success, msg as showMsg, and data as the bean.
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"Hero\",\"count\":3}}";

        new FilmApi().detail("7", listener);
        awaitAnswer(5000);

        assertNull(failure);
        FilmBean bean = (FilmBean) result;
        assertEquals("Hero", bean.name);
        assertEquals(3, bean.count);
        assertEquals("ok", message);
        // The host is replaced, but the path and the movieId query arrive unchanged.
        assertEquals("/movie/movie_detail.api?movieId=7", requested);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rawListenerGetsTheTypeTheApiMethodDeclares() throws Exception {
        // The listener below has no type argument, yet result must be a FilmBean, so the bean type
        // does not come from this listener.
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"Hero\"}}";

        new FilmApi().detail("7", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object bean, String showMsg) {
                result = bean;
            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
                failure = exception;
            }
        });
        awaitAnswer(5000);

        assertTrue(result instanceof FilmBean);
        assertEquals("Hero", ((FilmBean) result).name);
    }

    @Test
    public void syncGetReturnsTheBean() {
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"Hero\"}}";

        assertEquals("Hero", new FilmApi().detailSync("7").name);
    }

    @Test
    public void errorCodeGoesToOnFailure() throws Exception {
        // A non-zero code is a failure: its code becomes failure.getCode(), and its msg becomes
        // both the exception message and showMsg.
        answer = "{\"code\":7,\"msg\":\"sold out\",\"data\":null}";

        new FilmApi().detail("7", listener);
        awaitAnswer(5000);

        assertNull(result);
        assertEquals(7, failure.getCode());
        assertEquals("sold out", failure.getMessage());
        assertEquals("sold out", message);
    }

    @Test
    public void transportErrorGoesToOnFailure() throws Exception {
        // With the server already stopped, the connection is refused, which gives ERROR_CONNECT.
        // The wait is longer because a connect failure can take longer to report.
        server.stop(0);

        new FilmApi().detail("7", listener);
        awaitAnswer(10000);

        assertNull(result);
        assertNotNull(failure);
        assertEquals(NetworkManager.ERROR_CONNECT, failure.getCode());
    }

    @Test
    public void cancelledRequestIsNotDelivered() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"Hero\"}}";
        // The latch holds the server's answer, so the request is still in flight when cancel runs.
        hold = new CountDownLatch(1);

        FilmApi api = new FilmApi();
        api.detail("7", listener);
        long end = System.currentTimeMillis() + 5000;
        // Polls until the server has seen the request, so cancel acts on a request that was really
        // sent.
        while (requested == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Cancel comes first and the answer is released after, so a delivery here could only come
        // from a request that was already cancelled.
        api.cancel();
        hold.countDown();
        // One second gives any wrongly delivered answer time to reach the listener.
        awaitAnswer(1000);

        assertNotNull(requested);
        assertNull(result);
        assertNull(failure);
    }

    @Test
    public void settingRewritesOnlyTheAppHosts() {
        String local = System.getProperty(ServerRedirect.PROPERTY);

        // The app's host is swapped for the local address while its path and query are kept;
        // another host is left alone.
        assertEquals(local + "/help/protocol?x=1", ServerRedirect.rewrite("https://m.ticketing.example/help/protocol?x=1"));
        assertEquals("https://www.example.com/a.png", ServerRedirect.rewrite("https://www.example.com/a.png"));
        System.clearProperty(ServerRedirect.PROPERTY);
        assertEquals("https://m.ticketing.example/help/protocol?x=1", ServerRedirect.rewrite("https://m.ticketing.example/help/protocol?x=1"));
    }
}
