/*
 * Holds a cast section's title, count text and list of WorkerBean entries.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class WorkerInfoBean extends BridgeBean {
    public String workerInfoTitle;
    public String workerCountShow;
    public List<WorkerBean> workerList;

}
