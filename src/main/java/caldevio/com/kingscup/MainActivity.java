/*
 * Start menu that leads to the game or the rules page. onCreate calls Eula.show before inflating
 * the layout. initialize then builds two implicit intents from action strings and routes all three
 * buttons to onClick. The new and continue buttons start the same game intent and differ only in
 * the "key" extra, which Game reads to decide whether onResume restores the saved game.
 */
package caldevio.com.kingscup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity implements View.OnClickListener {

    Button buttonNew;
    Button buttonContinue;
    Button buttonRules;
    String buttonText;
    Intent gamePage;
    Intent rules;
    Bundle basket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eula.show(this);
        setContentView(R.layout.activity_main);
        initialize();
    }

    private void initialize() {
        // One intent object is reused for every click. putExtras merges into it, and each click
        // writes the same "key", so the latest button's value wins.
        gamePage = new Intent("com.example.kingscup.GAME");
        rules = new Intent("com.example.kingscup.RULES");
        buttonNew = findViewById(R.id.bnew);
        buttonContinue = findViewById(R.id.bcontinue);
        buttonRules = findViewById(R.id.brules);

        buttonNew.setOnClickListener(this);
        buttonContinue.setOnClickListener(this);
        buttonRules.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each button id has its own case; any other id falls to default and does nothing.
        switch(view.getId()) {
            case R.id.bnew:
                buttonText = "new";
                basket = new Bundle();
                basket.putString("key", buttonText);
                gamePage.putExtras(basket);
                startActivity(gamePage);
                break;
            case R.id.bcontinue:
                buttonText = "continue";
                basket = new Bundle();
                basket.putString("key", buttonText);
                gamePage.putExtras(basket);
                startActivity(gamePage);
                break;
            case R.id.brules:
                startActivity(rules);
                break;
            default:
                break;
        }
    }

}
