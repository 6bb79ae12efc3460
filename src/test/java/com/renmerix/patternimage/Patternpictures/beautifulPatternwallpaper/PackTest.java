/*
 * Checks the more-apps screen pack after the launcher has stored its settings. Each text view must
 * show its setting, and each app image opens that app's web page. The store button reaches the
 * store app once Run.storeAppHandles makes it resolve the link. Both close paths must finish the
 * screen.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "more apps" screen. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {
    @Test
    public void showsEachAppAndOpensItInTheStoreAppWhenItHandlesTheLinkElseOnTheWeb() {
        start();
        // Registered before pack starts, so the store link for escape resolves to the gentleman
        // package.
        storeAppHandles(setting("escape"));
        pack more = Robolectric.buildActivity(pack.class).setup().get();
        int[] texts = {R.id.homo, R.id.variation, R.id.flows, R.id.volts, R.id.streamline, R.id.kenwood, R.id.genie,
                R.id.dimage, R.id.tablet, R.id.bones, R.id.hour, R.id.fiery, R.id.despite, R.id.test, R.id.shower,
                R.id.recovering, R.id.parole};
        String[] keys = {"networks", "locating", "freed", "ved", "meats", "carson", "reuse", "obesity", "corridors"};
        // The first nine texts show their own keys; the remaining eight all show leroy.
        for (int i = 0; i < texts.length; i++)
            assertEquals(setting(i < keys.length ? keys[i] : "leroy"),
                    ((TextView) more.findViewById(texts[i])).getText().toString());
        int[] images = {R.id.rural, R.id.write, R.id.daivya, R.id.compatible, R.id.huron, R.id.pest, R.id.onyx};
        String[] apps = {"migration", "bump", "queries", "dwaipayan", "namdev", "chandramohan", "regulatory"};
        for (int i = 0; i < images.length; i++) {
            more.findViewById(images[i]).performClick();
            // No handler is registered for these links, so each image opens catholic followed by
            // its app's setting.
            assertEquals(setting("catholic") + setting(apps[i]), shadowOf(more).getNextStartedActivity().getDataString());
        }
        more.findViewById(R.id.stderr).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(setting("brushes") + setting("escape"), store.getDataString());
        // The store intent is aimed at the package registered as its handler.
        assertEquals(setting("gentleman"), store.getComponent().getPackageName());
    }

    @Test
    public void theCloseButtonAndTheExitsHandlerCloseIt() {
        start();
        for (int close : new int[]{R.id.deficits, R.id.exit}) {
            // A fresh pack is built for each close control, because the first one finishes.
            pack more = Robolectric.buildActivity(pack.class).setup().get();
            more.findViewById(close).performClick();
            assertTrue(more.isFinishing());
        }
    }
}
