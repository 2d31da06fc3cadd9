/*
 * Shows the network-failure toast through one shared instance; runOnUiThread moves the toast onto
 * the main thread, so request code on a worker thread can call it directly.
 */
package mivirel.com.yunfushipu.activity;

import android.app.Activity;

import mivirel.com.yunfushipu.utils.ToastUtil;

/**
 * Tells the user that a request failed; callable from a worker thread.
 */
public class Dialog {
    private static final Dialog dialog = new Dialog();

    public static Dialog getDialog() {
        return dialog;
    }

    public void showUIToast(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "网络请求失败，请检查网络");
            }
        });
    }
}
