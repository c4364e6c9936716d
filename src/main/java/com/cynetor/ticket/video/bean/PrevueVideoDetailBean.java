/*
 * Response wrapper holding a single trailer item's details as videoInfo.
 */
package com.cynetor.ticket.video.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

public class PrevueVideoDetailBean extends BaseCodeBean {

    public PrevueVideoBean.VideoItem videoInfo;

}
