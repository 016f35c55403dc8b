/*
 * Checks that the launcher intent resolves to the splash screen, which shows the app name and
 * later opens the menu. resolve, launcher and nextStarted are shared helpers that other test
 * classes reuse.
 */
package caldevio.com.kingscup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Returns null when no activity matches, so a caller comparing with a class name fails its
        // assertion instead of throwing.
        return info == null ? null : info.activityInfo.name;
    }

    /** The intent that the manifest's launcher entry answers. */
    static Intent launcher() {
        // setPackage limits resolution to this app, so another app's launcher activity cannot
        // match.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Waits up to ten seconds of real time for the activity to open another, and returns its intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        Intent next = null;
        // Polls every 100 ms and returns null after 10 s. Real time is needed because the splash
        // opens the menu from its own sleeping thread.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launcherStartsSplashWhichOpensTheMenuAfterThreeSeconds() throws Exception {
        assertEquals(Splash.class.getName(), resolve(launcher()));

        Splash splash = Robolectric.buildActivity(Splash.class, launcher()).setup().get();
        // Takes the first child of the content view as the title, so the title must stay the first
        // view in the layout.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        // the timer thread sleeps three seconds of real time before it opens the menu
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), resolve(next));
    }
}
