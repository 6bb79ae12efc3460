/*
 * Shared static helpers for the Robolectric tests. start builds the launcher activity through
 * resume and drains the main looper. The other helpers read the app's private preferences file and
 * build the daily counter keys AdManager writes. They also reach and read the Firebase settings
 * node and register the store app as a handler for store links. start and read both call idle, so
 * posted callbacks have run before a test reads state.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Test helper: starts the app at its launcher and reads what it stores. */
final class Run {
    static harith start() {
        // setup drives create, start and resume before the looper is drained.
        harith activity = Robolectric.buildActivity(harith.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including ad load results and Firebase
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        // Missing keys read as "", which the tests use to tell unset from set.
        return prefs().getString(key, "");
    }

    /** The daily counter key that AdManager writes: "enquire" (shows) or "rosen" (clicks). */
    static String today(String counter, String placement) {
        // Locale.US keeps the date in ASCII digits. For example, today("enquire", "p1") is
        // "enquire", the eight-digit date, then "p1". The date is taken at each call.
        return counter + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + placement;
    }

    static long clicks(String placement) {
        return prefs().getLong(today("rosen", placement), 0);
    }

    static DatabaseReference node() {
        // The node path is downward followed by listeners.
        return FirebaseDatabase.getInstance().getReference(setting("downward") + setting("listeners"));
    }

    static RemoteSettings read(DatabaseReference reference) {
        // A one-slot array lets the anonymous listener hand the value back.
        RemoteSettings[] value = new RemoteSettings[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(RemoteSettings.class);
            }

            @Override public void onCancelled(DatabaseError error) {
            }
        });
        // idle lets the listener fire. If the node is empty or the read is cancelled, null comes
        // back.
        idle();
        return value[0];
    }

    /** Makes the store app (setting "gentleman") handle the store link for this id. */
    static void storeAppHandles(String id) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = setting("gentleman");
        info.activityInfo.name = "Store";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = setting("gentleman");
        // Maps ACTION_VIEW on brushes + id to the gentleman package. Without it the app opens the
        // web link instead, as PackTest and TolerantTest show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("brushes") + id)), info);
    }
}
