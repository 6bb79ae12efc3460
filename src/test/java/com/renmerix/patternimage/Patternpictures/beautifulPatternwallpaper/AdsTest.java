/*
 * Drives the app's interstitial ad logic through AdManager and two screens, then checks the
 * per-day show and click counters it keeps in shared preferences. Before each test the launcher
 * activity is started, and three placement configs are built that differ only in network type and
 * unit id. After each load the main looper is run, so posted ad callbacks land before counts are
 * read. Each test pushes one thing into a set state: placement budget, the frequency fields, a
 * load or show failure, or a click. It then traces the expected counters from there.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper.Run.*;
import static org.junit.Assert.*;

import android.widget.Gallery;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitial ads: placement choice, the three networks, the frequency rule, errors and clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The launcher activity started fresh for each test; counters are read against its context.
     */
    harith activity;
    String admob, audience, unity;

    @Before
    public void startTheApp() {
        activity = start();
        // Each config has six numeric fields, then a network type taken from settings, then a unit
        // id in that network's form. Here that means 3 shows, 2 clicks and a sixth field of 101.
        // Since setUp draws in 1..abhrakasin and HarithTest bounds abhrakasin at 100, 101 is above
        // any draw.
        admob = "3,0,2,0,1,101," + setting("defend") + ",ca-app-pub-1/1";
        audience = "3,0,2,0,1,101," + setting("reminder") + ",1_1";
        unity = "3,0,2,0,1,101," + setting("pant") + ",1#ad";
    }

    /**
     * Today's show count for one placement, read through AdManager rather than from the raw
     * preference key.
     */
    long shows(String placement) {
        return AdManager.todayShowCount(activity, placement);
    }

    @Test
    public void theGalleryAndTolerantShowInterstitialsOfThePlacementsTheyName() {
        // With the first two placements spent today, the gallery's third one is shown.
        prefs().edit().putLong(today("enquire", setting("canoe")), 9999).putLong(today("enquire", setting("regiment")), 9999).apply();
        Gallery gallery = activity.findViewById(R.id.timirbaran);
        // The loop makes thirty-three getView calls cycling positions 0, 1 and 2. The assertions
        // below expect exactly one show, on the fans placement.
        for (int i = 0; i <= 32; i++)
            gallery.getAdapter().getView(i % 3, null, gallery);
        idle();
        String third = setting("fans");
        assertEquals(1, shows(third));
        assertEquals(third, AdManager.lastPlacement());
        // ships holds the day's total across all placements, so it moves with every show.
        assertEquals(1, shows(setting("ships")));

        // tolerant's worldsex button shows the alive placement, taking the total to 2. Because an
        // ad was shown the screen stays open, unlike TolerantTest where no placement is left and
        // the same button finishes.
        tolerant after = Robolectric.buildActivity(tolerant.class).setup().get();
        idle();
        after.findViewById(R.id.worldsex).performClick();
        assertEquals(1, shows(setting("alive")));
        assertEquals(2, shows(setting("ships")));
        assertFalse(after.isFinishing());
    }

    @Test
    public void placementConfigReadsAFullConfigAndZeroesAShortOrNonNumericOne() {
        // Spaces around fields are trimmed, a zero fifth field reads as 1 and the type is
        // lower-cased. So this config yields 4,5,6,7,1,9, then admob, then the unit id.
        PlacementConfig full = new PlacementConfig(" 4, 5 ,6,7,0,9,AdMob,ca-app-pub-1/2");
        assertArrayEquals(new long[]{4, 5, 6, 7, 1, 9},
                new long[]{full.maxShows, full.burr, full.maxClicks, full.budgetary, full.reproduced, full.pembroke});
        assertEquals("admob", full.type);
        assertEquals("ca-app-pub-1/2", full.unitId);
        // These configs lack the unit id, or have a non-numeric first, fourth or fifth field, or
        // an empty sixth one. All of them leave maxShows, maxClicks and pembroke at zero and the
        // unit id empty.
        for (String config : new String[]{"4,5,6,7,1,9,admob", "x,5,6,7,1,9,admob,ca-app-pub-1/2",
                "4,5,6,x,1,9,admob,ca-app-pub-1/2", "4,5,6,7,x,9,admob,ca-app-pub-1/2", "4,5,6,7,1,,admob,ca-app-pub-1/2"}) {
            PlacementConfig empty = new PlacementConfig(config);
            assertEquals(0, empty.maxShows + empty.maxClicks + empty.pembroke);
            assertEquals("", empty.unitId);
        }
    }

    @Test
    public void theFirstPlacementWithBudgetLeftTodayIsShown() {
        // true asks for the ad to be shown once loaded. The call returns true because p1 still has
        // budget.
        assertTrue(AdManager.loadInterstitial(activity, "p1", admob, "p2", audience, "p3", unity, true));
        idle();
        assertEquals(1, shows("p1"));
        // Spent by shows (at maxShows), then by clicks (at maxClicks): the next placement is shown.
        prefs().edit().putLong(today("enquire", "p1"), 3).apply();
        // p1 now sits at its maxShows of 3, so p2 is chosen and shown.
        AdManager.loadInterstitial(activity, "p1", admob, "p2", audience, "p3", unity, true);
        idle();
        assertEquals(1, shows("p2"));
        // Two clicks reach p2's maxClicks of 2, spending it, so p3 is next.
        prefs().edit().putLong(today("rosen", "p2"), 2).apply();
        AdManager.loadInterstitial(activity, "p1", admob, "p2", audience, "p3", unity, true);
        idle();
        assertEquals(1, shows("p3"));
        prefs().edit().putLong(today("enquire", "p3"), 3).apply();
        // With all three spent, both load and show return false and nothing is counted.
        assertFalse(AdManager.loadInterstitial(activity, "p1", admob, "p2", audience, "p3", unity, true));
        assertFalse(AdManager.showInterstitial(activity, "p1", admob, "p2", audience, "p3", unity));
    }

    @Test
    public void eachNetworkCountsOneShowAndOneClickForThePlacementAndInTheTotal() {
        String total = setting("ships");
        String[] configs = {admob, audience, unity};
        // Each network's test double fires the click callback of the ad it showed last.
        Runnable[] clicks = {InterstitialAd::clickShown, com.facebook.ads.InterstitialAd::clickShown, UnityAds::clickShown};
        for (int i = 0; i < 3; i++) {
            AdManager.loadInterstitial(activity, "n" + i, configs[i], null, null, null, null, true);
            idle();
            clicks[i].run();
            assertEquals(1, shows("n" + i));
            // After network i, the shared total reads i + 1 for both shows and clicks.
            assertEquals(i + 1, shows(total));
            assertEquals(1, clicks("n" + i));
            assertEquals(i + 1, clicks(total));
        }
    }

    @Test
    public void aShownUnityAdIsLoadedAgainBeforeTheNextShowAndAFailedAdMobShowBlocksNoLaterShow() {
        // false loads without showing, so the shows below are the explicit showInterstitial calls.
        AdManager.loadInterstitial(activity, "u", unity, null, null, null, null, false);
        idle();
        AdManager.showInterstitial(activity, "u", unity, null, null, null, null);
        // The first show used the loaded Unity ad. This second one finds it spent and counts only
        // after the reload posted to the looper runs at idle.
        AdManager.showInterstitial(activity, "u", unity, null, null, null, null);
        assertEquals(1, shows("u"));
        idle();
        assertEquals(2, shows("u"));

        // The first AdMob show fails, yet the second load still shows. The count of 2 covers both
        // attempts.
        InterstitialAd.failNextShow();
        AdManager.loadInterstitial(activity, "a", admob, null, null, null, null, true);
        idle();
        AdManager.loadInterstitial(activity, "a", admob, null, null, null, null, true);
        idle();
        assertEquals(2, shows("a"));
    }

    @Test
    public void theFrequencyRuleSkipsThenShowsEveryFrequencyCallWhileTheDrawIsBelowUpto() {
        String key = setting("canoe");
        // Skip 2 and frequency 2 let calls 3 and 5 show; upto 1 is not above setUp's draw (1 or more).
        String[] upto = {"101", "101", "1", "101", "101"};
        // Calls 1 to 5 all use 2 and 2 in the fourth and fifth fields. Call 3 would pass the
        // frequency rule, but its upto of 1 is not above the draw. So the count stays 0 until call
        // 5 shows.
        long[] expected = {0, 0, 0, 0, 1};
        for (int call = 1; call <= 5; call++) {
            AdManager.loadInterstitial(activity, key, "9,0,9,2,2," + upto[call - 1] + "," + setting("defend") + ",ca-app-pub-1/1",
                    null, null, null, null, true);
            idle();
            assertEquals("call " + call, expected[call - 1], shows(key));
        }
    }

    @Test
    public void noFillOrInvalidRequestRulesThePlacementOutForTodayAndTriesTheNext() {
        // AdMob load code 3 rules p1 out for today, and its count jumps to 9999. p2 then loads and
        // is shown.
        InterstitialAd.failNextLoad(3);
        AdManager.loadInterstitial(activity, "p1", admob, "p2", audience, "p3", unity, true);
        idle();
        assertEquals(9999, shows("p1"));
        assertEquals(1, shows("p2"));

        // The Audience Network code 1203 does the same to q1, and AdMob serves q2.
        com.facebook.ads.InterstitialAd.failNextLoad(1203);
        AdManager.loadInterstitial(activity, "q1", audience, "q2", admob, null, null, true);
        idle();
        assertEquals(9999, shows("q1"));
        assertEquals(1, shows("q2"));

        // Code 2 neither rules r1 out nor moves on to r2, so both counts stay 0.
        InterstitialAd.failNextLoad(2);
        AdManager.loadInterstitial(activity, "r1", admob, "r2", audience, null, null, true);
        idle();
        assertEquals(0, shows("r1"));
        assertEquals(0, shows("r2"));
    }
}
