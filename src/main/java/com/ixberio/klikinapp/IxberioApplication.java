/*
 * Holds the process-wide application instance and its Dagger component behind static getters, and
 * listens on the default EventBus for InvalidSessionEvent to send the customer back to sign-in.
 */
package com.ixberio.klikinapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.events.InvalidSessionEvent;
import com.ixberio.klikinapp.views.LoginActivity;

import de.greenrobot.event.EventBus;

public class IxberioApplication extends Application {

    private static IxberioApplication sInstance;
    private AppComponent mComponent;

    /**
     * Both getters read the instance set in onCreate, so they must not be called before the
     * application has been created.
     */
    public static Context getContext() {
        return sInstance;
    }

    public static AppComponent getComponent() {
        return sInstance.mComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mComponent = DaggerAppComponent.create();
        EventBus.getDefault().register(this);
    }

    /** A 401 from any call: the customer signs in again. */
    public void onEventMainThread(InvalidSessionEvent event) {
        IxberioSession.getInstance().invalidate();
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the open screens so back cannot return to them.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
