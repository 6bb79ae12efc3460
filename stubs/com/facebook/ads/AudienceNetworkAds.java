// Stand-in for Meta's Audience Network SDK, an ad service: it lets the app's ad code run without
// the network. See README.md.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
