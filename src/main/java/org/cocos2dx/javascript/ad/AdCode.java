/*
 * Holds shared ad constants: integer tags that mark which ad type an event belongs to when passed
 * to AppActivity.jsEvent, and the slot code ids that ads are requested with.
 */
package org.cocos2dx.javascript.ad;

public class AdCode {

    public static String AppId = "YOUR_APP_ID";
    /**
     * SplashActivity, RewardVideoActivity and FullScreenVideoActivity send the SplashAd,
     * RewardVideoAd and FullScreenVideoAd tags respectively.
     */
    public static int OPENADSDK = 100;
    public static int SplashAd = 101;
    public static int RewardVideoAd = 102;
    public static int FullScreenVideoAd = 103;
    public static int BannerExpressAd = 104;
    public static int InteractionAd = 105;
    public static int InteractionLastAd = 106;


    public static String splash_code = "887911051"; //开屏广告-垂直
    public static String banner_code = "949654997"; //Banner广告
    public static String interaction_last_code = "949655006"; //插屏广告-退出广告
    public static String interaction_code = "946457205";//插屏广告
    public static String full_vertical_code = "949655007";
    public static String reward_vertical_code = "949655008"; //激励视频广告-垂直
}
