/*
 * Holds the current channel name and an enabled flag as mutable statics, starting as "df" and
 * false.
 */
package com.cynetor.core;

public final class ChannelConfig {

    public static String channel = ChannelConfig.CHANNEL_DF;
    public static boolean enabled = false;

    public static final String CHANNEL_XIAOMI = "xiaomi";

    public static final String CHANNEL_DF = "df";
    public static final String CHANNEL_DF_ALT = "df";

}
