/*
 * Checks that TTAdManagerHolder.init starts the ad SDK only once. It resets the holder's private
 * static flag, captures standard output, calls init twice, and counts the success marker in the
 * output.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TTAdManagerHolderTest {

    @Test
    public void onlyTheFirstInitStartsTheSdk() throws Exception {
        // Other tests in this JVM may have started it already.
        Field started = TTAdManagerHolder.class.getDeclaredField("sInit");
        started.setAccessible(true);
        // The flag is static, so null is passed as the target; clearing it makes the first init
        // here really start the SDK.
        started.setBoolean(null, false);
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush sends each print straight into the buffer.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            TTAdManagerHolder.init(context);
            TTAdManagerHolder.init(context);
            // Runs any callback that TTAdSdk.init posted to the main thread before the output
            // stream is restored.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so a failing init does not leave System.out redirected.
            System.setOut(stdout);
        }

        // split with limit -1 keeps trailing empty pieces, so output holding the marker once
        // splits into 2 pieces, giving 2 - 1 = 1.
        assertEquals(1, out.toString(StandardCharsets.UTF_8).split("初始化success", -1).length - 1);
    }
}
