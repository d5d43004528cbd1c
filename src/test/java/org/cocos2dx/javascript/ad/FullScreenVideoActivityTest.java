/*
 * Hosts FullScreenVideoActivity with the full-screen code id, calls its static playAd and checks
 * two things: the script calls it makes, and how often the host logs "onFullScreenVideoAdLoad".
 * Loads and shows answer through main-thread posts, so each step is followed by idle().
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.ScriptCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    private static final List<String> PLAYED = List.of(
            "window.jsEvent(103,{\"event\":\"onAdShow\",\"reason\":0,\"request_id\":\"\"})",
            "window.jsEvent(103,{\"event\":\"onVideoComplete\"})",
            "window.jsEvent(103,{\"event\":\"onAdClose\"})");

    /**
     * Static and shared by both tests; it carries the code id that the host's loads need.
     */
    private static final Intent WITH_CODE_ID = new Intent().putExtra("vertical_rit", AdCode.full_vertical_code);

    private static void idle() {
        // Runs the main-thread posts through which every load and show answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long loads() {
        // Counts loads by the host's own log line under its class tag.
        return ShadowLog.getLogsForTag("FullScreenVideoActivity").stream()
                .filter(log -> log.msg.equals("onFullScreenVideoAdLoad")).count();
    }

    @Test
    public void playAdShowsThePreloadedAdOnceAndANewOneLoadsAfterClose() {
        // setup() followed by idle() lets the preload finish, which is the first load.
        Robolectric.buildActivity(FullScreenVideoActivity.class, WITH_CODE_ID).setup();
        idle();

        FullScreenVideoActivity.playAd();
        idle();
        assertEquals(PLAYED, ScriptCalls.all());
        // Two loads: the preload and the one started after onAdClose.
        assertEquals(2, loads());

        // The ad loaded after close shows with no load of its own, and is followed by one more.
        FullScreenVideoActivity.playAd();
        idle();
        // The second show uses the already loaded ad, and its close adds the third load.
        assertEquals(3, loads());
        assertEquals(2, ScriptCalls.count("onAdShow"));
    }

    @Test
    public void playAdWithNothingLoadedShowsTheAdOnceItIsCached() {
        // Only create(), with no idle, so playAd is called before any ad has loaded.
        Robolectric.buildActivity(FullScreenVideoActivity.class, WITH_CODE_ID).create();

        FullScreenVideoActivity.playAd();
        idle();

        // The same full sequence appears, so the requested show waits for the load and then plays.
        assertEquals(PLAYED, ScriptCalls.all());
    }
}
