/*
 * Keeps an activity behind an agreement dialog until a boolean in a private preferences file is
 * set, and checks that flag first so the dialog is not built once it is set. The dialog text comes
 * from a UTF-8 text asset, read whole only when the flag is unset. A missing asset surfaces as an
 * unchecked exception from show, so the caller's start fails.
 */
package caldevio.com.kingscup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the end-user agreement, read from the EULA asset, until it is accepted. Accept records the
 * answer in the app's preferences; Refuse closes the activity and records nothing, so the next
 * start asks again.
 */
class Eula {

    private static final String ASSET_EULA = "EULA";
    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    static void show(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
        // The default of false means a fresh install, or cleared app data, shows the agreement
        // again.
        if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.eula_title);
        builder.setMessage(readEula(activity));
        // Without this, back or a touch outside could dismiss the dialog with neither choice made,
        // so nothing would be recorded and the activity would stay open.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes before returning, so a new activity started right after sees the
                // flag.
                preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
            }
        });
        builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.show();
    }

    private static String readEula(Activity activity) {
        try (InputStream in = activity.getAssets().open(ASSET_EULA)) {
            // Reads the whole asset and decodes it as UTF-8, so non-ASCII text in the agreement
            // shows as written.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapping the IOException keeps show free of checked exceptions, so a missing asset
            // fails the show call itself.
            throw new IllegalStateException("The agreement is missing from the app's assets", e);
        }
    }
}
