// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a custom (non-notification) push message.
package cn.jpush.android.api;

public class CustomMessage {
}
