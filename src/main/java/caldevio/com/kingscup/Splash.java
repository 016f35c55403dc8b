/*
 * Shows the splash layout for about three seconds, then opens the main menu. The wait runs on a
 * separate thread, which leaves the UI thread free to draw the splash.
 */
package caldevio.com.kingscup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Thread timer = new Thread()
        {
            @Override
            public void run() {
                try {
                    sleep(3000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // Placed in finally so the menu still opens when the sleep is interrupted.
                    Intent openMainActivity = new Intent("com.example.kingscup.MAINACTIVITY");
                    startActivity(openMainActivity);
                }
            }
        };
        timer.start();
    }
}
