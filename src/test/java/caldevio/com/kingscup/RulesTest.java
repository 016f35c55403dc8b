/*
 * Opens the rules screen by its action string and checks that it shows the rules text and that its
 * back button leads to the menu.
 */
package caldevio.com.kingscup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void rulesShowTheTextAndBackOpensTheMenu() {
        Rules rules = Robolectric.buildActivity(Rules.class, new Intent("com.example.kingscup.RULES")).setup().get();
        TextView text = rules.findViewById(R.id.textRules);
        assertTrue(text.getText().toString().startsWith("Place a cup in the middle of the table"));

        rules.findViewById(R.id.bback).performClick();
        // The intent is resolved through the manifest, so this checks that back reaches
        // MainActivity.
        assertEquals(MainActivity.class.getName(), SplashTest.resolve(shadowOf(rules).getNextStartedActivity()));
    }
}
