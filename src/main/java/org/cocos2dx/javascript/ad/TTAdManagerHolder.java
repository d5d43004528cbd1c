/*
 * Sets up the ad SDK once per process and hands out its ad manager. init builds a fixed
 * configuration and starts the SDK, guarded by a static flag so repeated calls do nothing; get
 * simply asks the SDK for its manager and does not check that flag.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    private static boolean sInit;

    private static TTAdConfig buildConfig(Context context) {
        // Every setting is a constant apart from the app id taken from AdCode.
        return new TTAdConfig.Builder()
                .appId(AdCode.AppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("小美爱消消")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合, 没有设置的网络下点击下载apk会有二次确认弹窗
                .supportMultiProcess(true) //是否支持多进程
                .asyncInit(true)
            .build();
    }

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    System.out.println("穿山甲初始化失败:" + msg);
                }

                @Override
                public void success() {
                    System.out.println("穿山甲初始化success");
                }
            });
            // The flag is set as soon as the init call is issued, not in success, so a failed
            // start is never retried by later init calls.
            sInit = true;
        }
    }

    /**
     * Callers should call init first.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(final Context context) {
        doInit(context);
    }


}
