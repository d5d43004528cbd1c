/*
 * Loads a portrait full-screen video ad through the openadsdk SDK and forwards load and playback
 * callbacks to JavaScript as JSON events tagged AdCode.FullScreenVideoAd. onCreate publishes the
 * instance in the static fullScreenActivity, reads the slot settings from its intent and starts a
 * load, and the loaded ad is kept in mttFullVideoAd. The static playAd shows that ad if one is
 * held. Otherwise it sets isNeedShowVideo and reloads, so the cached-with-ad callback shows the
 * ad. After an ad closes, a fresh load begins so the next playAd can show at once.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.c.a.JsonParameter;
import com.zonsiontech.aslqq.R;

import org.cocos2dx.javascript.AppActivity;

public class FullScreenVideoActivity extends Activity {
    private static final String TAG = "FullScreenVideoActivity";
    private String mHorizontalCodeId;
    private String mVerticalCodeId;
    private TTAdNative mTTAdNative;
    private boolean mIsExpress = false; //是否请求模板广告

    private boolean mHasShowDownloadActive = false;
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Static so that the static playAd can ask for a deferred show; only the cached-with-ad
     * callback reads it and resets it.
     */
    private static boolean isNeedShowVideo = false;
    private Boolean is_horizontal;

    private static int reason;
    private static String request_id = "";

    /**
     * Set in onCreate; playAd and the cached callbacks dereference it, so playAd needs an instance
     * to have been created first.
     */
    public static FullScreenVideoActivity fullScreenActivity = null;

    private String getAdType(int type) {
        String msg = "未知类型+type=" + type;
        switch (type) {
            case 0:
                msg = "普通全屏视频，type=" + type;
                break;
            case 1:
                msg = "Playable全屏视频，type=" + type;
                break;
            case 2:
                msg = "纯Playable，type=" + type;
                break;
        }
        return msg;
    }

    private void getExtraAndload() {
        // 1 为竖屏播放方向
        loadAd(mVerticalCodeId, 1);
    }


    /**
     * Without an intent the fields keep their defaults, which leaves mVerticalCodeId null and
     * mIsExpress false; a missing string extra also yields null.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mHorizontalCodeId = intent.getStringExtra("horizontal_rit");
        mVerticalCodeId = intent.getStringExtra("vertical_rit");
        mIsExpress = intent.getBooleanExtra("is_express", false);
        is_horizontal = intent.getBooleanExtra("is_horizontal", false);
    }

    /**
     * 加载全屏视频广告
     *
     * @param codeId CodeId
     */
    private void loadAd(String codeId, int orientation) {

        AdSlot.Builder builder;

        // Template slots also declare a 500 by 500 accepted view size; both branches then share
        // deep-link support and the requested orientation.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500);
        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(codeId);
        }

        AdSlot adSlot = builder
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();

        // The request is asynchronous: onFullScreenVideoAdLoad hands over the ad object, and a
        // cached callback follows once the video is ready to play.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                JsonParameter parameter = new JsonParameter();
                parameter.put("event", "onError");
                AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                // A failed load is reported as onError and closes this activity; no new request is
                // made from here.
                FullScreenVideoActivity.this.finish();

            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "onFullScreenVideoAdLoad");
                // Holding the ad lets playAd show it later without another request.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdShow");
                        parameter.put("reason", reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告的下载bar点击回调
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdClicked");
                        parameter.put("reason", reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdClose");
                        AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                        // Closing finishes this activity and at once preloads another portrait ad,
                        // so mttFullVideoAd is filled again for the next playAd.
                        FullScreenVideoActivity.this.finish();
                        loadAd(mVerticalCodeId, 1);

                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完成回调
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onVideoComplete");
                        AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频跳过回调
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onSkippedVideo");
                        AppActivity.jsEvent(AdCode.FullScreenVideoAd, parameter);

                    }
                });

            }

            @Override
            public void onFullScreenVideoCached() {

                Log.e(TAG, "onFullScreenVideoCached");

                // This variant only logs and finishes the published instance; it never shows a
                // pending ad.
                fullScreenActivity.finish();

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.e(TAG, "onFullScreenVideoCached1");

                fullScreenActivity.finish();

                // A show is pending only when playAd found no ad. The ad stored by
                // onFullScreenVideoAdLoad is shown once, then it is cleared along with the flag so
                // a later cache event cannot show it again.
                if (isNeedShowVideo) {
                    fullScreenActivity.mttFullVideoAd.showFullScreenVideoAd(fullScreenActivity);
                    fullScreenActivity.mttFullVideoAd = null;
                    isNeedShowVideo = false;
                }
            }
        });
    }


    //播放广告
    public static void playAd() {

        // Each ad object is shown at most once because it is cleared right after showing. Example:
        // a first call with a preloaded ad shows it, and an immediate second call finds null, sets
        // isNeedShowVideo and loads.
        if (fullScreenActivity.mttFullVideoAd != null) {

            fullScreenActivity.mttFullVideoAd.showFullScreenVideoAd(fullScreenActivity);
            fullScreenActivity.mttFullVideoAd = null;
        } else {
            isNeedShowVideo = true;
            fullScreenActivity.getExtraAndload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        // Published before loading so the static playAd and the cached callbacks can reach this
        // instance.
        fullScreenActivity = this;

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // Must run before getExtraAndload, because loadAd reads mVerticalCodeId and mIsExpress.
        getExtraInfo();

        getExtraAndload();
    }


}
