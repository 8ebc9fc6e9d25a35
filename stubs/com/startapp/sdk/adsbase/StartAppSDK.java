// Stand-in for the StartApp SDK: the consent is only written to logcat.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * The timestamp is ignored, unlike in the real SDK.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.i("StartApp", "consent " + consentType + ": " + enabled);
    }
}
