/*
 * Wraps a BoxOfficeInfoBean behind a read-only getter, extending BaseDataBean rather than
 * BridgeBean like its siblings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BaseDataBean;

public class MovieBoxOfficeBean extends BaseDataBean {

    private BoxOfficeInfoBean boxOfficeInfo;

    public BoxOfficeInfoBean getBoxOfficeInfo() {
        return boxOfficeInfo;
    }
}
