/*
 * Stand-in for the ad SDK's ad manager, with no ad server behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Nothing to ask for here: the stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
