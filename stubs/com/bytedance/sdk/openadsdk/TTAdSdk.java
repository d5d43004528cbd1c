/*
 * Stand-in for the ad SDK's entry point, with no ad server behind it. init answers on the main
 * thread after it returns, as the SDK does: success() for a config with an app id, fail() without.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void fail(int code, String msg);

        void success();
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.appId)) {
            post(() -> callback.fail(4000, "appId is empty"));
            return;
        }
        post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Every answer of the stand-in comes this way: on the main thread, after the call returned. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
