// Stand-in for LoadedApkHuaWei: on Huawei phones, puts the app on the system's broadcast-receiver white list so the per-app receiver limit does not crash it.
package com.llew.huawei.verifier;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class LoadedApkHuaWei {
    /** Huawei's ReceiverResource refuses a process more receivers than this. */
    private static final int MAX_RECEIVERS = 1000;

    public interface TooManyBroadcastCallback {
        void tooManyBroadcast(int registedCount, int totalCount);
    }

    public static void hookHuaWeiVerifier(Application application) {
        hookHuaWeiVerifier(application, null);
    }

    public static void hookHuaWeiVerifier(Application application, TooManyBroadcastCallback callback) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (application == null || !(maker.contains("huawei") || maker.contains("honor"))) {
            return;
        }
        try {
            Context base = application.getBaseContext();
            Object loadedApk = field(base.getClass(), "mPackageInfo").get(base);
            Object receiverResource = field(loadedApk.getClass(), "mReceiverResource").get(loadedApk);
            if (receiverResource != null) {
                addToWhiteList(receiverResource, application.getPackageName());
            }
            if (callback != null) {
                Object receivers = field(loadedApk.getClass(), "mReceivers").get(loadedApk);
                int count = 0;
                if (receivers instanceof Map) {
                    for (Object perContext : ((Map<?, ?>) receivers).values()) {
                        count += perContext instanceof Map ? ((Map<?, ?>) perContext).size() : 0;
                    }
                }
                if (count >= MAX_RECEIVERS) {
                    callback.tooManyBroadcast(count, MAX_RECEIVERS);
                }
            }
        } catch (Throwable ignored) {
            // Not the Huawei framework this expects: nothing to change.
        }
    }

    @SuppressWarnings("unchecked")
    private static void addToWhiteList(Object receiverResource, String packageName) throws Exception {
        Field whiteListField = field(receiverResource.getClass(), "mWhiteList");
        Object whiteList = whiteListField.get(receiverResource);
        if (whiteList instanceof List) {
            if (!((List<String>) whiteList).contains(packageName)) {
                ((List<String>) whiteList).add(packageName);
            }
        } else if (whiteList instanceof String[]) {
            String[] old = (String[]) whiteList;
            String[] grown = new String[old.length + 1];
            System.arraycopy(old, 0, grown, 0, old.length);
            grown[old.length] = packageName;
            whiteListField.set(receiverResource, grown);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
