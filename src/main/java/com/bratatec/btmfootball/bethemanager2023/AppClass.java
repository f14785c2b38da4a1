/*
 * Application class that owns one process-wide single-thread executor and an active flag, both
 * static, for other classes to use. It gives WorkManager a configuration that logs at INFO and
 * above. On creation it enables vector drawables from resources in every process, but starts the
 * socket manager and the Play Games SDK only in the main process.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppClass
        extends Application implements androidx.work.Configuration.Provider, DefaultLifecycleObserver {

    private static AppClass instance;
    /**
     * Single thread, so submitted tasks run one at a time in submission order; shut down in
     * onTerminate.
     */
    private static final ExecutorService backgroundExecutor =
            Executors.newSingleThreadExecutor();
    /**
     * Starts true; AtomicBoolean so reads and writes from any thread see the latest value.
     */
    private static final AtomicBoolean active = new AtomicBoolean(true);

    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static boolean isActive() {
        return active.get();
    }
    public static void setActive(boolean value) {
        active.set(value);
    }

    public AppClass() {
        instance = this;
    }

    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * API 28 and above ask the framework directly; older versions scan running processes for this
     * pid and return null when the service or a match is missing.
     */
    private String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return getProcessName();
        }
        ActivityManager am =
                (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am == null) return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proc
                : am.getRunningAppProcesses()) {
            if (proc.pid == pid) return proc.processName;
        }
        return null;
    }

    // True when the current process name equals the package name (main process)
    private boolean isMainProcess(Context context) {
        // A null name compares unequal, so an unknown process counts as not main.
        return context.getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Any other process of the app stops here, after the vector setting.
        if( ! this.isMainProcess(this) ) {
            return;
        }
        // Main-process-only setup
        SocketManagerAndroid.getInstance().init();
        com.google.android.gms.games.PlayGamesSdk.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        backgroundExecutor.shutdown();
    }
}
