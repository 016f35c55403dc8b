/*
 * Tests the menu activity's agreement gate and its buttons. ShadowAlertDialog.getLatestAlertDialog
 * finds the agreement dialog. Preferences written by a click persist within one test, so a second
 * build in the same test shows whether a dialog was built again. startMenu gets past the dialog
 * with a chosen button for tests that only need the menu. SplashTest.resolve checks through the
 * manifest which activity an intent would open.
 */
package caldevio.com.kingscup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the menu as the splash screen does, and presses the agreement's button. */
    static MainActivity startMenu(int agreementButton) {
        // Uses the same action string the splash screen sends, so the manifest's filter for it is
        // exercised.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.example.kingscup.MAINACTIVITY")).setup().get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        eula.getButton(agreementButton).performClick();
        // Runs work the click posted to the main looper, such as dismissing the dialog, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void agreementShowsOnFirstStartAndNotAfterAccept() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        assertEquals(menu.getString(R.string.eula_title), shadowOf(eula).getTitle().toString());
        // The message is the text read from the agreement asset, so this checks the asset was
        // loaded.
        assertTrue(shadowOf(eula).getMessage().toString().contains("By choosing Accept"));
        assertEquals(menu.getString(R.string.eula_accept), eula.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(menu.getString(R.string.eula_refuse), eula.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eula.isShowing());
        assertFalse(menu.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag written by Accept persists, so the second menu builds no dialog and the latest
        // dialog is still the one accepted.
        assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusingTheAgreementClosesTheMenuAndAsksAgainNextStart() {
        MainActivity menu = startMenu(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Refuse recorded nothing, so the next start builds a fresh dialog.
        assertNotSame(refused, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void menuButtonsOpenNewGameContinuedGameAndRules() {
        MainActivity menu = startMenu(AlertDialog.BUTTON_POSITIVE);

        menu.findViewById(R.id.bnew).performClick();
        Intent newGame = shadowOf(menu).getNextStartedActivity();
        // Resolving through the manifest proves the intent reaches Game, not just that some intent
        // was sent.
        assertEquals(Game.class.getName(), SplashTest.resolve(newGame));
        assertEquals("new", newGame.getStringExtra("key"));

        menu.findViewById(R.id.bcontinue).performClick();
        Intent continued = shadowOf(menu).getNextStartedActivity();
        assertEquals(Game.class.getName(), SplashTest.resolve(continued));
        assertEquals("continue", continued.getStringExtra("key"));

        menu.findViewById(R.id.brules).performClick();
        assertEquals(Rules.class.getName(), SplashTest.resolve(shadowOf(menu).getNextStartedActivity()));
    }
}
