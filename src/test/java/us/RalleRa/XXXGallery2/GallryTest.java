/*
 * Checks Gallry's screen, dialogs, toasts and ad calls with Robolectric, against SDK stubs that
 * only write logcat lines. Each test gets a freshly started activity from start. The helpers read
 * the shown photo and the unlock button, click views or dialog buttons and then drain the main
 * looper, and collect the logged "ad shown" lines as the record of ads. Draining matters because
 * the Unity stub reports an ad as watched through a posted task, so state that depends on a
 * finished ad changes only after idle.
 */
package us.RalleRa.XXXGallery2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GallryTest {
    /**
     * Compared with assertEquals, so it must match Gallry's text exactly.
     */
    private static final String UNLOCK_TOAST = "Install this app/game to unlock photos";
    private Gallry gallry;

    @Before
    public void start() {
        gallry = Robolectric.buildActivity(Gallry.class).setup().get();
    }

    private String photo() {
        ImageView image = gallry.findViewById(R.id.frrf1);
        // The drawable's source resource id is turned into its entry name, such as q9.
        return gallry.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private boolean unlockButtonShown() {
        return gallry.findViewById(R.id.wewe).getVisibility() == View.VISIBLE;
    }

    private void tap(int viewId, int times) {
        for (int i = 0; i < times; i++) {
            gallry.findViewById(viewId).performClick();
            // Idles after every click, so a posted ad completion lands before the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AlertDialog dialog(String title) {
        // If no dialog has been shown, this is null and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> ads() {
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Kept as tag plus message, such as "UnityAds: ad shown: Interstitial_Android", so
            // tests also see which SDK and placement showed the ad.
            if (item.msg.startsWith("ad shown")) ads.add(item.tag + ": " + item.msg);
        }
        return ads;
    }

    @Test
    public void startsFullScreenOnQ9WithUnlockButtonAndStartsTheSdks() {
        assertTrue(gallry.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((gallry.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("q9", photo());
        assertTrue(unlockButtonShown());
        assertTrue(gallry.unityReady && gallry.unityReady2);
        // The Flurry stub logs only when logging was enabled on the builder, so one line means a
        // single start with logging on.
        assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());
        // Order matters: the consent line, with type pas, comes before the splash line.
        assertEquals("consent pas: true", ShadowLog.getLogsForTag("StartApp").get(0).msg);
        assertEquals("splash disabled", ShadowLog.getLogsForTag("StartApp").get(1).msg);
    }

    @Test
    public void photoTapsShowTheNineInOrderAndWrap() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            tap(R.id.frrf1, 1);
            shown.add(photo());
        }
        // The first screen shows q9, so nine taps run q2 to q8, then q1, and end back on q9.
        assertEquals(List.of("q2", "q3", "q4", "q5", "q6", "q7", "q8", "q1", "q9"), shown);
    }

    @Test
    public void everyThirdPhotoShowsToastAndAdAndUnlocksWhenItEnds() {
        tap(R.id.frrf1, 2);
        assertNull(ShadowToast.getLatestToast());
        // Clicked without idling, to see the state before the posted ad completion: the button is
        // still shown and showAll is still false.
        gallry.findViewById(R.id.frrf1).performClick();
        assertTrue(unlockButtonShown() && !gallry.showAll);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unlockButtonShown());
        assertEquals(UNLOCK_TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("UnityAds: ad shown: Interstitial_Android"), ads());
        assertTrue(gallry.showAll);
        // Six more taps make taps six and nine, each a third tap, so there are three toasts and
        // three ads in all.
        tap(R.id.frrf1, 6);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(3, ads().size());
    }

    @Test
    public void unlockButtonNoShowsAdThenAdvances() {
        tap(R.id.wewe, 1);
        press(dialog("Unlock"), AlertDialog.BUTTON_NEGATIVE);
        // No shows one ad and moves from q9 to q2, with no unlock toast.
        assertEquals(1, ads().size());
        assertEquals("q2", photo());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ratingYesOpensTheMarketAndNeverAsksAgain() {
        // The fourth tap reaches q5 and opens the Rating dialog; the third tap has already shown
        // one ad.
        tap(R.id.frrf1, 4);
        assertEquals("q5", photo());
        press(dialog("Rating"), AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(gallry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=us.RalleRa.XXXGallery2", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Still one ad, so Yes itself shows none when the market intent starts.
        assertEquals(1, ads().size());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Nine more taps come back to q5 with no new dialog, so the rating is not asked again.
        tap(R.id.frrf1, 9);
        assertEquals("q5", photo());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingYesWithNoMarketAppShowsAdAndStillStores() {
        // Makes startActivity throw when nothing resolves the intent, which sends Gallry down its
        // no-market path.
        shadowOf(gallry.getApplication()).checkActivities(true);
        tap(R.id.frrf1, 4);
        press(dialog("Rating"), AlertDialog.BUTTON_POSITIVE);
        // One ad comes from the third tap and one from the failed market launch, and preference a
        // is still stored as true.
        assertEquals(2, ads().size());
        assertTrue(gallry.getSharedPreferences(gallry.getPackageName(), Context.MODE_PRIVATE).getBoolean("a", false));
    }

    @Test
    public void ratingNoShowsAdAndAsksAgainNextPass() {
        tap(R.id.frrf1, 4);
        press(dialog("Rating"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, ads().size());
        tap(R.id.frrf1, 9);
        dialog("Rating");
    }

    @Test
    public void offlineTapOpensNoInternetDialogWhoseButtonClosesTheApp() {
        shadowOf((ConnectivityManager) gallry.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.frrf1, 1);
        AlertDialog dialog = dialog("No Internet");
        // The dialog is not cancelable, and the app keeps running until its button is pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(gallry.isFinishing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(gallry.isFinishing());
    }

    @Test
    public void unlockShowAdsWaitsForAdsAfterThenTakesTheFirstLoadedUnityPlacementElseStartApp() {
        long adsAfter = gallry.adsAfter;
        // With adsAfter at Long.MAX_VALUE, Unlock Yes shows no ad and leaves the button and
        // showAll as they were.
        gallry.adsAfter = Long.MAX_VALUE;
        showAdsFromUnlock();
        assertEquals(List.of(), ads());
        assertTrue(unlockButtonShown() && !gallry.showAll);
        gallry.adsAfter = adsAfter;
        // Once restored, the same steps show the first Unity placement and unlock, yet the photo
        // stays q9.
        showAdsFromUnlock();
        assertEquals(UNLOCK_TOAST, ShadowToast.getTextOfLatestToast());
        assertFalse(unlockButtonShown());
        assertEquals("q9", photo());
        // Marking each Unity placement not ready moves the choice on, first to the second
        // placement, then to StartApp.
        gallry.unityReady = false;
        showAdsFromUnlock();
        gallry.unityReady2 = false;
        showAdsFromUnlock();
        assertEquals(List.of("UnityAds: ad shown: Interstitial_Android", "UnityAds: ad shown: Android_Interstitial",
                "StartApp: ad shown: interstitial"), ads());
    }

    private void showAdsFromUnlock() {
        tap(R.id.wewe, 1);
        press(dialog("Unlock"), AlertDialog.BUTTON_POSITIVE);
    }
}
