/*
 * Parses one comma-separated string into six long counters, a lowercase type and a unit id. If the
 * input has fewer than eight fields or any of the first six is not a whole number, every counter
 * is zero and both strings are empty.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

public class PlacementConfig {
    String unitId;
    String type;
    long budgetary;
    long burr;
    long pembroke;
    long maxShows;
    long reproduced;
    long maxClicks;


    /**
     * Returns true only when Long.parseLong accepts s. It returns false for an empty string,
     * decimals and values outside the long range.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public PlacementConfig(String unstable) {

        // A null argument throws here. split drops trailing empty fields, so a trailing comma does
        // not add one.
        String[] atlas = unstable.split(",");
        if (atlas.length > 7) {
            // Spaces are removed before checking, so "1 2" reads as 12. Fields past index 7 are
            // ignored.
            if (isNumeric(atlas[0].replace(" ", ""))
                    && isNumeric(atlas[1].replace(" ", ""))
                    && isNumeric(atlas[2].replace(" ", ""))
                    && isNumeric(atlas[3].replace(" ", ""))
                    && isNumeric(atlas[4].replace(" ", ""))
                    && isNumeric(atlas[5].replace(" ", ""))) {
                maxShows = Long.parseLong(atlas[0].replace(" ", ""));
                burr = Long.parseLong(atlas[1].replace(" ", ""));
                maxClicks = Long.parseLong(atlas[2].replace(" ", ""));
                budgetary = Long.parseLong(atlas[3].replace(" ", ""));
                reproduced = Long.parseLong(atlas[4].replace(" ", ""));
                // Only a successful parse raises this value to at least 1. Both fallback branches
                // leave it at 0.
                if(reproduced < 1l)
                    reproduced = 1l;
                pembroke = Long.parseLong(atlas[5].replace(" ", ""));
                // Example: "10,2,5,100,0,3, Banner ,abc" gives maxShows 10, burr 2, maxClicks 5,
                // budgetary 100, reproduced 1, pembroke 3, type "banner" and unitId "abc".
                type = atlas[6].replace(" ", "").toLowerCase();
                unitId = atlas[7].replace(" ", "");
            } else {
                maxShows = 0l;
                burr = 0l;
                maxClicks = 0l;
                budgetary = 0l;
                reproduced = 0l;
                pembroke = 0l;
                type = "";
                unitId = "";
            }
        } else {
            maxShows = 0l;
            burr = 0l;
            maxClicks = 0l;
            budgetary = 0l;
            reproduced = 0l;
            pembroke = 0l;
            type = "";
            unitId = "";
        }
    }

}
