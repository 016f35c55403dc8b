/*
 * Page that shows a fixed paragraph of play instructions and a back button. The back button starts
 * the main menu through its action string instead of finishing this activity.
 */
package caldevio.com.kingscup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Rules extends Activity {

    TextView rulesText;
    Button buttonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules);
        rulesText = findViewById(R.id.textRules);
        // The instructions are set in code, so any change to them is made here rather than in the
        // layout.
        rulesText.setText("Place a cup in the middle of the table: this is known as the King\'s Cup. Draw cards by clicking on the card on the screen. A new card will be randomly generated. Rotate around the table clockwise, picking a new card each time until the final King is drawn or until the deck is fully used, if you prefer. If you have house rules for certain cards, simply ignore our card descriptions for those cards and use your own rule. ");

        buttonBack = findViewById(R.id.bback);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openMainActivity = new Intent("com.example.kingscup.MAINACTIVITY");
                startActivity(openMainActivity);
            }
        });
    }
}
