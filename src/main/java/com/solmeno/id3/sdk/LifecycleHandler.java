/*
 * Tracks foreground state by counting started minus stopped activities and ties SDK services to
 * it. On resume it reconnects MQManager for a logged-in user and starts multicast. When the count
 * falls to zero, it releases multicast and saves LAN tokens. It also pushes and pops each activity
 * in PagerManager, and on recreation from saved state it rechecks the login token before syncing
 * data.
 */
package com.solmeno.id3.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solmeno.id3.sdk.data.User;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * 接管生命周期，记录生命周期
 */

class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Changed only in onActivityStarted and onActivityStopped; zero means no activity is started.
     */
    private static volatile int activityCounter = 0;

    public LifecycleHandler() {
    }

    //app是否在后台运行
    public static boolean isAppInBackground() {
        return activityCounter == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PagerManager.push(activity);
        // A non-null state means the activity is being recreated. syncData runs only after
        // checkToken succeeds.
        if (savedInstanceState != null) {
            Timber.tag("lifecycle").d("onActivityCreated:savedInstanceState is not null,maybe because app killed by system");
            if (DataManager.getInstance().isLoginedIn()) {
                Timber.tag("lifecycle").d("onActivityCreated:savedInstanceState is not null,check token and sync data");
                Api.getInstance().checkToken()
                        .success(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                Api.getInstance().syncData().subscribe();
                            }
                        })
                        .subscribe();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCounter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (DataManager.getInstance().isLoginedIn()) {
            if (!MQManager.getInstance().isConnected())
                MQManager.getInstance().connect();
        }

        if (!isAppInBackground()) {
            MulticastManager.getInstance().start();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching from A to B starts B (count 2) before stopping A (count 1), so multicast is
        // released only when the last activity stops.
        activityCounter--;
        if (isAppInBackground()) {
            MulticastManager.getInstance().release();

            LanControl.saveAccessToken(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PagerManager.pop(activity);
    }

}
