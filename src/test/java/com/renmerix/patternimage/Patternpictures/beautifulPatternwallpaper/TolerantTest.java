/*
 * Checks the after-action screen tolerant. Its mode is read from the nicht text, and its chalk
 * button opens the mode's target. Each visit builds a new tolerant and drains the looper. The mode
 * depends on preferences changed by visits, today's total shows, fund and set_or_save_count, so
 * the tests set those keys and count visits in order.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The after-action screen: its modes and what each one opens. */
@RunWith(RobolectricTestRunner.class)
public class TolerantTest {
    @Before
    public void startTheApp() {
        start();
    }

    static ActivityController<tolerant> visit() {
        ActivityController<tolerant> controller = Robolectric.buildActivity(tolerant.class).setup();
        idle();
        return controller;
    }

    static String mode(ActivityController<tolerant> visit) {
        return ((TextView) visit.get().findViewById(R.id.nicht)).getText().toString();
    }

    static Intent opened(ActivityController<tolerant> visit) {
        // Clicks chalk, drains the looper and returns the next started intent, or null if none.
        visit.get().findViewById(R.id.chalk).performClick();
        idle();
        return shadowOf(visit.get()).getNextStartedActivity();
    }

    @Test
    public void theModeFollowsTheVisitsTodaysShowsAndFundAndIsRateWithAdsOff() {
        String rate = setting("they"), link = setting("bodhan"), more = setting("bdsm");
        // With fresh preferences, four visits give rate, link, rate, then more.
        for (String expected : new String[]{rate, link, rate, more})
            assertEquals(expected, mode(visit()));
        // Four shows on today's ships total make the next two visits link, then more.
        prefs().edit().putLong(today("enquire", setting("ships")), 4).apply();
        assertEquals(link, mode(visit()));
        assertEquals(more, mode(visit()));
        // fund at 1 with the total back at 0 gives link.
        prefs().edit().putLong(today("enquire", setting("ships")), 0).putLong("fund", 1).apply();
        assertEquals(link, mode(visit()));

        // A cached config whose share of ad sessions is 0 turns ads off at the next start.
        prefs().edit().putLong("fund", 0).putString("quinn", setting("quinn").replaceAll("\"chintya\":[0-9]+", "\"chintya\":0")).apply();
        // start reads the edited cache, so ads are off. The mode falls back to rate and worldsex
        // is hidden.
        start();
        ActivityController<tolerant> off = visit();
        assertEquals(rate, mode(off));
        assertEquals(View.GONE, off.get().findViewById(R.id.worldsex).getVisibility());
    }

    @Test
    public void linkModeOpensTheDeveloperPageForADigitsOnlyIdElseTheAppPage() {
        // set_or_save_count 1 with a digits-only hectares gives the developer page under pari.
        prefs().edit().putLong("set_or_save_count", 1).putString("hectares", "12345").apply();
        ActivityController<tolerant> link = visit();
        Intent developer = opened(link);
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals(setting("pari") + "12345", developer.getDataString());
        prefs().edit().putString("hectares", "com.example.app").apply();
        // The same activity re-reads hectares on each click, and a dotted id goes under widget.
        assertEquals(setting("widget") + "com.example.app", opened(link).getDataString());
    }

    @Test
    public void rateModeWithoutThePlayStoreOpensTheStoreAppElseTheWebPageAndOnceReviewedComingBackFinishes() {
        ActivityController<tolerant> rate = visit();
        // Coming back before rating does not finish the screen.
        rate.pause().resume();
        assertFalse(rate.get().isFinishing());
        String app = rate.get().getPackageName();
        // No store handler yet, so the web page is opened at catholic plus the package, and fund
        // is set to 1.
        assertEquals(setting("catholic") + app, opened(rate).getDataString());
        assertNull(shadowOf(rate.get()).getNextStartedActivity());
        assertEquals(1, prefs().getLong("fund", 0));
        rate.pause().resume();
        assertTrue(rate.get().isFinishing());

        storeAppHandles(app);
        // Clears intents still queued, so the next read sees only the store intent.
        shadowOf(rate.get()).clearNextStartedActivities();
        // fund 0 with set_or_save_count 2 lead the new visit to rate again. With the handler now
        // registered, the store app gets brushes plus the package.
        prefs().edit().putLong("fund", 0).putLong("set_or_save_count", 2).apply();
        Intent store = opened(visit());
        assertEquals(setting("brushes") + app, store.getDataString());
        assertEquals(setting("gentleman"), store.getComponent().getPackageName());
    }

    @Test
    public void theExitButtonAndTheBackButtonWithNoInterstitialLeftFinishIt() {
        ActivityController<tolerant> exit = visit();
        exit.get().findViewById(R.id.thumbnail).performClick();
        assertTrue(exit.get().isFinishing());
        // With all three tolerant placements spent, worldsex has no interstitial to show and
        // finishes the screen.
        for (String placement : new String[]{"alive", "plato", "athletics"})
            prefs().edit().putLong(today("enquire", setting(placement)), 9999).apply();
        ActivityController<tolerant> back = visit();
        back.get().findViewById(R.id.worldsex).performClick();
        assertTrue(back.get().isFinishing());
    }
}
