/*
 * Pairs a long value with an AdSettings instance, both as public mutable fields.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

public class RemoteSettings {
    public long shinedown;
    public AdSettings income;
}
