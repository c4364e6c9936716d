/*
 * Holds build settings as compile-time constants: application id, build type, flavor, debug flag,
 * version code, version name and build time.
 */
package com.cynetor.ticket;

/**
 * Desc: Gradle自动生成的 BuildConfig 内容都放在这里
 */
public final class BuildInfo {
    public static final String applicationId = "com.cynetor.ticket";
    public static final String buildType = "release";
    public static final String flavor = "df";
    public static final boolean debug = false;
    public static final int versionCode = 3331;
    public static final String versionName = "2.0.1";
    public static final String buildTime = "2022-04-25 17:09:45";
}
