// Stand-in for the Unity Ads SDK, an ad service. See README.md.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
