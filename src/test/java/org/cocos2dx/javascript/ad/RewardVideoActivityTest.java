/*
 * Hosts RewardVideoActivity and reads its script calls, all of type 102. It checks five things: a
 * preload reports two cached events; playAd(reason) plays through and carries that reason; a
 * second playAd during a show is dropped; a video error or a failed load leaves later playAd calls
 * free; and a show still requested is played by the next ad that loads.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.ScriptCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    private static final String CACHED = "window.jsEvent(102,{\"event\":\"onRewardVideoCached\"})";
    private static final String CACHED1 = "window.jsEvent(102,{\"event\":\"onRewardVideoCached1\"})";
    private static final String ERROR = "window.jsEvent(102,{\"event\":\"onError\"})";

    private static void host(Intent intent) {
        // setup() followed by idle() lets the preload answer before the test goes on.
        Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        idle();
    }

    private static Intent withCodeId() {
        // Builds a fresh intent on each call; without this extra the load answers onError.
        return new Intent().putExtra("vertical_rit", AdCode.reward_vertical_code);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadedAdPlaysThroughAndANewOneLoadsAfterClose() {
        host(withCodeId());
        // A successful preload yields exactly these two calls, in this order.
        assertEquals(List.of(CACHED, CACHED1), ScriptCalls.all());
        // Clearing the log makes the playAd calls start at index 0.
        ShadowLog.clear();

        RewardVideoActivity.playAd(4);
        idle();

        List<String> calls = ScriptCalls.all();
        // The request id is a random UUID for each ad, so it is matched by pattern; reason 4 comes
        // from playAd(4).
        assertTrue(calls.get(0), calls.get(0).matches(
                "window\\.jsEvent\\(102,\\{\"event\":\"onAdShow\",\"reason\":4,\"request_id\":\"[^\"]+\"\\}\\)"));
        // After onAdClose a new ad loads, so the two cached calls follow again.
        assertEquals(List.of(
                "window.jsEvent(102,{\"event\":\"onVideoComplete\"})",
                "window.jsEvent(102,{\"event\":\"onRewardVerify\",\"verify\":true,\"amount\":1,\"name\":\"reward\"})",
                "window.jsEvent(102,{\"event\":\"onAdClose\"})",
                CACHED, CACHED1), calls.subList(1, calls.size()));
    }

    @Test
    public void playAdWhileOneIsPlayingIsIgnored() {
        host(withCodeId());

        RewardVideoActivity.playAd(1);
        // Both calls come before idle(), so the first show has not yet answered when the second is
        // made.
        RewardVideoActivity.playAd(1);
        idle();

        assertEquals(1, ScriptCalls.count("onAdShow"));
    }

    @Test
    public void videoErrorDoesNotBlockTheNextPlayAd() {
        host(withCodeId());
        // The flag is read and reset by the next showRewardVideoAd, so only the playAd(1) video
        // fails.
        TTRewardVideoAd.nextVideoFails = true;

        RewardVideoActivity.playAd(1);
        idle();
        RewardVideoActivity.playAd(2);
        idle();

        // One onVideoError from the first play and one onAdClose from the second, which proves the
        // second play still ran.
        assertEquals(1, ScriptCalls.count("onVideoError"));
        assertEquals(1, ScriptCalls.count("onAdClose"));
    }

    @Test
    public void failedLoadReportsErrorAndDoesNotBlockTheNextPlayAd() {
        // With no code id, every load of this host answers onError, the preload included.
        host(new Intent());
        RewardVideoActivity.playAd(1);
        idle();
        RewardVideoActivity.playAd(2);
        idle();

        // The preload, and the load of each playAd, fail: no playAd was left blocked.
        assertEquals(List.of(ERROR, ERROR, ERROR), ScriptCalls.all());
        // The show still asked for is played by the next ad that loads, which leaves no play pending.
        host(withCodeId());
        // The new host's load plays the pending show through to onAdClose exactly once.
        assertEquals(1, ScriptCalls.count("onAdClose"));
    }
}
