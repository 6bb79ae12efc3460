// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service. See README.md.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
