/*
 * Sets up app-wide state once per process: it gives ToastUtils a context before any screen can
 * show a toast.
 */
package com.welrevia.house798.base;

import android.app.Application;

import com.welrevia.house798.common.utils.ToastUtils;

/**
 * Named in the manifest. Hands its context to ToastUtils before any activity starts.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
    }
}
