package com.cynetor.ticket.api;

import com.cynetor.common.AppConstants;
import com.cynetor.core.ChannelConfig;

/**
 * The app's part of the user agent (requests and web pages): package, version, platform, channel.
 */
public class UserAgent {

    /**
     * For example " com.cynetor.ticket/2.0.1 (android; df; 0)".
     *
     * @param source where the agent is used, written as the last field
     */
    public static String buildUserAgentSuffix(int source) {
        return " " + AppConstants.PACKAGE_NAME + "/" + AppConstants.VERSION_NAME
                + " (" + AppConstants.PLATFORM + "; " + ChannelConfig.channel + "; " + source + ")";
    }

    public static String appendUserAgent(String userAgent) {
        return (userAgent != null ? userAgent : "") + buildUserAgentSuffix(0);
    }
}
