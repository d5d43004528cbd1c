package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The script calls that the engine stand-in was handed in this test, read from its log. */
public final class ScriptCalls {

    public static List<String> all() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    public static long count(String event) {
        return all().stream().filter(call -> call.contains("\"event\":\"" + event + "\"")).count();
    }
}
