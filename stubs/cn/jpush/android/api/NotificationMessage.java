// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification delivered by push.
package cn.jpush.android.api;

public class NotificationMessage {

    /**
     * The notification's extras as a JSON object text.
     */
    public String notificationExtras;
}
