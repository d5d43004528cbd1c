package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.ad.FullScreenVideoActivity;
import org.cocos2dx.javascript.ad.RewardVideoActivity;
import org.cocos2dx.javascript.ad.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric, Android's host here, as Android launches it, and
 * plays the game script's part with three playAd calls. What it prints are the script calls
 * that the engine stand-in is handed. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ActivityController<? extends Activity> splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash ad shows, and its countdown ends in the game screen.
        main.idleFor(Duration.ofSeconds(5));
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            launch(next);
        }
        // Android destroys the splash once it has finished.
        splash.pause().stop().destroy();

        RewardVideoActivity.playAd(1);
        main.idle();
        FullScreenVideoActivity.playAd();
        main.idle();
        SplashActivity.playAd();
        main.idle();
    }

    /** Creates the activity that the intent names, as Android does for a started intent. */
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }
}
