/*
 * Holds one stored playback position; as an int of milliseconds it reaches about 596 hours at
 * most.
 */
package com.cynetor.ticket.information.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 视频的播放记录：上次播放到的位置（毫秒）
 */
public class FloatingPlayRecordBean extends BridgeBean {
    private int recordPos;

    public int getRecordPos() {
        return recordPos;
    }

    public void setRecordPos(int recordPos) {
        this.recordPos = recordPos;
    }
}
