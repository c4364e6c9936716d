/*
 * Holds the relative request paths for the actor and production-company endpoints, plus the base
 * address that ActorApiService joins with each path before posting.
 */
package com.cynetor.ticket.actor;

import com.cynetor.ticket.ApiUrls;

/**
 * 影人Url
 */

public class ActorApi extends ApiUrls{
    public static final String worksListUrl = "/actor/works_list.api"; //影人作品列表
    public static final String imageListUrl = "/actor/image_list.api"; //影人图片列表
    public static final String companyWorksListUrl = "/company/works_list.api"; //制作公司作品列表
    public static final String companyWorksTypeListUrl = "/company/works_type_list.api"; //制作公司作品类型列表

    public static final String apiBaseUrl = buildUrl("movie-api", "");

}
