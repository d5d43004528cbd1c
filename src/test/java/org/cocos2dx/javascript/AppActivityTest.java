/*
 * Checks two things about AppActivity under Robolectric. Creating it starts both ad host
 * activities, each given its own code id in the "vertical_rit" extra. AppActivity.jsEvent hands
 * the script bridge a single call string, and ScriptCalls reads that string back from the bridge's
 * log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.c.a.JsonParameter;

import org.cocos2dx.javascript.ad.AdCode;
import org.cocos2dx.javascript.ad.FullScreenVideoActivity;
import org.cocos2dx.javascript.ad.RewardVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameScreenStartsBothAdHostsWithTheirCodeIds() {
        // setup() runs onCreate, which starts both hosts through startActivity.
        Robolectric.buildActivity(AppActivity.class).setup();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Map<String, String> codeIds = new HashMap<>();
        // Drains Robolectric's queue of started intents until it returns null, so every intent
        // that onCreate started is seen.
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            // Keying by class name makes the start order irrelevant; if a host were started twice,
            // its later code id would overwrite the earlier one.
            codeIds.put(started.getComponent().getClassName(), started.getStringExtra("vertical_rit"));
        }
        // Map equality needs exactly these two entries, so a missing or extra host fails the test.
        assertEquals(Map.of(RewardVideoActivity.class.getName(), AdCode.reward_vertical_code,
                FullScreenVideoActivity.class.getName(), AdCode.full_vertical_code), codeIds);
    }

    @Test
    public void jsEventHandsTheScriptOneCallWithTheParametersAsJson() {
        JsonParameter parameter = new JsonParameter();
        parameter.put("event", "onRewardVerify");
        parameter.put("amount", 2);
        parameter.put("verify", true);

        AppActivity.jsEvent(AdCode.RewardVideoAd, parameter);

        // The expected string keeps the keys in put order (event, amount, verify), prints the
        // boolean bare, and puts the type as 102.
        assertEquals(List.of("window.jsEvent(102,{\"event\":\"onRewardVerify\",\"amount\":2,\"verify\":true})"),
                ScriptCalls.all());
    }
}
