/*
 * A plain data holder with no behaviour: public, mutable long and String fields that start at zero
 * and null until assigned. The String fields include three numbered groups of six, 11–16, 21–26
 * and 31–36.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

public class AdSettings {
    public long fraudulent;
    public long beige ;
    public long chintya ;
    public String teaches;
    public long wlan;
    public String hitachi;
    public String clara;
    public String winme11;
    public String winme12;
    public String winme13;
    public String winme14;
    public String winme15;
    public String winme16;

    public String winme21;
    public String winme22;
    public String winme23;
    public String winme24;
    public String winme25;
    public String winme26;

    public String winme31;
    public String winme32;
    public String winme33;
    public String winme34;
    public String winme35;
    public String winme36;

    public String hosts;

    public long climate;
}
