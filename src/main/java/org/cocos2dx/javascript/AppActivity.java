package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.JsonParameter;

import org.cocos2dx.javascript.ad.AdCode;
import org.cocos2dx.javascript.ad.FullScreenVideoActivity;
import org.cocos2dx.javascript.ad.RewardVideoActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's main activity. It starts the rewarded and full-screen ad hosts so that they preload,
 * and hands every ad event to the game's script.
 */
public class AppActivity extends Cocos2dxActivity {

    public static String userId;
    public static int splash_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAdHost(RewardVideoActivity.class, AdCode.reward_vertical_code);
        startAdHost(FullScreenVideoActivity.class, AdCode.full_vertical_code);
    }

    private void startAdHost(Class<? extends Activity> host, String codeId) {
        startActivity(new Intent(this, host).putExtra("vertical_rit", codeId));
    }

    /**
     * Calls window.jsEvent(type, parameters) in the game's script. Static, so that the splash can
     * report before any AppActivity exists.
     */
    public static void jsEvent(int type, JsonParameter parameter) {
        Cocos2dxJavascriptJavaBridge.evalString("window.jsEvent(" + type + "," + parameter + ")");
    }
}
