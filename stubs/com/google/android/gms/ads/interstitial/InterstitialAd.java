// Stand-in for the Google Mobile Ads SDK (AdMob) interstitial, an ad service: a load reports later
// on the main thread, loaded unless a test made it fail; show runs the shown and dismissed
// callbacks, or the failed-to-show callback when a test made it fail. See README.md.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static int nextLoadError;
    private static boolean failNextShow;
    private static InterstitialAd shown;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        final int code = nextLoadError;
        nextLoadError = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0)
                loadCallback.onAdLoaded(new InterstitialAd());
            else
                loadCallback.onAdFailedToLoad(new LoadAdError(code, "Ad failed to load: " + code));
        });
    }

    /** For tests: the next load fails with this error code (1 invalid request, 3 no fill). */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /** For tests: the next show fails. */
    public static void failNextShow() {
        failNextShow = true;
    }

    /** For tests: the user clicks the ad last shown. */
    public static void clickShown() {
        shown.callback.onAdClicked();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (failNextShow) {
            failNextShow = false;
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "Ad failed to show"));
            return;
        }
        shown = this;
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
