/*
 * Reads and writes boolean flags in the private bratevio_sdk preferences; an unset key reads as
 * false, and apply() saves in the background.
 */
package com.bratevio.sdk.inner.utils;

import android.content.Context;

public class c {

    public static boolean c(Context context, String key) {
        return context.getSharedPreferences("bratevio_sdk", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void a(Context context, String key, boolean value) {
        context.getSharedPreferences("bratevio_sdk", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
