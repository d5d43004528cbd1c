/*
 * Loads portrait rewarded video ads for a user through the openadsdk SDK and forwards load,
 * playback and reward-verification callbacks to JavaScript as JSON events tagged
 * AdCode.RewardVideoAd. onCreate publishes the instance in the static rewardActivity, copies the
 * slot settings and the user id, and starts a load whose ad is held in mttRewardVideoAd. The
 * static playAd records a reason and uses isPlayingVideo to refuse overlapping plays. It then
 * either shows the held ad, or sets isNeedShowVideo and reloads so the cached-with-ad callback
 * shows it. Closing an ad clears the block and preloads the next one.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.c.a.JsonParameter;
import com.zonsiontech.aslqq.R;

import org.cocos2dx.javascript.AppActivity;

public class RewardVideoActivity extends Activity {
    private final static String TAG = "RewardVideoActivity";

    private String mHorizontalCodeId;
    private String mVerticalCodeId;
    private TTAdNative mTTAdNative;
    private boolean mIsExpress = false; //是否请求模板广告
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set in onCreate; playAd and onRewardVideoCached(ad) reach the ad through it, so playAd needs
     * an instance to have been created first.
     */
    public static RewardVideoActivity rewardActivity = null;

    /**
     * Marks a show that playAd requested while no ad was held; only onRewardVideoCached(ad)
     * consumes it.
     */
    private static boolean isNeedShowVideo = false;

    private Boolean is_horizontal;
    private boolean mHasShowDownloadActive = false;
    private String userID;
    private int rewardAmount;
    private String rewardName;
    private String closeType;

    /**
     * Static because playAd is static; show and click events send the value from the latest playAd
     * call, so playAd(3) makes the next onAdShow carry reason 3.
     */
    private static int reason;
    /**
     * Replaced on each onRewardVideoAdLoad, so show and click events report the id of the most
     * recently loaded ad.
     */
    private static String request_id = "";

    /**
     * Blocks a second show while one is in progress. It is set in playAd and onAdShow, and cleared
     * on load error, on video error and on close.
     */
    private static boolean isPlayingVideo = false;

    private String getAdType(int type) {
        String msg = "未知类型+type=" + type;
        switch (type) {
            case 0:
                msg = "普通激励视频，type=" + type;
                break;
            case 1:
                msg = "Playable激励视频，type=" + type;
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
     * Copies the settings once per instance. userID is read from AppActivity.userId at this
     * moment, so a later change there reaches loadAd only in a new instance. rewardAmount falls
     * back to 1 when the extra is absent.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mHorizontalCodeId = intent.getStringExtra("horizontal_rit");
        mVerticalCodeId = intent.getStringExtra("vertical_rit");
        mIsExpress = intent.getBooleanExtra("is_express", false);
        is_horizontal = intent.getBooleanExtra("is_horizontal", true);
        userID = AppActivity.userId;
        rewardAmount = intent.getIntExtra("rewardAmount",1);
        rewardName = intent.getStringExtra("rewardName");
    }

    /**
     * 加载激励视频广告
     * @param codeId CodeId
     */
    private void loadAd(String codeId, int orientation) {

        System.out.println("------------RewardVideoActivity loadAd-------userID: " + userID);
        AdSlot adSlot;
        // Both branches send the user id, the media extra string and the orientation, with a 1080
        // by 1920 size; template slots give it as an express view size and the others as an image
        // size.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1080, 1920)      //期望模板广告view的size,单位dp
                    .setUserID(userID)//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation)  //期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(userID)                            //用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }

        // Callbacks arrive later: onRewardVideoAdLoad hands over the ad, and a cached callback
        // fires when the video is ready.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                System.out.println("onError_1:" + message);
                JsonParameter parameter = new JsonParameter();
                parameter.put("event", "onError");
                AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);
                RewardVideoActivity.this.finish();
                // Clearing the block after a failed load lets a later playAd try again.
                isPlayingVideo = false;
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");
                // Stored statically so the interaction listener below attaches this load's id to
                // its show and click events.
                request_id = ad.getMediaExtraInfo().get("request_id").toString();
                System.out.println("-------request_id------- " + request_id);
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdShow");
                        parameter.put("reason", reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);
                        // Sets the block again once the video is actually on screen.
                        isPlayingVideo = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告的下载bar点击回调
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdClicked");
                        parameter.put("reason", reason);
                        parameter.put("request_id", request_id);
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onAdClose");
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);
                        // Finishes, preloads another ad with the same code id so the next playAd
                        // can show at once, and then clears the block so playAd is accepted again.
                        RewardVideoActivity.this.finish();
                        loadAd(codeId, 1);

                        isPlayingVideo = false;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onVideoComplete");
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                    }

                    @Override
                    public void onVideoError() {
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onVideoError");
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                        // A playback error ends the activity and clears the block; no replacement
                        // ad is loaded here.
                        RewardVideoActivity.this.finish();
                        isPlayingVideo = false;
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The parameters shadow the fields rewardAmount and rewardName, so the
                        // values sent are the SDK's, not the intent extras; errorCode and errorMsg
                        // are not forwarded.
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onRewardVerify");
                        parameter.put("verify", rewardVerify);
                        parameter.put("amount", rewardAmount);
                        parameter.put("name", rewardName);
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                    }

                    @Override
                    public void onSkippedVideo() {
                        JsonParameter parameter = new JsonParameter();
                        parameter.put("event", "onSkippedVideo");
                        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
                JsonParameter parameter = new JsonParameter();
                parameter.put("event", "onRewardVideoCached");
                AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                // The no-argument cached callback only reports and finishes; it never shows a
                // pending ad.
                RewardVideoActivity.this.finish();

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

                Log.e(TAG, "onRewardVideoCached1");

                JsonParameter parameter = new JsonParameter();
                parameter.put("event", "onRewardVideoCached1");
                AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

                RewardVideoActivity.this.finish();

                // Shows the ad that onRewardVideoAdLoad stored on the published instance rather
                // than the parameter, then clears both the ad and the flag so the ad is shown
                // once.
                if (isNeedShowVideo) {
                    rewardActivity.mttRewardVideoAd.showRewardVideoAd(rewardActivity);
                    rewardActivity.mttRewardVideoAd = null;
                    isNeedShowVideo = false;
                }
            }
        });
    }

    //播放广告
    public static void playAd(int reason_) {
        reason = reason_;
        System.out.println("--------isPlayingVideo------- " + isPlayingVideo);
        // The reason is stored before this check. Example: of two quick calls, the first sets the
        // block and goes on, and the second returns at once, yet its reason has already replaced
        // the first.
        if (isPlayingVideo) return;
        isPlayingVideo = true;
        // A held ad is shown and dropped, so each ad object is shown at most once; without one the
        // show waits for the cached-with-ad callback.
        if (rewardActivity.mttRewardVideoAd != null) {
            rewardActivity.mttRewardVideoAd.showRewardVideoAd(rewardActivity);
            rewardActivity.mttRewardVideoAd = null;
        } else {
            System.out.println("onError_2:");
            isNeedShowVideo = true;
            rewardActivity.getExtraAndload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        System.out.println("------------RewardVideoActivity onCreate------------");

        // Published before any load so the static playAd and the callbacks find this instance.
        rewardActivity = this;

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // Must come before getExtraAndload, because loadAd reads mVerticalCodeId, mIsExpress and
        // userID, which are filled here.
        getExtraInfo();

        getExtraAndload();
    }


}
