/*
 * Writes debug messages to the Android log under the single fixed tag BratevioSdk.
 */
package com.bratevio.sdk.inner.log;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("BratevioSdk", msg);
    }
}
