/*
 * Logs errors to Android's log under one shared tag for filtering.
 */
package mivirel.com.yunfushipu.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "yunfushipu";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
