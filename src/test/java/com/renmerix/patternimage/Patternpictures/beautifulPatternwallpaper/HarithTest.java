/*
 * Exercises the launcher screen harith under Robolectric with native graphics, so bitmaps decode
 * and their pixels can be read. Each test starts the activity through Run.start, which drains the
 * main looper so startup work finishes. It then clicks views and checks preferences, the shadow
 * WallpaperManager, started intents and written files or streams. The three wallpapers are told
 * apart by the colour at pixel (5, 5): RED, GREEN and BLUE for gallery positions 0, 1 and 2.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

/** The gallery screen: start, preview, set, save, share and the banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HarithTest {
    /**
     * Expected pixel colours of the wallpapers at positions 0, 1 and 2. JPEG round trips are
     * compared with a delta; bitmaps set directly are compared exactly.
     */
    static final int RED = 0xFFE53935, GREEN = 0xFF43A047, BLUE = 0xFF1E88E5;

    @Test
    public void startLoadsTheSettingsAndShowsEveryWallpaperAndTheBanner() {
        harith activity = start();
        // These settings must be present and all digits; a missing one reads as "" and fails the
        // match.
        for (String key : Arrays.asList("abhrakasin", "grounded", "contents", "managing", "erie", "farmers", "mithilesh"))
            assertTrue(key, setting(key).matches("[0-9]+"));
        // abhrakasin bounds each placement's draw and must lie in 1..100.
        int bound = Integer.parseInt(setting("abhrakasin"));
        assertTrue(bound >= 1 && bound <= 100);
        for (String key : Arrays.asList("earl", "monopoly", "jacks", "hectares", "floral", "downward", "listeners",
                "pugal", "fellow", "cervical", "lady", "bodhan", "bdsm", "they", "ziya", "owning", "pari", "widget",
                "brushes", "catholic", "gentleman", "networks", "locating", "freed", "ved", "meats", "carson",
                "reuse", "obesity", "corridors", "leroy", "migration", "bump", "queries", "dwaipayan", "namdev",
                "chandramohan", "regulatory", "escape", "francs"))
            assertFalse(key, setting(key).isEmpty());
        assertEquals("drawable", setting("rainy"));
        assertTrue(setting("makul").endsWith(".jpg"));
        assertNotEquals(setting("tenders"), setting("arokya"));
        // Each group must hold distinct values, so no two placement keys or network types share a
        // value.
        assertEquals(5, distinct("insight", "shivesh", "camel", "little", "chronicles"));
        assertEquals(7, distinct("canoe", "regiment", "fans", "alive", "plato", "athletics", "ships"));
        assertEquals(3, distinct("defend", "reminder", "pant"));
        // The six placements cover the three networks, each unit id in its network's form.
        String[] forms = {"ca-app-pub-[0-9]+/[0-9]+", "[0-9]+_[0-9]+", "[0-9]+#.+"};
        for (String key : Arrays.asList("warfare11", "warfare12", "warfare13", "warfare21", "warfare22", "warfare23")) {
            PlacementConfig placement = new PlacementConfig(setting(key));
            // The type's index among the three network settings picks the unit id form to match.
            // An unknown type gives -1 and fails the check.
            int network = Arrays.asList(setting("defend"), setting("reminder"), setting("pant")).indexOf(placement.type);
            assertTrue(key, network >= 0 && placement.unitId.matches(forms[network]) && placement.maxShows > 0);
        }
        // setUp stores one "prot" draw in 1..abhrakasin for each placement key.
        for (String key : Arrays.asList("canoe", "regiment", "fans", "alive", "plato", "athletics")) {
            // A missing draw reads as 0 and fails the lower bound.
            long draw = prefs().getLong("prot" + setting(key), 0);
            assertTrue(key, draw >= 1 && draw <= bound);
        }
        assertNotNull(AdManager.admobAd);
        Gallery gallery = activity.findViewById(R.id.timirbaran);
        String[] names = activity.getResources().getStringArray(R.array.thakur);
        assertEquals(3, names.length);
        assertEquals(names.length, gallery.getAdapter().getCount());
        // The thakur and price arrays must match, and their length is the gallery's item count.
        assertEquals(Arrays.asList(names), Arrays.asList(activity.getResources().getStringArray(R.array.price)));
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.mystical)).getText().toString());
    }

    /**
     * Counts the distinct values of the given settings. Missing settings all read as "" and so
     * collide with one another.
     */
    static int distinct(String... keys) {
        HashSet<String> values = new HashSet<>();
        for (String key : keys)
            values.add(setting(key));
        return values.size();
    }

    @Test
    public void selectingAThumbnailPreviewsItsWallpaper() {
        // AsyncTasks run inline on the calling thread, so the preview bitmap is decoded before the
        // looper is even drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        harith activity = start();
        ((Gallery) activity.findViewById(R.id.timirbaran)).setSelection(1);
        idle();
        ImageView preview = activity.findViewById(R.id.svcd);
        // Position 1 is the GREEN wallpaper.
        assertEquals(GREEN, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void eachTargetSetsItsScreensAndOpensTolerantAndCancelSetsNothing() {
        harith activity = start();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        Gallery gallery = activity.findViewById(R.id.timirbaran);
        // Cancel, then home with the first wallpaper, lock with the second, both with the third.
        int[] buttons = {R.id.sameen, R.id.bunny, R.id.themed, R.id.deeper};
        // Each pair is the {home, lock} pixel after a round, where 0 means no bitmap is set.
        // Bitmaps from earlier rounds stay until overwritten.
        int[][] expected = {{0, 0}, {RED, 0}, {RED, GREEN}, {BLUE, BLUE}};
        for (int i = 0; i < buttons.length; i++) {
            // Math.max maps the cancel and home rounds both to position 0, then lock to 1 and both
            // to 2.
            gallery.setSelection(Math.max(i - 1, 0));
            activity.findViewById(R.id.adjunct).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(expected[i][0], colour(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals(expected[i][1], colour(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK)));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only a real set opens tolerant; cancel starts nothing.
            assertEquals(i > 0, next != null && next.getComponent().getClassName().equals(tolerant.class.getName()));
            // briefs and remarked each count the sets so far, so they read i after round i.
            assertEquals(i, prefs().getLong("briefs", 0));
            assertEquals(i, prefs().getLong("remarked", 0));
            // citing carries fellow once anything is set and stays empty after cancel.
            assertEquals(i > 0 ? setting("fellow") : "", setting("citing"));
        }
    }

    /**
     * Returns pixel (5, 5) of the bitmap, or 0 when none is set, so an unset screen compares equal
     * to 0.
     */
    static int colour(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getPixel(5, 5);
    }

    @Test
    public void saveWritesTheJpegIntoDownloadsReplacingAFileOfThatNameOnlyWhenGranted() throws Exception {
        harith activity = start();
        // The save name joins francs with spaces removed, pugal, the first price entry and makul,
        // which ends in .jpg.
        String name = setting("francs").replace(" ", "") + setting("pugal")
                + activity.getResources().getStringArray(R.array.price)[0] + setting("makul");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        // A 13-byte older file at that path makes a later overwrite visible in its length and
        // content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("an older file".getBytes());
        }
        // Dexter asks in its own activity; the user refuses.
        activity.findViewById(R.id.ordered).performClick();
        idle();
        // Dexter starts its own activity. Building it from the started intent lets the test answer
        // its permission request.
        Activity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // The next started intent is the platform's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        ask.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(2, asked.length);
        // Still 13 bytes, so denial wrote nothing; it also opened no tolerant.
        assertEquals(13, file.length());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ordered).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // JPEG loss is allowed by comparing the packed colour as a number within a delta of
        // 0x060606.
        assertEquals(RED, saved.getPixel(5, 5), 0x060606);
        assertEquals(setting("cervical") + name, setting("citing"));
        assertEquals(tolerant.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Where the file cannot be written (a folder holds its name), nothing is recorded as saved
        // and tolerant is not opened.
        prefs().edit().remove("citing").apply();
        // A directory with the file's name blocks the write.
        assertTrue(file.delete() && new File(file, "kept").mkdirs());
        activity.findViewById(R.id.ordered).performClick();
        idle();
        assertEquals("", setting("citing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareWritesTheJpegIntoAMediaStoreImageAndOpensAChooser() {
        harith activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric answers the first insert with row 1.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes written to row 1 land in this buffer, so the shared JPEG can be decoded below.
        shadowOf(activity.getContentResolver()).registerOutputStream(image, written);
        activity.findViewById(R.id.maximizing).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent carrying the JPEG type and that row's URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = written.toByteArray();
        assertEquals(RED, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(5, 5), 0x060606);
    }
}
