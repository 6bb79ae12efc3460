// Stand-in for the Unity Ads SDK, an ad service: initialize and load report later on the main
// thread; show runs the show start and complete callbacks. See README.md.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsShowCompletionState { COMPLETED }

    public enum UnityAdsShowError {}

    public enum UnityAdsLoadError {}

    public enum UnityAdsInitializationError {}

    private static String shownPlacement;
    private static IUnityAdsShowListener shownListener;

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        shownPlacement = placementId;
        shownListener = listener;
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }

    /** For tests: the user clicks the ad last shown. */
    public static void clickShown() {
        shownListener.onUnityAdsShowClick(shownPlacement);
    }
}
