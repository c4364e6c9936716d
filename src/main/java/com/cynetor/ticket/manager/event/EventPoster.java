/*
 * Lazily created singleton that wraps EventBus.getDefault() and gives each app event a named post
 * method. Each method builds a new event entity from its arguments and posts it to whatever
 * EventBus subscribers are registered for that type. The only state it keeps is the instance
 * itself.
 */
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
    /**
     * It is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile EventPoster instance;

    private EventPoster() {

    }

    public static EventPoster getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EventPoster.class) {
                if (instance == null) {
                    instance = new EventPoster();
                }
            }
        }
        return instance;
    }

    /**
     * This and postMainCityChanged take the same four arguments but post different event types, so
     * a subscriber picks one by its parameter type.
     */
    public void postCityChanged(String cityId, String name, String longitude, String latitude) {
        EventBus.getDefault().post(new CityChangedEvent(cityId, name, longitude, latitude));
    }

    public void postMainCityChanged(String cityId, String name, String longitude, String latitude) {
        EventBus.getDefault().post(new MainCityChangedEvent(cityId, name, longitude, latitude));
    }

    public void postLogout() {
        EventBus.getDefault().post(new LogoutEvent());
    }
    public void postLogin() {
        EventBus.getDefault().post(new LoginEvent());
    }
    public void postAddCoupon(String coupon) {
        EventBus.getDefault().post(new AddCouponEvent(coupon));
    }
    public void postSingleResult() {
        EventBus.getDefault().post(new SingleResultEvent());
    }
    /**
     * Posts the same SingleResultEvent type as postSingleResult, so subscribers cannot tell which
     * method posted it.
     */
    public void postSingleResultAgain() {
        EventBus.getDefault().post(new SingleResultEvent());
    }
    public void postEditHeadSuccess() {
        EventBus.getDefault().post(new EditHeadSuccessEvent());
    }
    public void postBindNewPhoneSuccess() {
        EventBus.getDefault().post(new BindNewPhoneSuccessEvent());
    }
    /**
     * Posts the same BindNewPhoneSuccessEvent as postBindNewPhoneSuccess; subscribers see no
     * difference.
     */
    public void postBindNewPhoneSuccessAgain() {
        EventBus.getDefault().post(new BindNewPhoneSuccessEvent());
    }
    public void postRefreshSeats() {
        EventBus.getDefault().post(new RefreshSeatsEvent());
    }
    public void postRefreshHome() {
        EventBus.getDefault().post(new RefreshHomeEvent());
    }
    /**
     * SchemaRouterActivity calls this with an incoming link when AppConstants.appStarted is set.
     */
    public void postApplink(String url) {
        EventBus.getDefault().post(new ApplinkEvent(url));
    }
}
