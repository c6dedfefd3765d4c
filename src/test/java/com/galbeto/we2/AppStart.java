package com.galbeto.we2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in backend, then the app as its launcher does,
 * follows each activity the app starts, and for each screen prints its name and texts and writes
 * target/screens/N-Name.png. Not a test: surefire runs it only when named (-Dtest=AppStart).
 * With -Dwe2.start.user=signed-in a user signs up first and is stored as signed in on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static {
        TestApp.backend();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("signed-in".equals(System.getProperty("we2.start.user"))) {
            TestApp.storeSignedIn(TestApp.signUp("Asha", "asha@example.com", "2"));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, launcher(app));
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestApp.idleUntil(() -> true, 0);
            // Give the screen's own requests and delays time to finish.
            long end = System.currentTimeMillis() + 4000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                Thread.sleep(50);
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + screen + ". " + type.getSimpleName() + " -> "
                    + TestApp.screenshot(activity, screen + "-" + type.getSimpleName()));
            for (String text : TestApp.texts(activity)) {
                System.out.println("   " + text);
            }
            intent = next;
        }
    }

    /** The manifest's launcher, or until it compiles, the first declared activity that does. */
    private static Class<?> launcher(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            for (ActivityInfo activity : info.activities) {
                try {
                    return Class.forName(activity.name);
                } catch (ClassNotFoundException ignored) {
                    // not in the build yet
                }
            }
            throw e;
        }
    }
}
