package caldevio.com.kingscup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric from the manifest's launcher entry, follows the splash screen to
 * the start menu, and prints what each screen shows. Not part of the test run: README's start
 * command runs it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = open(SplashTest.launcher());
        // Follows whatever intent the splash actually started, so a manifest change shows up here.
        open(SplashTest.nextStarted(splash));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // There is no dialog if none was shown, and it is not showing once the agreement has been
        // accepted.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        String name = SplashTest.resolve(intent);
        System.out.println("Screen: " + name);
        // If nothing resolved, the name is null and Class.forName throws, which ends the run.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print(activity.findViewById(android.R.id.content));
        return activity;
    }

    private static void print(View view) {
        // Hidden text views are skipped; groups are walked depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
