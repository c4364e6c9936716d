/*
 * Uses reflection to read every public String field of ApiEndpoints whose name ends in Url. Each
 * value must parse as a URL on an app host, and ServerRedirect.rewrite, with the redirect property
 * set, must move it to that host while keeping its path and query. A second test checks that some
 * endpoints are their service base joined to a path, and that the movie-info format fills in its
 * two arguments.
 */
package com.cynetor.ticket.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.UserWishApi;
import com.dravenix.base.network.ServerRedirect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;

/**
 * The endpoints are full URLs on the app's hosts, so the ticket.server setting reaches every one of
 * them with its path kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEndpointsTest {

    @After
    public void tearDown() {
        // Clearing the property after each test keeps the redirect out of other tests that run in
        // the same JVM.
        System.clearProperty(ServerRedirect.PROPERTY);
    }

    @Test
    public void everyEndpointIsAnAppUrlThatTheSettingRedirects() throws Exception {
        System.setProperty(ServerRedirect.PROPERTY, "http://127.0.0.1:8901");
        int count = 0;
        // getFields returns only public fields, and they are read with get(null), as static
        // constants.
        for (Field field : ApiEndpoints.class.getFields()) {
            if (field.getType() != String.class || !field.getName().endsWith("Url")) {
                continue;
            }
            String url = (String) field.get(null);
            HttpUrl parsed = HttpUrl.parse(url);
            // HttpUrl.parse returns null for a string that is not an http or https URL, so a
            // failure names the field and its value.
            assertNotNull(field.getName() + ": " + url, parsed);
            assertTrue(field.getName() + ": " + url, ServerRedirect.isAppHost(parsed.host()));

            HttpUrl redirected = HttpUrl.parse(ServerRedirect.rewrite(url));
            assertEquals("127.0.0.1", redirected.host());
            assertEquals(parsed.encodedPath(), redirected.encodedPath());
            assertEquals(parsed.encodedQuery(), redirected.encodedQuery());
            count++;
        }
        // More than 50 matching fields keeps the test from passing while it checks almost nothing.
        assertTrue(count > 50);
    }

    @Test
    public void pathsAreJoinedToTheirServiceBase() {
        assertEquals(ApiUrls.movieApiBase + "/movie/movie_detail.api", ApiEndpoints.movieDetailUrl);
        assertEquals(UserWishApi.userApiBase + "/user/wanna.api", ApiEndpoints.wannaUrl);
        assertEquals(ApiUrls.miscApiBase + "/commend/launchFullScreenCountDownAd.api", ApiEndpoints.launchFullScreenAdUrl);
        assertEquals("/user/review/film_hot_comment_list.api", HttpUrl.parse(ApiEndpoints.filmHotCommentListUrl).encodedPath());
        // For example, movieId "12" and dataType 3 must give a URL that ends in
        // /movie/info?movieId=12&dataType=3.
        assertTrue(String.format(ApiEndpoints.movieInfoFormat, "12", 3).endsWith("/movie/info?movieId=12&dataType=3"));
    }
}
