// Stand-in for the Unity Ads SDK: no ad service is reached. Initialising and loading always
// succeed at once, and a shown ad is one logcat line naming the placement.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class UnityAds {
    public enum UnityAdsInitializationError {}
    public enum UnityAdsLoadError {}

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        listener.onUnityAdsAdLoaded(placementId);
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener showListener) {
        Log.i("UnityAds", "ad shown: " + placementId);
    }
}
