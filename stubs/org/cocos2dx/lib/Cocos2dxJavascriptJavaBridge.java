/*
 * Stand-in for the cocos2d-x engine's Cocos2dxJavascriptJavaBridge. There is no script engine
 * here: evalString writes the script it is handed to the log and to standard output.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
        System.out.println(script);
    }
}
