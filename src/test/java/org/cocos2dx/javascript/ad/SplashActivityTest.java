/*
 * Launches SplashActivity and follows its script calls of type 101. Shows and clicks carry
 * AppActivity.splash_reason and the ad's request id. The end of the 5-second countdown, a skip, or
 * coming back to the screen each start AppActivity and finish the splash. playAd swaps in a new
 * ad, or reports onError once the splash is gone.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zonsiontech.aslqq.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ScriptCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The prefix ends at the opening quote of the request id, so the text after it is the id
     * followed by "})".
     */
    private static final String SHOWN = "window.jsEvent(101,{\"event\":\"onAdShow\",\"reason\":3,\"request_id\":\"";

    private ActivityController<SplashActivity> splash;

    @Before
    public void setReason() {
        // splash_reason is static and lasts across tests, so it is set before each launch to match
        // the 3 in SHOWN.
        AppActivity.splash_reason = 3;
    }

    private FrameLayout launch(Intent intent) {
        // setup() attaches the splash view, and idle() then runs the posted onAdShow.
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash ad's view is added as a child of this container.
        return splash.get().findViewById(R.id.splash_container);
    }

    /** The request id of the last onAdShow, which must carry AppActivity.splash_reason. */
    private static String shownRequestId() {
        // reduce keeps the last match, and orElseThrow puts every call into the failure message.
        String shown = ScriptCalls.all().stream().filter(call -> call.startsWith(SHOWN))
                .reduce((first, last) -> last).orElseThrow(() -> new AssertionError(ScriptCalls.all()));
        // For a call ending in request_id":"ab"}) the substring runs from SHOWN's length to the
        // length minus 3, which gives ab.
        return shown.substring(SHOWN.length(), shown.length() - "\"})".length());
    }

    private void assertGameOpened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // Opening the game must also finish the splash.
        assertTrue(splash.get().isFinishing());
    }

    private static String last() {
        List<String> calls = ScriptCalls.all();
        // Throws on an empty log, which turns a missing call into a failure.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void launchShowsTheAdReportsShowAndClickAndTheCountdownEndOpensTheGame() {
        FrameLayout container = launch(new Intent());
        // Exactly one child: the ad view.
        assertEquals(1, container.getChildCount());
        String requestId = shownRequestId();
        assertNotEquals("", requestId);

        // There is no idle before the check, so the click must reach the script synchronously,
        // with the same request id as the show.
        container.getChildAt(0).performClick();
        assertEquals("window.jsEvent(101,{\"event\":\"onAdClicked\",\"reason\":3,\"request_id\":\"" + requestId + "\"})",
                last());

        // Moving the clock 5 seconds passes the 5000 ms countdown and fires onAdTimeOver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("window.jsEvent(101,{\"event\":\"onAdTimeOver\"})", last());
        assertGameOpened();
    }

    @Test
    public void skipOpensTheGame() {
        FrameLayout container = launch(new Intent());

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();

        // The ad view's first child is its Skip button; skipping stops the countdown and must
        // still open the game.
        assertEquals("window.jsEvent(101,{\"event\":\"onAdSkip\"})", last());
        assertGameOpened();
    }

    @Test
    public void emptyVerticalRitKeepsTheDefaultSlot() {
        launch(new Intent().putExtra("vertical_rit", ""));

        // An empty extra must not clear the code id, because a load without one answers onError.
        assertEquals(0, ScriptCalls.count("onError"));
        // Throws if no onAdShow was reported.
        shownRequestId();
    }

    @Test
    public void comingBackAfterLeavingOpensTheGame() {
        launch(new Intent());

        // Leaving and coming back takes the activity through restart(), and that alone must open
        // the game.
        splash.pause().stop().restart().start().resume();

        assertGameOpened();
    }

    @Test
    public void playAdLoadsANewAdIntoTheSplash() {
        FrameLayout container = launch(new Intent());
        String first = shownRequestId();

        SplashActivity.playAd();
        shadowOf(Looper.getMainLooper()).idle();

        // Still one child, so the new ad view replaces the old one instead of being added next to
        // it.
        assertEquals(1, container.getChildCount());
        // Each loaded ad has its own random request id, so a new id proves a new ad was shown.
        assertNotEquals(first, shownRequestId());
    }

    @Test
    public void playAdAfterTheSplashIsGoneReportsErrorAndOpensNoSecondGame() {
        launch(new Intent());
        // The countdown ends, and the first game start is consumed by assertGameOpened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertGameOpened();
        splash.pause().stop().destroy();
        // Clearing the log leaves only the calls that playAd makes.
        ShadowLog.clear();

        SplashActivity.playAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("window.jsEvent(101,{\"event\":\"onError\"})"), ScriptCalls.all());
        // Null means no activity was started after the splash was destroyed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
