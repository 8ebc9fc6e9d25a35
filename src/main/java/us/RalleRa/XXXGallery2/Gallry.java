/*
 * Shows nine bundled photos one at a time, advancing on each tap of the main image, and mixes in
 * ad prompts and a rating request. onCreate starts Unity Ads, Flurry and StartApp, loads two Unity
 * interstitial placements whose load callbacks set the readiness flags, then wires the image and
 * plus click handlers. The image handler moves current forward, offers the unlock button and an ad
 * on every third position, and asks for a rating midway through the cycle. ads() picks a ready
 * Unity placement or falls back to StartApp, and a completed Unity ad sets showAll through
 * rewardUser.
 */
package us.RalleRa.XXXGallery2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class Gallry extends Activity {
    private ImageView image, plus;
    private SharedPreferences prefs;
    // ads are only shown after this point in time (epoch millis)
    long adsAfter= 1696654800000L;
    /**
     * Set only by rewardUser; once true, the plus button stays hidden on later third positions.
     */
    boolean showAll=false;
    String reward="YOUR_AD_UNIT_ID";
    Context context=this;

    /**
     * Index into drawables; it starts at 0, but the first tap moves it to 1 before anything is
     * drawn.
     */
    private int current=0;
    private int[] drawables = {R.drawable.q9,R.drawable.q2,R.drawable.q3,R.drawable.q4,R.drawable.q5,R.drawable.q6,R.drawable.q7,R.drawable.q8,R.drawable.q1};


    Activity activity = this;
    /**
     * Each flag turns true when its placement finishes loading in onCreate; ads() tests them
     * before showing anything.
     */
    boolean unityReady=false;
    boolean unityReady2=false;
    /**
     * Tries the placements in a fixed order: the first Unity placement if loaded, else the second,
     * else a StartApp ad. The listener reaches Unity only, so a null listener means the ad is
     * shown with no completion handling.
     */
    private void ads(IUnityAdsShowListener listener) {
        // No ad of any kind is shown up to and including adsAfter.
        if (System.currentTimeMillis()<=adsAfter) {
            return;
        }
        if (unityReady) {
            UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), listener);
            return;
        }
        if (unityReady2) {
            UnityAds.show(activity, "Android_Interstitial", new UnityAdsShowOptions(), listener);
            return;
        }
        StartAppAd.showAd(activity);  
    }
    /**
     * Before adsAfter, ads() returns without showing anything, so the listener never fires and the
     * toast appears with no unlock.
     */
    private void showRewarded() {
        Toast.makeText(getApplicationContext(),"Install this app/game to unlock photos", Toast.LENGTH_LONG).show();
        // Unlocks only when a Unity ad is watched to its end; StartApp's ad reports no end.
        ads(new IUnityAdsShowListener() {
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) rewardUser();
            }
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            }
            public void onUnityAdsShowStart(String placementId) {
            }
            public void onUnityAdsShowClick(String placementId) {
            }
        });
    }

    /**
     * Must run after onCreate has assigned plus, since it hides that view.
     */
    private void rewardUser() {
		showAll=true;
        plus.setVisibility(View.GONE);
	}

	/**
	 * A null NetworkInfo, meaning no active network, counts as offline.
	 */
	public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gallry);
        UnityAds.initialize(this.getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

                // Both loads start only after initialization succeeds; if initialization fails,
                // neither flag is set and ads() falls through to StartApp.
                UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        unityReady=true;
                    }
                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    }
                });

                UnityAds.load("Android_Interstitial", new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        unityReady2=true;
                    }
                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    }
                });
            }
            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(this, "YOUR_FLURRY_API_KEY");
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);

        StartAppAd.disableSplash();
        // Preferences are keyed by package name; the "a" entry records that the user accepted the
        // rating prompt.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        image = findViewById(R.id.frrf1);
        image.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The dialog is only shown on top: the rest of the handler still advances and
                // redraws the photo, and pressing the button finishes the activity.
                if(!isOnline()){
                    new AlertDialog.Builder(context)
                            .setTitle("No Internet")
                            .setMessage("Please TURN ON THE INTERNET to use this app")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Gallry.this.finish();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                // The index wraps within 0..8, so with nine images a tap at 8 goes to 0.
                current+=1;
                if(current==drawables.length){
                    current=0;
                }
                // True for positions 3, 6 and 0, so an unlock prompt and an ad come on every third
                // tap of the cycle.
                if(current%3==0){
                    if(!showAll)
                        plus.setVisibility(View.VISIBLE);
                    else
                        plus.setVisibility(View.GONE);

                    showRewarded();
                } else {
                    plus.setVisibility(View.GONE);
                }
                refreshPhoto();
                // With nine images the integer half is 4, so the rating prompt comes when the
                // fifth image is shown, once per pass, until "a" is stored.
                if(current==drawables.length/2) {
                    if(!prefs.getBoolean("a", false)){
                        askAboutRate();
                    }
                }
            }
        });

        plus = findViewById(R.id.wewe);
        // The plus handler is wired after the image handler but before any tap can occur, so the
        // image handler can safely use plus.
        plus.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("Unlock")
                        .setMessage("Would you like to unlock all photos? If yes - download app from our advertisements!")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining still shows an ad with no reward, then performClick
                                // runs the image handler so the gallery moves to the next photo.
                                ads(null);
                                image.performClick();
                            }
                        })
                        .setPositiveButton("Show ads", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showRewarded();
                            }
                        }).show();
            }
        });
    }



    /**
     * current is kept within the array bounds by the wrap in the image handler.
     */
    private void refreshPhoto() {
        image.setImageResource(drawables[current]);
    }

    /**
     * Only the Yes button stores "a", so choosing No shows an ad and the prompt returns on the
     * next pass through position 4.
     */
    public void askAboutRate(){
        new AlertDialog.Builder(context)
                .setTitle("Rating")
                .setMessage("Would you like to rate our app?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ads(null);
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        try
                        {
                            // NEW_TASK lets the store page open in its own task; if no app handles
                            // the market URI, the catch shows an ad instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            context.startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            ads(null);
                        }
                        // The flag is written whether or not the store opened, so a failed launch
                        // still stops later prompts; commit writes synchronously.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("a", true);
                        editor.commit();
                    }
                }).show();
    }
}
