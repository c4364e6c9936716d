/*
 * Sets up the app process and keeps a static handle to it, tracking whether the app is in the
 * foreground and passing each change to registered listeners. MultiDex is installed before
 * onCreate. Then onCreate stores the instance, starts the listeners and, only in the main process,
 * registers the LoadSir pages before calling a subclass hook. Foreground comes from activity
 * resumes, and background comes from the screen-off broadcast and the UI-hidden memory trim.
 */
package com.dravenix.base.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;

import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.callback.UnLoginCallback;
import com.dravenix.base.framework.LayoutInflaterWrapper;

import dc.android.shell.ShellApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础Application，创建<br>
 * 1、区分进程，处理启动<br>
 * 2、监听应用的切换并提供通知，监听锁屏时，在后台<br>
 * 3、包装系统服务（LayoutInflater）<br>
 * 4、注册页面加载类（加载中、错误、空白、未登录）<br>
 * 5、安装MultiDex<br>
 * Application类
 */
public abstract class MBaseApplication extends ShellApplication {
    /**
     * 基础Application
     */
    private static MBaseApplication sBaseApplication;
    /**
     * 是否在后台
     */
    private boolean mIsBackground;

    /**
     * 前后台监听
     */
    private final ArrayList<AppForeBackListener> mAppForeBackListeners = new ArrayList<>();

    /**
     * Returns the instance stored by onCreate, cast to the caller's type argument; it is null
     * before onCreate runs, and a wrong type fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Application> T get() {
        return (T) sBaseApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by the time startup code runs.
        super.attachBaseContext(base);

        //安装MultiDex
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The instance is stored before the LoadSir builder below because the no-argument
        // EmptyCallback constructor reads its message through get().
        sBaseApplication = this;
        //真正的启动之前，先默认标志为后台，当onResume回调时，修改标志
        mIsBackground = true;
        mAppForeBackListeners.clear();
        //监听并回调app的前台和后台
        listenForForeground();
        //监听是否在后台
        listenForScreenTurningOff();

        //区分进程
        if (isMainProcess()) {
            //注册界面类
            LoadSir.beginBuilder().addCallback(new ErrorCallback())
                    .addCallback(new EmptyCallback())
                    .addCallback(new LoadingCallback())
                    .addCallback(new UnLoginCallback())
                    .setDefaultCallback(SuccessCallback.class)
                    .commit();
            onCreateWithMainProcess();
        } else {
            onCreateWithOtherProcess();
        }
    }

    /**
     * These hooks are package-private, so only subclasses in this package can implement them, and
     * the final onCreate calls exactly one of them per process.
     */
    abstract void onCreateWithMainProcess();

    abstract void onCreateWithOtherProcess();

    /**
     * 监听前台后台
     */
    private void listenForForeground() {
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            // Only the resume that ends a background stretch notifies listeners; later resumes
            // while the app is already in the foreground change nothing.
            public void onActivityResumed(Activity activity) {
                //被激活了,判断是不是从后台切换过来的
                if (mIsBackground) {
                    mIsBackground = false;
                    notifyForeground();
                }
            }
        });
    }

    /**
     * 监听是否是黑屏
     */
    private void listenForScreenTurningOff() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                // The flag is set and listeners are notified without checking the old value, so a
                // screen-off followed by a UI-hidden trim reports background twice in a row.
                mIsBackground = true;
                //通知后台
                notifyBackground();
            }
        };
        registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        //当程序位于后台的时候,对其的监听
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more; other
            // trim levels leave the flag alone.
            mIsBackground = true;
            //通知后台
            notifyBackground();
        }
    }

    /**
     * 通知前台
     */
    private void notifyForeground() {
        if (!mAppForeBackListeners.isEmpty()) {
            for (AppForeBackListener mAppForeBackListener : mAppForeBackListeners) {
                mAppForeBackListener.onBecameForeground();
            }
        }
    }

    /**
     * 通知后台
     */
    private void notifyBackground() {
        if (!mAppForeBackListeners.isEmpty()) {
            for (AppForeBackListener mAppForeBackListener : mAppForeBackListeners) {
                mAppForeBackListener.onBecameBackground();
            }
        }
    }

    /**
     * 是否在后台
     *
     * @return 是否在后台
     */
    public boolean isBackground() {
        return mIsBackground;
    }


    /**
     * 注册前后台监听
     *
     * @param mForeBackListener 监听
     */
    public void registerAppForeBackListener(AppForeBackListener mForeBackListener) {
        // Duplicates are allowed: registering the same listener twice makes it fire twice, and
        // unregister removes only the first occurrence.
        synchronized (mAppForeBackListeners) {
            mAppForeBackListeners.add(mForeBackListener);
        }
    }

    /**
     * 取消注册前后台监听
     *
     * @param mForeBackListener 监听
     */
    public void unregisterAppForeBackListener(AppForeBackListener mForeBackListener) {
        synchronized (mAppForeBackListeners) {
            mAppForeBackListeners.remove(mForeBackListener);
        }
    }

    /**
     * 是否为主进程
     *
     * @return 是否为主进程
     */
    private boolean isMainProcess() {
        // The process counts as main only if the running-process list has an entry with this pid
        // whose name equals the package name; a process declared with another name gets false.
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取外部文件目录，如果系统返回为空，则使用内部目录下的自定义目录
     *
     * @param type 类型
     * @return 目录
     */
    @Override
    public File getExternalFilesDir(String type) {
        // When the platform reports no external files directory, every type shares the one
        // newSDCard folder under the internal files directory, so type Pictures and type null get
        // the same folder.
        if (super.getExternalFilesDir(type) == null) {
            File file = new File(getFilesDir(), "newSDCard");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return super.getExternalFilesDir(type);
    }

    /**
     * 获取外部缓存目录，如果系统返回为空，则使用内部缓存目录下的自定义目录
     *
     * @return 目录
     */
    @Override
    public File getExternalCacheDir() {
        // This uses the same fallback as getExternalFilesDir, but under the internal cache
        // directory, which the system may clear when storage runs low.
        if (super.getExternalCacheDir() == null) {
            File file = new File(getCacheDir(), "newSDCard");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return super.getExternalCacheDir();
    }

    /**
     * 获取系统服务，经LayoutInflaterWrapper包装后返回
     *
     * @param name 名称
     * @return 系统服务
     */
    @Override
    public Object getSystemService(String name) {
        // Every service, including the ActivityManager used in isMainProcess, is passed to
        // LayoutInflaterWrapper.wrapper, and whatever that returns is what callers get.
        return LayoutInflaterWrapper.wrapper(this, super.getSystemService(name));
    }
}
