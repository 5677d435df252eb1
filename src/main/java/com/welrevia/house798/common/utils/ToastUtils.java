/*
 * Keeps one static context and shows short toasts on it; init must run first, or showShort hands
 * Toast.makeText a null context.
 */
package com.welrevia.house798.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts on the application's context, which BaseApplication hands in at start.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context context) {
        // The application context is kept, so this static field never holds an activity.
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showShort(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
