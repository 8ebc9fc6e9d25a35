// Stand-in for the StartApp SDK: no ad service is reached, and a shown ad is one logcat line.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartApp", "ad shown: interstitial");
    }

    /**
     * Real StartApp turns off its splash ad; this stub only logs.
     */
    public static void disableSplash() {
        Log.i("StartApp", "splash disabled");
    }
}
