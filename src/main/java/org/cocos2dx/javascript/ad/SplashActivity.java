/*
 * Shows a splash ad at launch and then hands over to AppActivity. onCreate initialises the ad
 * manager, publishes the instance in spActivity, picks the slot code and requests a splash ad with
 * a timeout, and the loaded splash view goes into mSplashContainer. An error, a timeout, a skip or
 * the end of the countdown each lead to goToMainActivity, which starts AppActivity and finishes
 * this screen. The lifecycle callbacks do the same when the user comes back after leaving. Ad,
 * interaction and download events go to JavaScript as JSON events tagged AdCode.SplashAd, and the
 * static playAd can request another splash ad while an instance exists.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.c.a.JsonParameter;
import com.zonsiontech.aslqq.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {
    private final static String TAG = "SplashActivity";
    /**
     * Passed to loadSplashAd as the load timeout; when no ad arrives in time, onTimeout sends the
     * user on to AppActivity.
     */
    private final static int AD_TIME_OUT = 3000;
    private String mCodeId = AdCode.splash_code;
    private boolean mIsExpress = false;//是否请求模板广告
    //页面停止后再回到前台时直接进入主页面
    private boolean mForceGoMain;
    private TTAdNative mTTSplashAdNative;


    private TTSplashAd mTTSplashAd;
    //用来承载开屏广告
    private FrameLayout mSplashContainer;

    private static int reason;
    /**
     * Overwritten on each successful load so show and click events carry the id of the current
     * splash ad.
     */
    private static String request_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before TTAdManagerHolder.get and createAdNative; the other ad activities only
        // call get.
        TTAdManagerHolder.init(getApplicationContext());
        System.out.println("=============onCreate begin===============");
        setContentView(R.layout.activity_splash);
        spActivity = this;
        mSplashContainer = findViewById(R.id.splash_container);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //创建TTAdNative对象,用于调用广告请求接口
        mTTSplashAdNative = ttAdManager.createAdNative(this);
        System.out.println("=============onCreate end===============");
        // getExtraInfo runs before loadSplashAd because it may replace mCodeId and set mIsExpress.
        getExtraInfo();
        loadSplashAd();

    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("vertical_rit");
        // An absent or empty vertical_rit keeps the default AdCode.splash_code, so only a
        // non-empty extra overrides it.
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        System.out.println("--------mIsExpress---------" + mIsExpress);
        System.out.println("--------mCodeId---------" + mCodeId);
        // Both branches request deep-link support and a 1080 by 1920 image size; template slots
        // also declare that size for the express view.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    //模板广告传入实际广告view的宽高
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)

                    .build();
        }
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTSplashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("--------onError---------");
                Log.d(TAG, String.valueOf(message));
                reportEvent(message, "onError");
                goToMainActivity();
            }

            //用来渲染广告
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                System.out.println("--------onSplashAdLoad---------");
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                request_id = ad.getMediaExtraInfo().get("request_id").toString();
                //获取SplashView
                View view = ad.getSplashView();
                // The view is shown only while the activity is not finishing and the container
                // exists; otherwise the user goes straight to AppActivity, though the listeners
                // below are still attached.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");

                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdClicked");
                        // The reason comes from AppActivity.splash_reason, read when the event
                        // fires.
                        parameter.put("reason", AppActivity.splash_reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.SplashAd, parameter);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");

                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdShow");
                        parameter.put("reason", AppActivity.splash_reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.SplashAd, parameter);
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        reportEvent("开屏广告跳过", "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        reportEvent("开屏广告倒计时结束", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 4 为下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so onDownloadActive is reported only on its first
                        // call, however many progress calls follow.
                        boolean isDownloadTipShown = false;

                        @Override
                        public void onIdle() {
                            reportEvent("关闭...", "onIdle");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!isDownloadTipShown) {
                                isDownloadTipShown = true;
                                reportEvent("下载中...", "onDownloadActive");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            reportEvent("下载暂停...", "onDownloadPaused");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            reportEvent("下载失败...", "onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            reportEvent("下载完成...", "onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            reportEvent("安装完成...", "onInstalled");
                        }
                    });
                }
            }

            //超时处理
            @Override
            public void onTimeout() {
                System.out.println("--------onTimeout---------");
                reportEvent("开屏广告加载超时", "onTimeout");
                goToMainActivity();
            }

        }, AD_TIME_OUT);
    }

    /**
     * Sends a JSON object holding only the event name, tagged AdCode.SplashAd.
     */
    private void reportEvent(String message, String event) {

        JsonParameter parameter = new JsonParameter();
        parameter.put("event", event);
        AppActivity.jsEvent(AdCode.SplashAd, parameter);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {

        // Starts AppActivity, empties the container to detach the splash view, then finishes this
        // screen; onDestroy later clears spActivity.
        startActivity(new Intent(SplashActivity.this, AppActivity.class));
        mSplashContainer.removeAllViews();
        finish();


    }

    @Override
    protected void onResume() {
        // mForceGoMain is set by any onStop, such as the app going to the background, so coming
        // back skips the rest of the splash.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the reference cleared, a later playAd reports onError instead of using a destroyed
        // activity.
        spActivity = null;
    }

    /**
     * Set in onCreate, cleared in onDestroy and read by playAd.
     */
    public static SplashActivity spActivity = null;

    public static void playAd() {
        System.out.println("--------playAd--------- " + spActivity);
        // With a live instance the ad is requested again, and its view replaces the container
        // contents when it loads; otherwise JavaScript gets an onError event at once.
        if (spActivity != null) {
            spActivity.loadSplashAd();
        } else {
            JsonParameter parameter = new JsonParameter();
            parameter.put("event", "onError");
            AppActivity.jsEvent(AdCode.SplashAd, parameter);
        }
    }
}
