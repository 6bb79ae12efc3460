package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

public class unusual {
    public long shinedown;
    public spotlight income;
}
