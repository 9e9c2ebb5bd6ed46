package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command: starts the app as Android would under Robolectric (its host here),
 * prints what each screen shows and writes a PNG of it, then follows the screens the app starts.
 * -Dlaunch.activity picks another activity to start, -Dlaunch.extras gives it string extras
 * ("key=value,key=value"), as a widget, shortcut or intent would.
 */
public class LaunchActivity {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            // the replacement servers on this machine answer the app's fetches (uc.url.* settings)
            replacement.ReplacementServer.start();
            // frames wait for the clock, so the splash's endless animations don't hold the host
            ShadowChoreographer.setPaused(true);
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("launch.activity", "");
            if (name.isEmpty()) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
                List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
                // the launcher entry is an activity-alias (one per app icon): start its target
                name = found.get(0).activityInfo.targetActivity != null
                        ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
            }
            intent.setClassName(context, name);
            for (String pair : System.getProperty("launch.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String png = System.getProperty("launch.png", "target/launch.png");
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // the screen's delayed steps (the splash's own take five seconds) run
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                String file = screen == 1 ? png : png.replace(".png", "-" + screen + ".png");
                show(activity, file);
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }

        static void show(Activity activity, String file) throws Exception {
            View root = activity.getWindow().getDecorView().getRootView();
            StringBuilder text = new StringBuilder();
            collect(root, text);
            System.out.println("== " + activity.getClass().getName() + " (title: " + activity.getTitle() + ")");
            System.out.print(text);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file);
        }

        static void collect(View view, StringBuilder text) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                text.append("  ").append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), text);
                }
            }
        }
    }
}
