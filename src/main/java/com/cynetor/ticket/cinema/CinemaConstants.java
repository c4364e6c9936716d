/*
 * Constants shared by the cinema screens: two int codes (1 and 2) that tell the on-show and
 * coming-soon movie list tabs apart, and string keys for movie lists and for movie, city, cinema
 * and show-date values.
 */
package com.cynetor.ticket.cinema;

public class CinemaConstants {
    /*电影列表tab判断*/
    public static final int TAB_ON_SHOW = 1;
    public static final int TAB_WILL_SHOW = 2;
    /*电影列表*/
    public static final String ON_SHOW_LIST = "onShowList";
    public static final String WILL_SHOW_LIST = "willShowList";
    public static final String MOVIE_LIST = "movieList";
    public static final String KEY_MOVIE_ID = "key_movie_id";
    public static final String KEY_CITY_ID = "key_city_id";
    public static final String KEY_CINEMA_ID = "key_cinema_id";
    public static final String KEY_SHOW_DATE = "key_show_date";
}
