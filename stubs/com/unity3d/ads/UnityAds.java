// Stand-in for the Unity Ads SDK: no ad service is reached. Initialising and loading succeed at
// once; a shown ad is a logcat line naming the placement, then ends as watched on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum UnityAdsInitializationError {}
    public enum UnityAdsLoadError {}
    public enum UnityAdsShowError {}
    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        listener.onUnityAdsAdLoaded(placementId);
    }

    /**
     * Unlike the real SDK, this stub never calls onUnityAdsShowStart or onUnityAdsShowClick, and
     * it ignores showOptions and the activity.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener showListener) {
        Log.i("UnityAds", "ad shown: " + placementId);
        if (showListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
        }
    }
}
