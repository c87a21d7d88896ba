/*
 * onCreate stores the instance in a static field, and getInstance returns null until then, so
 * static callers must run after the application has started.
 */
package com.mivorio.dev523435.app591719;

import android.app.Application;

/**
 * The application; keeps the running instance for code that has no Context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
