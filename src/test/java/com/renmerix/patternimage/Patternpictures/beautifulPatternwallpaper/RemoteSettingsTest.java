/*
 * Checks how startup syncs the ad settings with the Firebase node at Run.node. A node without
 * shinedown gets the local defaults uploaded. A node whose shinedown is one above the local
 * devotion value replaces the cached config. An equal value, or no network, leaves the cache in
 * use.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad settings node: upload when missing, pull when newer, keep the cache otherwise. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @Before
    public void startWithAnEmptyNode() {
        // The first start stores the local settings, then the node is emptied so each test begins
        // with no remote data.
        start();
        node().setValue(null);
    }

    @After
    public void emptyTheNode() {
        // Empties the node again so data written here does not reach the next test.
        node().setValue(null);
    }

    @Test
    public void aNodeWithoutShinedownGetsTheLocalDefaults() {
        start();
        RemoteSettings uploaded = read(node());
        // The upload maps abhrakasin to shinedown, the warfare placements to income's winme fields
        // and mithilesh to chintya.
        assertEquals(Long.parseLong(setting("abhrakasin")), uploaded.shinedown);
        assertEquals(setting("warfare11"), uploaded.income.winme11);
        assertEquals(setting("warfare23"), uploaded.income.winme23);
        assertEquals(Long.parseLong(setting("mithilesh")), uploaded.income.chintya);
    }

    @Test
    public void aNewerNodeIsPulledAndAppliedAndAnEqualOneLeavesTheCache() {
        start();
        String cached = setting("quinn");
        long local = prefs().getLong("devotion", 0);
        // Only chintya changes and shinedown still equals devotion. So the cached quinn JSON is
        // kept and ads stay on.
        node().child("income").child("chintya").setValue(0);
        start();
        assertEquals(cached, setting("quinn"));
        assertTrue(AdManager.adsEnabled);

        // With shinedown one above devotion, start pulls the node. devotion takes its value, quinn
        // becomes the income object as Gson JSON, and the chintya of 0 turns ads off.
        node().child("shinedown").setValue(local + 1);
        start();
        assertEquals(local + 1, prefs().getLong("devotion", 0));
        assertEquals(new Gson().toJson(read(node()).income), setting("quinn"));
        assertFalse(AdManager.adsEnabled);
    }

    @Test
    public void offlineTheCachedConfigAloneIsUsed() {
        // With no active network nothing is uploaded, yet startup builds a new admob ad from the
        // cached config.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Object before = AdManager.admobAd;
        start();
        assertNull(read(node()));
        assertNotNull(AdManager.admobAd);
        assertNotSame(before, AdManager.admobAd);
    }
}
