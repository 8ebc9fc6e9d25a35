/*
 * Builds Gallry through its full start-up, then replays each comma-separated tap from the taps
 * property and prints the screen state first and after every tap. The main looper is drained after
 * each tap, so work the app posted has run before show reads the views. lastToast persists across
 * show calls, so a toast is reported only on the step that raised it. The yes and no taps press
 * buttons of the latest dialog, so an earlier tap must have opened one.
 */
package us.RalleRa.XXXGallery2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Starts Gallry as Android would and performs the taps named in -Dtaps (photo, plus, yes, no,
// offline), printing what a person would see after each. See the README.
@RunWith(RobolectricTestRunner.class)
public class GallryLauncher {
    private Toast lastToast;

    @Test
    public void run() {
        Gallry gallry = Robolectric.buildActivity(Gallry.class).setup().get();
        show(gallry, "start");
        // With no property set, the default gives one empty entry, and empty entries such as the
        // one in "photo,,yes" are skipped without printing.
        for (String tap : System.getProperty("taps", "").split(",")) {
            // Read before the tap, so yes and no act on the dialog left by the previous step; a
            // name that matches no case still idles and prints.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            switch (tap) {
                case "photo": gallry.findViewById(R.id.frrf1).performClick(); break;
                case "plus": gallry.findViewById(R.id.wewe).performClick(); break;
                case "yes": dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); break;
                case "no": dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); break;
                case "offline":
                    shadowOf((ConnectivityManager) gallry.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
                    break;
                case "": continue;
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(gallry, tap);
        }
    }

    private void show(Gallry gallry, String step) {
        ImageView photo = gallry.findViewById(R.id.frrf1);
        String line = step + ": photo " + gallry.getResources().getResourceEntryName(shadowOf(photo.getDrawable()).getCreatedFromResId())
                + ", unlock button " + (gallry.findViewById(R.id.wewe).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            line += ", dialog \"" + shadowOf(dialog).getTitle() + "\"";
        }
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            line += ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"";
        }
        System.out.println(line + (gallry.isFinishing() ? ", app finished" : ""));
    }
}
