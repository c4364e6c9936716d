/*
 * Adds the cinema-api base, built through the inherited buildUrl so it follows the same stored
 * domain tier, plus relative cinema lookup, screening and detail paths.
 */
package com.cynetor.ticket;

/**
 * Desc: 影院相关接口
 */
public class CinemaApi extends ApiUrls {
    public static final String cinemaApiBase = buildUrl("cinema-api", "");

    public static final String cinemaByLocationPath = "/cinema/by_locationid.api";
    public static final String cinemaByFilmPath = "/cinema/by_filmid.api";
    public static final String screeningPath = "/cinema/screening.api";
    public static final String cinemaDetailPath = "/cinema/cinema_detail.api";
}
