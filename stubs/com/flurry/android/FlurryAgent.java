// Stand-in for the Flurry analytics SDK: no analytics service is reached; starting it is one
// logcat line.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * The flag is ignored here, while real Flurry uses it to report uncaught exceptions.
         */
        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) {
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.i("FlurryAgent", "started for " + apiKey);
            }
        }
    }
}
