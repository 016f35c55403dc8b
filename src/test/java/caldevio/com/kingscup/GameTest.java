/*
 * Drives the Game activity under Robolectric only through its views: open starts it with the "new"
 * or "continue" extra, draw clicks the draw button, and picture and text read the card image's
 * resource id and the rule text. ruleOfPicture builds the expected card-to-rule table by
 * reflection, so each drawn id can be checked against its rule. The tests check that all 52 cards
 * are dealt once and then the game completes. They also check that the Last King dialog shows
 * once, and that the card, rule, deck and king count come back after continuing or recreating the
 * activity.
 */
package caldevio.com.kingscup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Must match the text Game shows exactly, including the two spaces after the first exclamation
     * mark.
     */
    static final String COMPLETED = "No Cards Left!  Game Completed!";
    /**
     * RANKS and RULES are parallel, so index 0 pairs "1" with "Make a rule" and index 12 pairs "k"
     * with "King's Cup - ".
     */
    static final String[] RANKS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
    static final String[] RULES = {"Make a rule", "You - ", "Me - ", "Whores - ", "Beer Bitch - ", "Dicks - ",
            "Heaven - ", "Date/Mate - ", "Rhyme - ", "Categories - ", "Standing Trial - ", "Question Master - ",
            "King's Cup - "};
    static final Set<Integer> KINGS = new HashSet<Integer>(Arrays.asList(R.raw.ck, R.raw.dk, R.raw.hk, R.raw.sk));

    /** The picture of each card, mapped to the start of its rule. */
    static Map<Integer, String> ruleOfPicture() throws Exception {
        Map<Integer, String> rules = new HashMap<Integer, String>();
        for (String suit : new String[] {"c", "d", "h", "s"}) {
            for (int rank = 0; rank < RANKS.length; rank++) {
                // Resolves a name such as "c1" or "sk" to its R.raw field, read statically with
                // getInt(null). A card resource missing under that name throws
                // NoSuchFieldException and fails the test. 4 suits × 13 ranks gives 52 entries.
                rules.put(R.raw.class.getField(suit + RANKS[rank]).getInt(null), RULES[rank]);
            }
        }
        return rules;
    }

    /** Opens Game as the menu's New or Continue button does. */
    static ActivityController<Game> open(String key) {
        return Robolectric.buildActivity(Game.class, new Intent("com.example.kingscup.GAME").putExtra("key", key)).setup();
    }

    static int picture(Game game) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is what
        // lets tests compare the shown card with R.raw ids.
        return shadowOf(((ImageView) game.findViewById(R.id.cardImage)).getDrawable()).getCreatedFromResId();
    }

    static String text(Game game) {
        return ((TextView) game.findViewById(R.id.cardText)).getText().toString();
    }

    static int draw(Game game) {
        game.findViewById(R.id.drawCard).performClick();
        return picture(game);
    }

    /**
     * Counts every dialog shown so far with this title, so a second showing returns 2 rather than
     * staying at 1.
     */
    static int lastKingDialogs() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Last King!".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void newGameDrawsEveryCardOnceWithItsOwnRuleThenCompletes() throws Exception {
        Game game = open("new").get();
        // Before any draw, the card back is shown.
        assertEquals(R.raw.redcard, picture(game));
        assertNotNull(((AdView) game.findViewById(R.id.adView)).getAdRequest());

        Map<Integer, String> rules = ruleOfPicture();
        Set<Integer> drawn = new HashSet<Integer>();
        // drawn.add returns false on a repeat, so 52 successful adds of ids from a 52-card table
        // prove each card came out exactly once.
        for (int i = 0; i < 52; i++) {
            int card = draw(game);
            assertTrue(drawn.add(card));
            assertTrue(text(game).startsWith(rules.get(card)));
        }
        // The 53rd and 54th draws both show the completed text, so drawing from an empty deck
        // keeps that state.
        draw(game);
        assertEquals(COMPLETED, text(game));
        draw(game);
        assertEquals(COMPLETED, text(game));
    }

    @Test
    public void lastKingDialogShowsOnceWhenTheFourthKingIsDrawn() {
        Game game = open("new").get();
        int kingsDrawn = 0;
        for (int i = 0; i < 52; i++) {
            if (KINGS.contains(draw(game))) {
                kingsDrawn++;
            }
            // The expected count is 0 until the fourth king and exactly 1 from then on. If the
            // fourth king is the 40th draw, draws 1–39 expect 0 and draws 40–52 expect 1.
            assertEquals(kingsDrawn == 4 ? 1 : 0, lastKingDialogs());
            if (kingsDrawn == 4) {
                assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            }
        }
    }

    @Test
    public void continueBringsBackTheCardRuleKingsAndRemainingDeck() {
        ActivityController<Game> first = open("new");
        Set<Integer> drawn = new HashSet<Integer>();
        int kingsDrawn = 0;
        // draws until a king is out, so that the saved king count matters
        while (kingsDrawn == 0) {
            int next = draw(first.get());
            drawn.add(next);
            kingsDrawn += KINGS.contains(next) ? 1 : 0;
        }
        int card = picture(first.get());
        String rule = text(first.get());
        // Takes the first instance through its full teardown before the continued one opens. The
        // second instance can then only restore the card, rule and deck from what the first left
        // behind.
        first.pause().stop().destroy();

        Game continued = open("continue").get();
        assertEquals(card, picture(continued));
        assertEquals(rule, text(continued));
        // the continued deck holds exactly the cards that were left, and the kings go on counting
        for (int left = 52 - drawn.size(); left > 0; left--) {
            int next = draw(continued);
            assertTrue(drawn.add(next));
            kingsDrawn += KINGS.contains(next) ? 1 : 0;
            // Uses >= so the count must stay at 1 after the fourth king: one dialog in total
            // across both instances.
            assertEquals(kingsDrawn >= 4 ? 1 : 0, lastKingDialogs());
        }
        draw(continued);
        assertEquals(COMPLETED, text(continued));
    }

    @Test
    public void rotatingANewGameKeepsTheCardDrawnAndTheRestOfTheDeck() {
        ActivityController<Game> controller = open("new");
        int card = draw(controller.get());
        String rule = text(controller.get());
        // recreate destroys and rebuilds the activity as a configuration change such as rotation
        // does, passing saved instance state.
        controller.recreate();
        assertEquals(card, picture(controller.get()));
        assertEquals(rule, text(controller.get()));
        // The 51 remaining draws must never repeat the first card, and the next draw completes.
        for (int left = 51; left > 0; left--) {
            assertTrue(draw(controller.get()) != card);
        }
        draw(controller.get());
        assertEquals(COMPLETED, text(controller.get()));
    }

    @Test
    public void continueWithNothingSavedShowsTheBackAndCompletesOnTheFirstDraw() {
        Game game = open("continue").get();
        assertEquals(R.raw.redcard, picture(game));
        // An empty rule text and the card back show that nothing was restored.
        assertEquals("", text(game));
        draw(game);
        assertEquals(COMPLETED, text(game));
    }
}
