/*
 * Adds the user-api base through buildUrl and three relative paths for want-to-see and seen calls.
 */
package com.cynetor.ticket;

/**
 * Desc: 用户想看
 */
public class UserWishApi extends ApiUrls {
    public static final String userApiBase = buildUrl("user-api", "");

    public static final String wannaPath = "/user/wanna.api";
    public static final String wantSeePath = "/user/want_see.api";
    public static final String haveSeenPath = "/user/have_seen.api";
}
