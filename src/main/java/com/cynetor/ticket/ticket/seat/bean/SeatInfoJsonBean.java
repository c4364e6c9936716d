/*
 * Carries one seat-map response: display strings for the page, selection limits, grid size, the
 * seat list, row labels and two price lists, all as plain fields with accessors. Its seats,
 * maxSelectCount, seatRowCount and seatColumnCount line up with the parameters of
 * SeatManager.setSeats.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.cynetor.ticket.domain.BaseDataBean;

import java.util.List;

/**
 * 场次的实时座位图，以及选座页显示的影片、影院、影厅、票价信息。
 * orderId 大于 0 表示该用户在此场次有未支付的订单。
 */
public class SeatInfoJsonBean extends BaseDataBean {
    /**
     * The String fields from movieName through hallSpecialDes are display text only; none of them
     * take part in seat selection.
     */
    private String movieName;
    private String cinemaName;
    private String hallName;
    private String dateMessage;
    private String language;
    private String versionDesc;
    private String screenTip;
    private String popupMessage;
    private String hallSpecialDes;
    /**
     * When used as SeatManager's limit, both halves of a couple seat count against it, so a limit
     * of 1 makes any couple seat whose other half is unselected impossible to select.
     */
    private int maxSelectCount;
    private int maxContinueCount;
    /**
     * 1：多区域分区选座
     */
    private int hasMultiAreaSelectSeat;
    /**
     * The stated grid size; SeatManager.setSeats grows the grid when a seat's x or y reaches past
     * these counts, so a seat at y 9 with seatRowCount 8 still gets a cell.
     */
    private int seatRowCount;
    private int seatColumnCount;
    /**
     * Each seat's place comes from its own x and y, so the order of this list does not affect the
     * layout.
     */
    private List<SeatInfo> seats;
    /**
     * 各排的排号
     */
    private List<String> rows;
    /**
     * areaPriceList and salePriceList are separate lists of price beans; this class does not link
     * either one to seats or areas.
     */
    private List<SeatAreaPriceBean> areaPriceList;
    private List<SalePriceBean> salePriceList;
    /**
     * A primitive long, so it reads 0 when never set, which per the class comment means no unpaid
     * order.
     */
    private long orderId;

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getDateMessage() {
        return dateMessage;
    }

    public void setDateMessage(String dateMessage) {
        this.dateMessage = dateMessage;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getScreenTip() {
        return screenTip;
    }

    public void setScreenTip(String screenTip) {
        this.screenTip = screenTip;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public String getHallSpecialDes() {
        return hallSpecialDes;
    }

    public void setHallSpecialDes(String hallSpecialDes) {
        this.hallSpecialDes = hallSpecialDes;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMaxContinueCount() {
        return maxContinueCount;
    }

    public void setMaxContinueCount(int maxContinueCount) {
        this.maxContinueCount = maxContinueCount;
    }

    public int getHasMultiAreaSelectSeat() {
        return hasMultiAreaSelectSeat;
    }

    public void setHasMultiAreaSelectSeat(int hasMultiAreaSelectSeat) {
        this.hasMultiAreaSelectSeat = hasMultiAreaSelectSeat;
    }

    public int getSeatRowCount() {
        return seatRowCount;
    }

    public void setSeatRowCount(int seatRowCount) {
        this.seatRowCount = seatRowCount;
    }

    public int getSeatColumnCount() {
        return seatColumnCount;
    }

    public void setSeatColumnCount(int seatColumnCount) {
        this.seatColumnCount = seatColumnCount;
    }

    public List<SeatInfo> getSeats() {
        return seats;
    }

    public void setSeats(List<SeatInfo> seats) {
        this.seats = seats;
    }

    public List<String> getRows() {
        return rows;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }

    public List<SeatAreaPriceBean> getAreaPriceList() {
        return areaPriceList;
    }

    public void setAreaPriceList(List<SeatAreaPriceBean> areaPriceList) {
        this.areaPriceList = areaPriceList;
    }

    public List<SalePriceBean> getSalePriceList() {
        return salePriceList;
    }

    public void setSalePriceList(List<SalePriceBean> salePriceList) {
        this.salePriceList = salePriceList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
