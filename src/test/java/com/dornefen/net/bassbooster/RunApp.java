package com.dornefen.net.bassbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The start, not a test: does the host's part under Robolectric (with the device stand-ins in
 * stubs/). It launches the app as its launcher icon would, answers a permission request with
 * Allow as the user would on the system's dialog, lets the splash's timer run, opens the activity
 * that the splash started as the system would, and prints each shown view's id and text (or
 * image). Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; screen < 2 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getLocalClassName());
            print(activity.getWindow().getDecorView());
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("(permission dialog: Allow)");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length]; // PERMISSION_GRANTED is 0
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            intent = null;
            for (int ms = 0; ms < 3000 && intent == null; ms += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    intent = next.getComponent() != null ? next : intent;
                }
            }
        }
    }

    private static void print(View view) {
        if (view.getId() != View.NO_ID && view.isShown() && view.getId() > 0x7f000000) {
            String shows = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
                    : view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    ? "image " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId())
                    : view.getClass().getSimpleName();
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + shows);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
