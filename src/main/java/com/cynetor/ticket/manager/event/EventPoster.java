package com.cynetor.ticket.manager.event;

import com.cynetor.ticket.manager.event.entity.AddCouponEvent;
import com.cynetor.ticket.manager.event.entity.ApplinkEvent;
import com.cynetor.ticket.manager.event.entity.BindNewPhoneSuccessEvent;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.event.entity.EditHeadSuccessEvent;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.event.entity.LogoutEvent;
import com.cynetor.ticket.manager.event.entity.MainCityChangedEvent;
import com.cynetor.ticket.manager.event.entity.RefreshHomeEvent;
import com.cynetor.ticket.manager.event.entity.RefreshSeatsEvent;
import com.cynetor.ticket.manager.event.entity.SingleResultEvent;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {
    private static volatile EventPoster instance;

    private EventPoster() {

    }

    public static EventPoster getInstance() {
        if (instance == null) {
            synchronized (EventPoster.class) {
                if (instance == null) {
                    instance = new EventPoster();
                }
            }
        }
        return instance;
    }

    public void postCityChanged(String cityId, String name, String longitude, String latitude) {
        EventBus.getDefault().d(new CityChangedEvent(cityId, name, longitude, latitude));
    }

    public void postMainCityChanged(String cityId, String name, String longitude, String latitude) {
        EventBus.getDefault().d(new MainCityChangedEvent(cityId, name, longitude, latitude));
    }

    public void postLogout() {
        EventBus.getDefault().d(new LogoutEvent());
    }
    public void postLogin() {
        EventBus.getDefault().d(new LoginEvent());
    }
    public void postAddCoupon(String coupon) {
        EventBus.getDefault().d(new AddCouponEvent(coupon));
    }
    public void postSingleResult() {
        EventBus.getDefault().d(new SingleResultEvent());
    }
    public void postSingleResultAgain() {
        EventBus.getDefault().d(new SingleResultEvent());
    }
    public void postEditHeadSuccess() {
        EventBus.getDefault().d(new EditHeadSuccessEvent());
    }
    public void postBindNewPhoneSuccess() {
        EventBus.getDefault().d(new BindNewPhoneSuccessEvent());
    }
    public void postBindNewPhoneSuccessAgain() {
        EventBus.getDefault().d(new BindNewPhoneSuccessEvent());
    }
    public void postRefreshSeats() {
        EventBus.getDefault().d(new RefreshSeatsEvent());
    }
    public void postRefreshHome() {
        EventBus.getDefault().d(new RefreshHomeEvent());
    }
    public void postApplink(String url) {
        EventBus.getDefault().d(new ApplinkEvent(url));
    }
}
