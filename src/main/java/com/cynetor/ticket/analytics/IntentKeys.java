/*
 * Declares string constants that serve as fixed key names; the class has no instance state or
 * methods, so callers read the static final fields directly, and since each is a compile-time
 * constant its value is inlined where it is used.
 */
package com.cynetor.ticket.analytics;

/**
 * 全局常量类
 */
public class IntentKeys {
	public static final String appLinkKey = "appLink";
	public static final String titleKey = "title";
	
	/**
	 * The stored text spells "ID" in capitals while the field name says "Id"; string key matching
	 * is case-sensitive, so the value, not the field name, is what must match.
	 */
	public static final String movieIdKey = "movieID";
	public static final String ticketIconStateKey= "ticketIconState";
	public static final String blankKey1= "";//空键
	public static final String buyKey= "buy";
	
	public static final String durationKey = "duration";
	public static final String closeWayKey = "closeWay";
	
	public static final String articleIdKey = "articleID";
	public static final String blankKey2 = "";//空键
	public static final String blankKey3= "";//空键
	public static final String blankKey4= "";//空键
	public static final String articleSourceKey = "articleSource";
	
	public static final String actorIdKey = "actorID";
	public static final String videoIdKey = "videoID";
	public static final String shortReviewIdKey = "shortReviewID";
	public static final String urlKey = "url";
	public static final String ticketStateKey = "ticketState";
	public static final String authorKey = "author";
	public static final String articlesHeightKey = "articlesHeight";
	public static final String curArticlesHeightKey = "curArticlesHeight";
	public static final String likeStatusKey= "likeStatus";
	public static final String keyWordKey = "keyWord";

	/**
	 * Keeps the same capital "ID" spelling as the other identifier keys above.
	 */
	public static final String cinemaIdKey = "cinemaID";
	public static final String videoStatusKey = "videoStatus";
	public static final String longReviewIdKey = "longReviewID";
	
}
