package com.cynetor.ticket.film;

import com.cynetor.ticket.manager.event.entity.CityChangedEvent;

/**
 * 城市切换监听
 */
public interface CityChangedListener {
    /**
     * 城市改变时回调
     */
    void onCityChanged(CityChangedEvent event);
}
