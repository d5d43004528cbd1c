/*
 * Stand-in for the ad SDK's rewarded video ad, with no ad server behind it. Showing it plays it
 * through on the main thread after the call has returned: shown, watched, rewarded, closed; or,
 * when a test has set nextVideoFails, shown and then failed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTRewardVideoAd {

    private final Map<String, Object> mediaExtraInfo = TTAdNative.newMediaExtraInfo();
    private RewardAdInteractionListener listener;

    /** Set by a test: the next video shown fails while it plays. */
    public static boolean nextVideoFails;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        boolean fails = nextVideoFails;
        nextVideoFails = false;
        TTAdSdk.post(() -> {
            listener.onAdShow();
            if (fails) {
                listener.onVideoError();
                return;
            }
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onAdClose();
        });
    }
}
