/*
 * Runs one game of King's Cup, holding the 52-card deck as two parallel lists: rule text in
 * cardlist and image resource ids in images, where index i of one always belongs with index i of
 * the other. onCreate builds both lists, wires the draw button and loads a banner ad. Each tap on
 * the button calls drawCard, which shows a random card and removes that index from both lists.
 * onPause writes the remaining deck, king count, current image and rule to the "MyPref"
 * preferences, and onResume reads them back only when the game is continued. The two lists must
 * keep the same length, because saving reads images at every index of cardlist.
 */
package caldevio.com.kingscup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Game extends Activity {

    /**
     * Rule text for each card still in the deck, kept index-aligned with images.
     */
    ArrayList<String> cardlist = new ArrayList<String>();
    /**
     * Drawable resource id for each card still in the deck; drawCard removes the same index here
     * as in cardlist.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();
    /**
     * Key prefixes for the saved deck: entry i is stored under "cardarray_i" and "imagearray_i".
     */
    String arrayName = "cardarray";
    String arrayImage = "imagearray";
    /**
     * Deck size after the last draw or restore. drawCard sets it to size minus one just before
     * removing a card, so it matches the size after the removal.
     */
    int cardsLeft;
    /**
     * Image id of the card on show; redcard until the first draw, and the fallback when no saved
     * card is found.
     */
    int currentCard = R.raw.redcard;
    /**
     * Kings drawn so far. It becomes 5 right after the last-king dialog, so that dialog appears
     * only once per game.
     */
    int numKings;
    TextView cardText;
    Button buttonDraw;
    ImageView card;
    String bundleText;
    Random randomGenerator = new Random();
    /**
     * Rule text of the last drawn card; null until the first draw.
     */
    String currentRule;
    private AdView mAdView;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        Bundle contents = getIntent().getExtras();
        // The "key" extra comes from the menu screen, which sends "new" or "continue".
        bundleText = contents.getString("key");
        // A screen recreated from saved state, as after a rotation, goes on with the game that its
        // last pause saved.
        if (savedInstanceState != null) {
            bundleText = "continue";
        }
        // Starts at zero here; a continued game replaces it with the saved count in onResume.
        numKings = 0;

        // Both builders append 52 entries in matching order, so each index pairs a rule with its
        // card image.
        buildDeck();
        buildImages();


        cardText = findViewById(R.id.cardText);


        buttonDraw = findViewById(R.id.drawCard);
        buttonDraw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drawCard();
            }
        });

        // Banner ad loaded with a default request; nothing else in the game reads it.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }



    @Override
    protected void onPause() {
        // Settings are written with commit, which stores them before returning, so the saved game
        // is on disk before the screen goes away.
        prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // With 50 cards left, keys "_0" to "_49" are written. Higher entries from an earlier,
        // longer save stay in the file but are never read, because restoring stops at
        // cardsRemaining.
        for (int i = 0; i < cardlist.size(); i++) {
            editor.putString(arrayName+"_"+i, cardlist.get(i));
            // The image id is stored as a decimal string and parsed back with Integer.parseInt in
            // onResume.
            editor.putString(arrayImage+"_"+i, images.get(i).toString());
        }
        // the deck size matches the entries written above, also before the first draw
        editor.putInt("cardsRemaining", cardlist.size());
        editor.putInt("kingsnum", numKings);
        editor.putInt("curcard", currentCard);
        editor.putString("curRule", currentRule);
        editor.commit();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a continued or recreated game restores state; a new game keeps the deck built in
        // onCreate, and its first pause overwrites the saved game.
        if(bundleText.equalsIgnoreCase("continue")) {

            // The image view is looked up here because drawCard, which also sets it, may not have
            // run yet.
            card = findViewById(R.id.cardImage);

            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            // With no saved game the count defaults to 0, so the restored deck is empty and the
            // next draw shows the game-completed text.
            cardsLeft = prefs.getInt("cardsRemaining", 0);
            numKings = prefs.getInt("kingsnum", 0);
            currentCard = prefs.getInt("curcard", R.raw.redcard);
            currentRule = prefs.getString("curRule", "");
            // cardText was set in onCreate, which runs before every first onResume.
            cardText.setText(currentRule);
            card.setImageResource(currentCard);

            // Fresh lists replace the full deck built in onCreate, so only the saved cards remain.
            cardlist = new ArrayList<String>();
            images = new ArrayList<Integer>();

            // Entries go back at their saved indices, which keeps each rule paired with its image.
            for (int i = 0; i < cardsLeft; i++) {
                cardlist.add(i, prefs.getString(arrayName+"_"+i, null));
                images.add(i, Integer.parseInt(prefs.getString(arrayImage+"_"+i, null)));
            }
        }
    }

    /**
     * Adds nothing of its own: the game state is kept in preferences, and onCreate only checks
     * whether this bundle is non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Shows a random remaining card with its rule, counts kings, and removes the card from both
     * lists; with an empty deck it only shows the end message.
     */
    private void drawCard() {
        card = findViewById(R.id.cardImage);
        int random;

        if (cardlist.size()>0) {
            // nextInt(size) returns 0 to size-1, so with 52 cards any index from 0 to 51 is
            // possible.
            random = randomGenerator.nextInt(cardlist.size());
            card.setImageResource(images.get(random));

            // Example: with 52 cards, cardsLeft becomes 51, which is the size once the card is
            // removed below.
            cardsLeft = cardlist.size()-1;
            currentRule = cardlist.get(random);
            cardText.setText(currentRule);
            currentCard = images.get(random);

            // A king is recognised by its image id, one of the four king images; the rule text
            // plays no part.
            if (images.get(random).equals(R.raw.ck) || images.get(random).equals(R.raw.dk) || images.get(random).equals(R.raw.hk) || images.get(random).equals(R.raw.sk)) {
                numKings++;
            }
            // Both lists lose the same index, so the pairs stay aligned even though later entries
            // shift down by one.
            cardlist.remove(random);
            images.remove(random);

            // The fourth king triggers the end-of-game dialog; drawing can still go on after it.
            if (numKings==4) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Last King!");
                builder.setMessage("You must drink the King's cup!");
                builder.setPositiveButton("OK", null);
                AlertDialog dialog = builder.create();
                // Touching outside does not close the dialog; the OK button has no listener and
                // only dismisses it.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
                // Moving past 4 keeps later draws from showing the dialog again, including after a
                // save and restore.
                numKings = numKings+1;
            }
        }
        else {
            // The deck, king count and current card stay unchanged, so a save at this point stores
            // an empty deck.
            cardText.setText("No Cards Left!  Game Completed!");
        }
    }

    /**
     * Adds the 13 rule texts four times in the same order, one block per suit, matching the block
     * order of buildImages.
     */
    private void buildDeck() {
        cardlist.add("Make a rule directed at everyone, or an individual, that must be followed for the remainder of the game.");
        cardlist.add("You - Assign a drink to someone.");
        cardlist.add("Me - Take a drink.");
        cardlist.add("Whores - All ladies at the table take a drink.");
        cardlist.add("Beer Bitch - You are now responsible for getting up to get people drinks until the next five is drawn.");
        cardlist.add("Dicks - All gentlemen at the table take a drink.");
        cardlist.add("Heaven - Last person to point to the heavens must drink. You can repeat this action at your discretion until the next seven is drawn.");
        cardlist.add("Date/Mate - Pick a partner to drink with you for the rest of the game.");
        cardlist.add("Rhyme - Say a word, and going around the circle clockwise, all players must rhyme with that word. First person to pause or repeat drinks.");
        cardlist.add("Categories - Pick a theme/category and go around the circle clockwise, listing items from the categories. First person to pause or repeat drinks.");
        cardlist.add("Standing Trial - Each player may ask you any question, if you refuse to answer a question you must drink.");
        cardlist.add("Question Master - Whenever you ask someone a question and they answer, they must drink. You are Question Master until the next queen is drawn.");
        cardlist.add("King\'s Cup - You may add any amount of your drink to the King\'s Cup. If this is the last king drawn, drink the King\'s Cup.");
        cardlist.add("Make a rule directed at everyone, or an individual, that must be followed for the remainder of the game.");
        cardlist.add("You - Assign a drink to someone.");
        cardlist.add("Me - Take a drink.");
        cardlist.add("Whores - All ladies at the table take a drink.");
        cardlist.add("Beer Bitch - You are now responsible for getting up to get people drinks until the next five is drawn.");
        cardlist.add("Dicks - All gentlemen at the table take a drink.");
        cardlist.add("Heaven - Last person to point to the heavens must drink. You can repeat this action at your discretion until the next seven is drawn.");
        cardlist.add("Date/Mate - Pick a partner to drink with you for the rest of the game.");
        cardlist.add("Rhyme - Say a word, and going around the circle clockwise, all players must rhyme with that word. First person to pause or repeat drinks.");
        cardlist.add("Categories - Pick a theme/category and go around the circle clockwise, listing items from the categories. First person to pause or repeat drinks.");
        cardlist.add("Standing Trial - Each player may ask you any question, if you refuse to answer a question you must drink.");
        cardlist.add("Question Master - Whenever you ask someone a question and they answer, they must drink. You are Question Master until the next queen is drawn.");
        cardlist.add("King\'s Cup - You may add any amount of your drink to the King\'s Cup. If this is the last king drawn, drink the King\'s Cup.");
        cardlist.add("Make a rule directed at everyone, or an individual, that must be followed for the remainder of the game.");
        cardlist.add("You - Assign a drink to someone.");
        cardlist.add("Me - Take a drink.");
        cardlist.add("Whores - All ladies at the table take a drink.");
        cardlist.add("Beer Bitch - You are now responsible for getting up to get people drinks until the next five is drawn.");
        cardlist.add("Dicks - All gentlemen at the table take a drink.");
        cardlist.add("Heaven - Last person to point to the heavens must drink. You can repeat this action at your discretion until the next seven is drawn.");
        cardlist.add("Date/Mate - Pick a partner to drink with you for the rest of the game.");
        cardlist.add("Rhyme - Say a word, and going around the circle clockwise, all players must rhyme with that word. First person to pause or repeat drinks.");
        cardlist.add("Categories - Pick a theme/category and go around the circle clockwise, listing items from the categories. First person to pause or repeat drinks.");
        cardlist.add("Standing Trial - Each player may ask you any question, if you refuse to answer a question you must drink.");
        cardlist.add("Question Master - Whenever you ask someone a question and they answer, they must drink. You are Question Master until the next queen is drawn.");
        cardlist.add("King\'s Cup - You may add any amount of your drink to the King\'s Cup. If this is the last king drawn, drink the King\'s Cup.");
        cardlist.add("Make a rule directed at everyone, or an individual, that must be followed for the remainder of the game.");
        cardlist.add("You - Assign a drink to someone.");
        cardlist.add("Me - Take a drink.");
        cardlist.add("Whores - All ladies at the table take a drink.");
        cardlist.add("Beer Bitch - You are now responsible for getting up to get people drinks until the next five is drawn.");
        cardlist.add("Dicks - All gentlemen at the table take a drink.");
        cardlist.add("Heaven - Last person to point to the heavens must drink. You can repeat this action at your discretion until the next seven is drawn.");
        cardlist.add("Date/Mate - Pick a partner to drink with you for the rest of the game.");
        cardlist.add("Rhyme - Say a word, and going around the circle clockwise, all players must rhyme with that word. First person to pause or repeat drinks.");
        cardlist.add("Categories - Pick a theme/category and go around the circle clockwise, listing items from the categories. First person to pause or repeat drinks.");
        cardlist.add("Standing Trial - Each player may ask you any question, if you refuse to answer a question you must drink.");
        cardlist.add("Question Master - Whenever you ask someone a question and they answer, they must drink. You are Question Master until the next queen is drawn.");
        cardlist.add("King\'s Cup - You may add any amount of your drink to the King\'s Cup. If this is the last king drawn, drink the King\'s Cup.");

    }

    /**
     * Adds the four suits in blocks of 13 (c, d, h, s). Each block ends with the king image that
     * drawCard counts, which lines up with the King's Cup rule that closes each block of
     * buildDeck.
     */
    private void buildImages() {
        images.add(R.raw.c1);
        images.add(R.raw.c2);
        images.add(R.raw.c3);
        images.add(R.raw.c4);
        images.add(R.raw.c5);
        images.add(R.raw.c6);
        images.add(R.raw.c7);
        images.add(R.raw.c8);
        images.add(R.raw.c9);
        images.add(R.raw.c10);
        images.add(R.raw.cj);
        images.add(R.raw.cq);
        images.add(R.raw.ck);
        images.add(R.raw.d1);
        images.add(R.raw.d2);
        images.add(R.raw.d3);
        images.add(R.raw.d4);
        images.add(R.raw.d5);
        images.add(R.raw.d6);
        images.add(R.raw.d7);
        images.add(R.raw.d8);
        images.add(R.raw.d9);
        images.add(R.raw.d10);
        images.add(R.raw.dj);
        images.add(R.raw.dq);
        images.add(R.raw.dk);
        images.add(R.raw.h1);
        images.add(R.raw.h2);
        images.add(R.raw.h3);
        images.add(R.raw.h4);
        images.add(R.raw.h5);
        images.add(R.raw.h6);
        images.add(R.raw.h7);
        images.add(R.raw.h8);
        images.add(R.raw.h9);
        images.add(R.raw.h10);
        images.add(R.raw.hj);
        images.add(R.raw.hq);
        images.add(R.raw.hk);
        images.add(R.raw.s1);
        images.add(R.raw.s2);
        images.add(R.raw.s3);
        images.add(R.raw.s4);
        images.add(R.raw.s5);
        images.add(R.raw.s6);
        images.add(R.raw.s7);
        images.add(R.raw.s8);
        images.add(R.raw.s9);
        images.add(R.raw.s10);
        images.add(R.raw.sj);
        images.add(R.raw.sq);
        images.add(R.raw.sk);
    }
}
