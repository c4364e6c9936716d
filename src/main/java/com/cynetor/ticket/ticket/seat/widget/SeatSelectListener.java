package com.cynetor.ticket.ticket.seat.widget;

import com.cynetor.ticket.ticket.seat.bean.SeatInfo;

/**
 * 座位图的回调
 */
public interface SeatSelectListener {

    /**
     * 选座后旁边只剩单个空座，座位图已把它一并选上
     */
    void onSingleSeatLeft();

    /**
     * 座位图缩放比例变化
     */
    void onScaleChanged(float scale);

    /**
     * 座位图锁定状态变化（锁定时不能点选座位）
     */
    void onLockChanged(boolean lock);

    /**
     * 点选或取消了一个座位
     *
     * @param seatInfo    点击的座位
     * @param selectTotal 当前已选座位数
     */
    void onSeatClick(SeatInfo seatInfo, int selectTotal);
}
