/*
 * Callback that receives a CinemaFilterAdapterType and an int when a filter is selected.
 */
package com.cynetor.ticket.cinema.widget;

public interface CinemaFilterSelectListener {
    void onFilterSelected(CinemaFilterAdapterType cinemaFilterAdapterType, int i);
}
