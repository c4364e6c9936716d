/*
 * Keeps the running Application in a static field so code without a Context at hand can reach it
 * through getContext.
 */
package dc.android.common;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，保存全局 Context
 */
public class BaseApplication extends Application {

    private static Context sContext;

    /**
     * 全局 Application Context，attachBaseContext 之前为 null
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored here as well as in onCreate, so the field is filled from the earliest callback
        // on; it holds the Application itself, not the base context.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
