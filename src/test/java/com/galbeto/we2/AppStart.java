/*
 * A single loop walks the chain of screens. It builds each activity from the intent the previous
 * one started, then runs the main looper in 200 ms steps with short real sleeps until another
 * start appears or 4 seconds pass. It then records the screen and moves on.
 */
package com.galbeto.we2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the stand-in backend, then the app as its launcher does,
 * follows each activity the app starts, and for each screen prints its name and texts (and those of
 * a dialog it shows) and writes screens/N-Name.png in the build folder (target/). Not a test: surefire runs it only when named (-Dtest=AppStart).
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
            // The user is stored before the launcher activity is built, so the first screen
            // already finds it signed in.
            TestApp.storeSignedIn(TestApp.signUp("Asha", "asha@example.com", "2"));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, launcher(app));
        // The chain stops when a screen starts nothing within 4 seconds, or after 6 screens, so
        // two screens that start each other cannot loop forever. A first screen that starts a
        // second, which starts nothing, gives two entries.
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestApp.idleUntil(() -> true, 0);
            // Give the screen's own requests and delays time to finish.
            long end = System.currentTimeMillis() + 4000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                // idleFor runs main-looper work due within 200 ms of simulated time, while
                // Thread.sleep gives real time to work done off that looper.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                Thread.sleep(50);
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + screen + ". " + type.getSimpleName() + " -> "
                    + inBuildFolder(TestApp.screenshot(activity, screen + "-" + type.getSimpleName())));
            for (String text : TestApp.texts(activity)) {
                System.out.println("   " + text);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing skips a dialog that was already dismissed; getLatestDialog alone could
            // return one left over from an earlier screen.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   (dialog) " + String.join(" | ", TestApp.texts(dialog)));
            }
            intent = next;
        }
    }

    /** The manifest's launcher. */
    private static Class<?> launcher(Application app) throws Exception {
        return Class.forName(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
    }

    /**
     * Moves the picture into the build folder's screens/ (the -Dwe2.target one; by default it is
     * target/ already): the folder that holds the test classes.
     */
    private static File inBuildFolder(File picture) throws Exception {
        // Four getParentFile calls climb from com/android/tools/test_config.properties to the
        // folder holding the test classes. For
        // target/test-classes/com/android/tools/test_config.properties that folder is
        // target/test-classes, so pictures go to target/screens.
        File testClasses = new File(AppStart.class.getResource("/com/android/tools/test_config.properties").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        File moved = new File(new File(testClasses.getParentFile(), "screens"), picture.getName());
        // When the picture is already at that path, the move onto itself is skipped; otherwise an
        // older picture with the same name is replaced.
        if (!moved.getCanonicalFile().equals(picture.getCanonicalFile())) {
            moved.getParentFile().mkdirs();
            Files.move(picture.toPath(), moved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return moved;
    }
}
