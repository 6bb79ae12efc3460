/*
 * Picks, loads and shows full-screen interstitial ads through the Google Mobile Ads, Audience
 * Network or Unity Ads SDK, with every piece of state held in static fields. Its settings come
 * from JSON cached in the "pathologypeugeot" preference file, which can be refreshed from a
 * Firebase Realtime Database node when the server timestamp is newer. Callers run start first: it
 * runs setUp to seed preferences, then loadConfig, which may begin a load. Later, showInterstitial
 * or loadInterstitial pass up to three placements, and each one is checked against daily show and
 * click counters. startLoad fetches an ad, and the SDK callbacks update the counters and clear the
 * loading and showing flags.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Static ad state shared by all callers: one ad load runs at a time, and its type, unit id and
 * placement stay in these fields until the next startLoad or loadInterstitial call replaces or clears them.
 */
public class AdManager {

    /**
     * Last activity passed to showInterstitial, isAdReady or startLoad; the SDK callbacks use it
     * to open preferences and show toasts, so it must outlive the load it started.
     */
    private static Activity activeActivity = null;
    private static Context applicationContext = null;
    /**
     * Unit id of the load that startLoad last began; isAdReady compares it with the requested id,
     * so an ad loaded for one placement is not reported ready for another.
     */
    private static String adUnitId = null;
    private static Long lastSync;
    private static String creatingKey;
    /**
     * Network type string of the last started load, compared by isAdReady and matched against
     * admobType, facebookType or unityType in startLoad to pick an SDK.
     */
    private static String adType = null;
    /**
     * putnamKey, kappaKey, creatingKey, lickingKey, ductKey and ipaqKey keep the six arguments of
     * the latest loadInterstitial call.
     */
    private static String putnamKey;
    private static AdRequest adRequest = null;
    private static Context appContext = null;
    private static String ductKey;
    private static String kappaKey;
    private static int contentsLimit;
    private static boolean adReset;
    /**
     * Parsed from the "abhrakasin" preference in setUp; saveConfig and uploadConfig stamp configs
     * with it, and it stands in for lastSync and serverTime when no stored timestamp exists.
     */
    private static long defaultTime;
    private static String groundedValue;
    private static IUnityAdsShowListener unityShowListener = null;
    private static com.facebook.ads.InterstitialAd facebookAd = null;
    public static InterstitialAd admobAd = null;
    private static Long serverTime;
    private static boolean unityLoaded;
    /**
     * Reset to zero in setUp and incremented by each startLoad that passes the loading guard;
     * isAdReady reports nothing ready while it is zero.
     */
    private static int loadCount = 0;
    private static String lickingKey;
    /**
     * Set by loadConfig from a random roll; while false, showInterstitial and loadInterstitial
     * return false without touching counters or loading anything.
     */
    public static boolean adsEnabled;
    private static String placementId;
    /**
     * When true, errors and the "monopoly" preference message are shown as long toasts; loadConfig
     * sets it by comparing the config's clara value with the "arokya" preference.
     */
    private static boolean debugToast;
    private static String defaultValue;
    /**
     * Set in showAd just before an SDK show call and cleared by the dismiss, failure, click and
     * impression callbacks; while set, showAd returns without counting or showing.
     */
    private static boolean showing;
    private static String chosenKey;
    private static long burrId;
    private static String ipaqKey;
    private static Activity lastActivity;
    /**
     * Guard that keeps to one load at a time: startLoad returns at once while it is true, and each
     * completion, failure and exception path of startLoad sets it back to false.
     */
    private static boolean loading;
    /**
     * Placement chosen by the latest showInterstitial call, or by loadInterstitial when a slot
     * qualified.
     */
    private static PlacementConfig currentPlacement;
    private static FirebaseDatabase database;
    /**
     * Placement half of a Unity unit id of the form gameId#placement; showAd passes it to
     * UnityAds.show.
     */
    private static String unityPlacement = "";
    private static SharedPreferences prefs;
    private static boolean admobLoaded;
    private static Activity loadActivity;
    private static String unityType;
    /**
     * Copied from startLoad's last argument; each network's loaded callback reads it to decide
     * whether to show straight away.
     */
    private static boolean showWhenLoaded;

    private static String chosenPlacement;
    private static PlacementConfig currentConfig;
    /**
     * Given to start and forwarded by loadConfig as the show flag of loadInterstitial, so the
     * first loaded ad is either shown at once or only cached.
     */
    private static boolean showFirstAd = false;
    private static PlacementConfig chosenConfig = null;
    /**
     * Activity given to start; the Firebase callbacks run later and use it instead of a method
     * parameter.
     */
    private static Activity savedActivity=null;
    private static String logSuffix;
    /**
     * admobType and facebookType, like unityType, are type strings read from preferences in setUp;
     * a placement's type is compared with them to pick the SDK.
     */
    private static String admobType;
    private static String facebookType;
    private static String dateSeparator;
    /**
     * Placement key passed to the latest showAd call; the click callbacks add one to today's click
     * counter under this key.
     */
    private static String placementSuffix;
    /**
     * Returns the placement key of the most recent showAd call, or null before any show.
     */
    public static String lastPlacement()
    {
        return placementSuffix;
    }
    private static String unityGameId = "";

    /**
     * Must run before any other method here, because it sets defaultValue, the type strings and
     * the flags that the rest read; start calls it first.
     */
    public static void setUp(final Activity activity)
    {


        // The completion listener is empty, so loads do not wait for SDK start-up to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        defaultValue = "";
        dateSeparator = "-";
        // All persisted state lives in this one private preference file, and every method here
        // opens it by the same name.
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);

        // groundedValue is the fallback for numeric keys; parseInt and parseLong throw
        // NumberFormatException if the stored string is not a number, so "abhrakasin" must hold
        // one.
        groundedValue = pref.getString("grounded",defaultValue);
        String greatest = pref.getString("abhrakasin",groundedValue);
        // val is the exclusive bound for nextInt below, so it must be positive, or the first draw
        // throws IllegalArgumentException.
        int val = Integer.parseInt(greatest);
        String preMinValue = pref.getString("abhrakasin",groundedValue);
        // The same "abhrakasin" string is parsed a second time, as a long, to become defaultTime.
        defaultTime = Long.parseLong(preMinValue);

        // Eighteen preference values are read as key names; each gets a fresh random number under
        // "prot" plus that name, which checkFrequency later reads as its indicator.
        String keyrngDefThreat = pref.getString("greatest",defaultValue);
        String keyrngPray = pref.getString("devan",defaultValue);
        String keyrngLimited = pref.getString("yadavesvara",defaultValue);
        String keyrngTickets = pref.getString("diligence",defaultValue);
        String keyrngSolarsol = pref.getString("plaques",defaultValue);
        String keyrngBulbs = pref.getString("starters",defaultValue);
        String keyrngSergeant = pref.getString("regiment",defaultValue);
        String keyrngGet = pref.getString("tomorrow",defaultValue);
        String keyrngKingfisher = pref.getString("kunjabihari",defaultValue);
        String keyrngAdministration = pref.getString("alive",defaultValue);
        String keyrngFootball = pref.getString("country",defaultValue);
        String keyrngDuality = pref.getString("athletics",defaultValue);
        String keyrngPoctor = pref.getString("fans",defaultValue);
        String keyrngFrontier = pref.getString("intercept",defaultValue);
        String plato = pref.getString("plato",defaultValue);
        String conf1 = pref.getString("canoe",defaultValue);
        String conf2 = pref.getString("smoker",defaultValue);
        String conf3 = pref.getString("raza",defaultValue);

        // Flags start from a known state on every setUp; loadConfig overwrites debugToast and
        // adsEnabled soon after when start is used.
        loading = false;
        showing = false;
        debugToast = false;
        adsEnabled = true;


        // These three counters are zeroed on every setUp call.
        SharedPreferences.Editor editor=pref.edit();
        editor.putLong("conspiracy",0L);
        editor.putLong("lamar",0L);
        editor.putLong("briefs",0L);

        // Each draw is in 1..val. Example: val 10 and a placement whose upTo is 4 give draws 1 to
        // 3 that let checkFrequency allow the show, about 3 launches in 10. If two names are
        // equal, the later put wins.
        int rand_Def = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngBulbs,rand_Def);
        int rand_Pra = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngDefThreat,rand_Pra);
        int rand_bb = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngPray,rand_bb);
        int rand_c = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngTickets,rand_c);
        int rand_cd = new Random().nextInt(val)+1;
        editor.putLong("prot"+conf2,rand_cd);
        int rand_ce = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngFootball,rand_ce);
        int rand_cf = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngAdministration,rand_cf);
        int rand_cq = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngSergeant,rand_cq);
        int rand_cg = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngLimited,rand_cg);
        int rand_ch = new Random().nextInt(val)+1;
        editor.putLong("prot"+conf3,rand_ch);
        int rand_ci = new Random().nextInt(val)+1;
        editor.putLong("prot"+plato,rand_ci);
        int rand_cj = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngGet,rand_cj);
        int rand_ck = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngSolarsol,rand_ck);
        int rand_ct = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngPoctor,rand_ct);
        int rand_cv = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngFrontier,rand_cv);
        int rand_cw = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngDuality,rand_cw);
        int rand_cx = new Random().nextInt(val)+1;
        editor.putLong("prot"+keyrngKingfisher,rand_cx);
        int rand_cz = new Random().nextInt(val)+1;
        editor.putLong("prot"+conf1,rand_cz);
        editor.apply();

        // Zeroing loadCount makes isAdReady report nothing ready until startLoad runs again in
        // this process.
        loadCount = 0;
        SharedPreferences universal = activity.getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
        logSuffix = universal.getString("earl",defaultValue);
        groundedValue = universal.getString("grounded",defaultValue);
        facebookType = universal.getString("reminder",defaultValue);
        unityType = universal.getString("pant",defaultValue);
        // "contents" falls back to groundedValue and is parsed as an int, so the stored value must
        // be numeric.
        String a8 = universal.getString("contents",groundedValue);
        contentsLimit = Integer.parseInt(a8);
        admobType = universal.getString("defend",defaultValue);
        lastSync = 0L;
        String quinn = universal.getString("quinn",defaultValue);
        // "quinn" holds the cached config JSON and "devotion" its timestamp; the timestamp is only
        // read when some JSON exists.
        if(!quinn.equals(defaultValue))
        {
            lastSync = universal.getLong("devotion",0L);
        }

        // With no cached config, the local defaults are written to "quinn" and defaultTime becomes
        // the local version.
        if(lastSync == 0L)
        {
            saveConfig(activity);
            lastSync = defaultTime;
        }
    }

    /**
     * Entry point. It runs setUp, makes sure a local config exists, and applies it right away so
     * ads can be picked without a network. It then compares the server timestamp with the local
     * one and pulls the server config only if the server copy is newer.
     */
    public static void start(final Activity activity, boolean showFirstAd_)
    {
        // setUp has already saved a default config if none existed, and apply updates the
        // in-memory preferences at once, so the read below sees that JSON.
        setUp(activity);
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
        lastSync = 0L;
        String quinn = pref.getString("quinn",defaultValue);
        // Stored before loadConfig runs, because loadConfig passes it to loadInterstitial.
        showFirstAd = showFirstAd_;
        savedActivity = activity;
        if(!quinn.equals(defaultValue))
        {
            lastSync = pref.getLong("devotion",0L);
        }

        if(lastSync == 0L)
        {
            saveConfig(activity);
            lastSync = defaultTime;
        }

        // Applies the cached config straight away, which can start a load before the network check
        // below.
        loadConfig(activity);

        // Without a connected network, the server check is skipped and the cached config stays in
        // force.
        if(isNetworkAvailable(activity))
        {
            try {
                // Cleared so that the value compared in the callback comes only from this read.
                serverTime = null;
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                // The database path is the two preference values "downward" and "listeners" joined
                // with no separator; uploadConfig and syncConfigFromServer build the same path.
                String keyInner = pref.getString("downward",defaultValue)+pref.getString("listeners",defaultValue);
                DatabaseReference db = database.getReference(keyInner);
                // Reads only the "shinedown" child, the server timestamp, once, before deciding
                // whether to download the whole node.
                db.child("shinedown").addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        serverTime = snapshot.getValue(Long.class);
                        // An empty node is filled with the local defaults and counted as version
                        // defaultTime. Example: lastSync 10 and serverTime 20 trigger a sync;
                        // after a fresh upload both equal defaultTime and nothing is downloaded.
                        if (serverTime == null) {
                            uploadConfig(savedActivity);
                            serverTime = defaultTime;
                        }
                        if (serverTime > lastSync) {
                            syncConfigFromServer(savedActivity);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // Read errors are silent unless debugToast is on.
                        if(debugToast) {
                            Toast.makeText(savedActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            catch(Exception ex){
                if(debugToast) {
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Builds an AdSettings from the default preference keys, stores it as JSON in "quinn" and
     * stamps "devotion" with defaultTime. The four parseLong calls throw if their keys are not
     * numeric.
     */
    private static void saveConfig(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        AdSettings spot = new AdSettings();
        spot.fraudulent = Long.parseLong(pref.getString("managing",defaultValue));
        spot.winme23 = pref.getString("warfare23","");
        spot.hosts = pref.getString("floral",defaultValue);
        spot.winme21 = pref.getString("warfare21","");
        spot.winme15 = pref.getString("warfare15","");
        spot.winme33 = pref.getString("warfare33","");
        spot.winme34 = pref.getString("warfare34","");
        // wlan is stored as zero, not read from preferences.
        spot.wlan = 0L;
        spot.winme26 = pref.getString("warfare26","");
        spot.winme13 = pref.getString("warfare13","");
        spot.beige = Long.parseLong(pref.getString("erie",defaultValue));
        spot.hitachi = pref.getString("hectares",defaultValue);
        spot.chintya = Long.parseLong(pref.getString("mithilesh",defaultValue));
        spot.winme11 = pref.getString("warfare11","");
        spot.winme32 = pref.getString("warfare32","");
        spot.teaches = pref.getString("jacks",defaultValue);
        spot.winme12 = pref.getString("warfare12","");
        spot.winme36 = pref.getString("warfare36","");
        spot.winme24 = pref.getString("warfare24","");
        spot.winme16 = pref.getString("warfare16","");
        spot.winme25 = pref.getString("warfare25","");
        spot.climate = Long.parseLong(pref.getString("farmers",defaultValue));
        spot.winme35 = pref.getString("warfare35","");
        spot.clara = pref.getString("tenders",defaultValue);
        spot.winme22 = pref.getString("warfare22","");
        spot.winme14 = pref.getString("warfare14","");
        spot.winme31 = pref.getString("warfare31","");
        // Gson writes the AdSettings fields as JSON; loadConfig reads them back with fromJson, so
        // field names must stay stable between save and load.
        Gson gson = new Gson();
        String jsonSpot = gson.toJson(spot);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("devotion",defaultTime);
        editor.putString("quinn",jsonSpot);
        editor.apply();
    }


    /**
     * Needs "quinn" to hold JSON, since spot is dereferenced at once; start makes sure of that
     * through setUp or saveConfig before calling it.
     */
    private static void loadConfig(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        String quinn = pref.getString("quinn",defaultValue);
        Gson gson = new Gson();
        AdSettings spot = gson.fromJson(quinn, AdSettings.class);
        // Rolls 1..100, and ads stay on when the roll is at most chintya. Example: chintya 70
        // enables ads on rolls 1 to 70, about 70% of calls; 0 never enables them; 100 always does.
        int rand = new Random().nextInt(100)+1;
        if(rand > spot.chintya)
        {
            adsEnabled = false;
        }
        else
        {
            adsEnabled = true;
        }
        String def = pref.getString("arokya",defaultValue);
        if(spot.clara.equals(def))
        {
            debugToast = true;
        }
        else
        {
            debugToast = false;
        }

        // "fans", "regiment" and "canoe" are among the names seeded with "prot" values in setUp,
        // so checkFrequency finds a random indicator for each of these placements.
        String admob = pref.getString("fans",defaultValue);
        String unity = pref.getString("regiment",defaultValue);
        String fcbk = pref.getString("canoe",defaultValue);
        // Passes three (key, config string) pairs. The key names come from preferences and the
        // config strings come from the cached JSON. The showFirstAd flag decides whether a loaded ad is
        // shown at once.
        loadInterstitial(activity,fcbk,spot.winme11,unity,spot.winme12,admob,spot.winme13,showFirstAd);

    }

    /**
     * Writes the local default config and defaultTime to the shared database node. It uses the
     * static database, so it may only be called after start has assigned it.
     */
    private static void uploadConfig(Activity activity)
    {
        // Fills the same AdSettings fields as saveConfig, in a different order, so the uploaded
        // node matches the local default cache.
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        AdSettings spot = new AdSettings();
        spot.winme34 = pref.getString("warfare34","");
        spot.winme16 = pref.getString("warfare16","");
        spot.winme24 = pref.getString("warfare24","");
        spot.hitachi = pref.getString("hectares",defaultValue);
        spot.beige = Long.parseLong(pref.getString("erie",defaultValue));
        spot.hosts = pref.getString("floral",defaultValue);
        spot.winme33 = pref.getString("warfare33","");
        spot.winme25 = pref.getString("warfare25","");
        spot.winme15 = pref.getString("warfare15","");
        spot.chintya = Long.parseLong(pref.getString("mithilesh",defaultValue));
        spot.clara = pref.getString("tenders",defaultValue);
        spot.winme22 = pref.getString("warfare22","");
        spot.winme32 = pref.getString("warfare32","");
        spot.winme35 = pref.getString("warfare35","");
        spot.winme23 = pref.getString("warfare23","");
        spot.winme26 = pref.getString("warfare26","");
        spot.winme31 = pref.getString("warfare31","");
        spot.winme21 = pref.getString("warfare21","");
        spot.climate = Long.parseLong(pref.getString("farmers",defaultValue));
        spot.winme11 = pref.getString("warfare11","");
        spot.fraudulent = Long.parseLong(pref.getString("managing",defaultValue));
        spot.winme12 = pref.getString("warfare12","");
        spot.winme36 = pref.getString("warfare36","");
        spot.winme14 = pref.getString("warfare14","");
        spot.wlan = 0L;
        spot.teaches = pref.getString("jacks",defaultValue);
        spot.winme13 = pref.getString("warfare13","");
        // The node holds the timestamp under shinedown and the settings under income; start reads
        // shinedown alone and syncConfigFromServer reads both.
        RemoteSettings remote = new RemoteSettings();
        remote.shinedown = defaultTime;
        remote.income = spot;
        String keyInner = pref.getString("downward",defaultValue)+pref.getString("listeners",defaultValue);
        DatabaseReference db = database.getReference(keyInner);
        // setValue replaces the whole node at this path, not single children.
        db.setValue(remote);
    }


    /**
     * Downloads the whole config node once, caches it locally and reapplies it.
     */
    private static void syncConfigFromServer(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        String keyInner = pref.getString("downward",defaultValue)+pref.getString("listeners",defaultValue);
        DatabaseReference db = database.getReference(keyInner);
        // A single-value listener fires once and then detaches, so later server edits are not
        // picked up until the next start.
        db.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node gives null, and then nothing changes locally.
                RemoteSettings unu = snapshot.getValue(RemoteSettings.class);
                if (unu != null) {
                    SharedPreferences pref = savedActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    Gson gson = new Gson();
                    AdSettings spot = unu.income;
                    // Stores the server settings and timestamp together, so the next start
                    // compares against this newer version and skips a repeat download.
                    String inventoryString = gson.toJson(spot);
                    editor.putString("quinn",inventoryString);
                    editor.putLong("devotion",unu.shinedown);
                    editor.apply();
                    // Reapplying may start another load and, with showFirstAd, another show.
                    loadConfig(savedActivity);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                // This toast is shown whether or not debugToast is set.
                Toast.makeText(savedActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Counts the network as available only when an active network exists and reports itself
     * connected.
     */
    private static boolean isNetworkAvailable(final Activity activity) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads today's click count for a placement from "rosen" plus the date plus the key; a new day
     * gives a new key that starts at 0.
     */
    private static long todayClickCount(Activity activity, String keyValue)
    {

        SharedPreferences preferences = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        // java.sql.Date.toString gives yyyy-mm-dd, and removing the hyphens leaves eight digits,
        // so the key is "rosen" + yyyymmdd + placement key.
        Date fd = new Date(System.currentTimeMillis());
        String ds = fd.toString();
        if(ds==null) {
            ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        String key = "rosen"+ds.replace("-","")+keyValue;
        return preferences.getLong(key,0);
    }
    /**
     * Today's show count for a placement, stored under "enquire" + yyyymmdd + key. It uses the
     * same daily key format as todayClickCount, so counts reset each calendar day.
     */
    public static long todayShowCount(Activity activity, String keyValue)
    {

        SharedPreferences preferences = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        Date fd = new Date(System.currentTimeMillis());
        String ds = fd.toString();
        if(ds==null) {
            ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        String key = "enquire"+ds.replace("-","")+keyValue;
        return preferences.getLong(key,0);
    }
    /**
     * Chooses a placement from three (key, config string) pairs and either shows a ready ad or
     * starts a load that shows on completion. Returns true when it shows or asks for a load; false
     * when ads are off, no slot qualifies, checkFrequency blocks or showing throws.
     */
    public static boolean showInterstitial(final Activity activity, String keyValue1, String keyValue2, String keyValue3, String keyValue4, String keyValue5, String keyValue6)
    {
        SharedPreferences universal = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        activeActivity = activity;
        // Null config strings become empty, and an empty unitId marks that slot as unused in the
        // checks below.
        String finalKeyValue1 = keyValue2==null?"":keyValue2;
        final PlacementConfig config1 = new PlacementConfig(finalKeyValue1);
        String finalKeyValue2 = keyValue4 == null? "":keyValue4;
        final PlacementConfig config2 = new PlacementConfig(finalKeyValue2);
        String finalKeyValue3 = keyValue6 == null? "":keyValue6;
        final PlacementConfig config3 = new PlacementConfig(finalKeyValue3);
        universal.getLong("fund",0);

        if (adsEnabled) {
            // Counters are read under the key argument, not under the config string.
            long enquireCount = todayShowCount(activity, keyValue1);
            long rosenCount = todayClickCount(activity, keyValue1);
            // Reset first so a previous call's choice is not reused when no slot qualifies.
            currentPlacement = null;
            chosenPlacement = " ";
            // A placement qualifies only if it has an ad unit id, today's shows are below
            // maxShows, and today's clicks are below maxClicks. The second and third slots are
            // checked only when the first one fails.
            if (!config1.unitId.equals("") && enquireCount < config1.maxShows && rosenCount < config1.maxClicks) {
                currentPlacement = config1;
                chosenPlacement = keyValue1;
            } else {
                enquireCount = todayShowCount(activity, keyValue3);
                rosenCount = todayClickCount(activity, keyValue3);
                if (!config2.unitId.equals("") && enquireCount < config2.maxShows && rosenCount < config2.maxClicks) {
                    currentPlacement = config2;
                    chosenPlacement = keyValue3;
                } else {
                    enquireCount = todayShowCount(activity, keyValue5);
                    rosenCount = todayClickCount(activity, keyValue5);
                    if (!config3.unitId.equals("") && enquireCount < config3.maxShows && rosenCount < config3.maxClicks) {
                        currentPlacement = config3;
                        chosenPlacement = keyValue5;
                    }
                }
            }
            // No placement qualified, so nothing is loaded or shown.
            if (currentPlacement == null) return false;
            // When no matching ad is ready, a load starts with show-on-load set. It still returns
            // true if startLoad returns early because another load is running.
            if (!isAdReady(activity, currentPlacement.type, currentPlacement.unitId)) {
                startLoad(currentPlacement, activity, chosenPlacement, true);
                return true;
            } else {
                // checkFrequency returns false when the show is allowed, so the negation selects
                // the show branch; every call also bumps that placement's check counter.
                if (!checkFrequency(activity, chosenPlacement, currentPlacement.budgetary, currentPlacement.reproduced, currentPlacement.pembroke)) {
                    try {
                        // The application context is kept so that the error toast in the catch
                        // block has a context to use.
                        lastActivity = activity;
                        applicationContext = activity.getApplicationContext();
                        showAd(activity, currentPlacement.type, chosenPlacement);
                        return true;
                    } catch (Exception ex) {
                        Log.e("jishnu", ex.getMessage()+logSuffix);
                        if (debugToast)
                            Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
        } else {
            return false;
        }

    }

    /**
     * Fills the shared preference file with key/value pairs decoded from the raw resource
     * "kanvar"; each decoded line is split on double quotes.
     */
    public static void loadPackedSettings(final Activity activity)
    {
        SharedPreferences universal = activity.getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
        BufferedReader reader = null;
        try {
            InputStream is = activity.getResources().openRawResource(R.raw.kanvar);
            reader = new BufferedReader( new InputStreamReader(is));
            // The buffer is sized by available() and filled by one read call.
            char[] data = new char[is.available()];
            reader.read(data);

            reader.close();
            String DecryptedString = new String(data);
            String name_ = "com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper";
            name_ += "google";

            // The XOR key is itself the hex text made by xorHex from two fixed strings, and
            // decodeXor uses the characters of that hex text as key characters.
            String result = decodeXor(DecryptedString, xorHex(name_, "repapllawnrettaPlufituaeb.serutcipnrettaP.egaminrettap.dhrepapllawnrettap.moc"));
            SharedPreferences.Editor editor = universal.edit();
            // Example: the line "k":"v" splits on quotes into "", k, :, v, so k is stored with
            // value v; a line with fewer than four pieces is skipped.
            String[] dataArray = result.split("\n");
            for (int i = 0; i <dataArray.length; i++) {
                String str = dataArray[i];
                String[] keyValueArray = str.split("\"");
                if(keyValueArray.length>3) {
                    editor.putString(keyValueArray[1], keyValueArray[3]);
                }
            }
            editor.apply();

        } catch (IOException e) {
            // A read failure is only logged, and keys already in the file stay as they were.
            Log.e("ContentValues", e.getMessage());
        } finally{
            // The reader was already closed after reading; this second close covers the path where
            // an exception skipped the first one.
            if(reader != null) try {
                reader.close();
            } catch (IOException e2) {
                Log.e("ContentValues", e2.getMessage());
            }
        }
    }

    // input is a hex string; each byte is XORed with the repeated key
    private static String decodeXor(String input,String fixedKey)
    {
        // Example: input 4142 with a key of two spaces (code 32) gives 0x41 XOR 32 = 0x61 'a' and
        // 0x42 XOR 32 = 0x62 'b', so the result is "ab".
        StringBuilder result = new StringBuilder();
        while(fixedKey.length() < input.length()/2) fixedKey = fixedKey+fixedKey;
        // Steps two hex digits at a time, so input needs an even length; an odd length makes
        // substring throw on the last pair.
        for(int i=0;i<input.length();i+=2)
        {
            String substring = input.substring(i,i+2);
            int ascii = Integer.parseInt(substring,16);
            // Output character i/2 uses key character i/2, because each output character takes two
            // input digits.
            int key = (int)fixedKey.charAt(i/2);
            int xorAscii = ascii ^ key;
            String xorKey = Character.toString((char) xorAscii);
            result.append(xorKey);
        }
        return result.toString();
    }
    // XORs a with the repeated b and returns the result as two-digit hex per char
    private static String xorHex(String a, String b)
    {
        // Example: a "AB" and b of two spaces give 65 XOR 32 = 97, hex 61, and 66 XOR 32 = 98, hex
        // 62, so the result is "6162".
        String result = "";

        while(b.length() < a.length()) b = b+b;

        for(int i=0;i<a.length(); i++)
        {
            Integer aInt = Integer.valueOf(a.charAt(i));
            Integer bInt = Integer.valueOf(b.charAt(i));
            Integer c = aInt ^ bInt;
            String cH = Integer.toHexString(c);
            // Pads single-digit values, for example 10 becomes 0a, so each character takes exactly
            // two digits and decodeXor can read them in pairs.
            if(cH.length() < 2)
            {
                cH = "0" + cH;
            }
            if(i == 0) result = cH;
            else result = result+cH;
        }

        return result;
    }


    /**
     * Shows the loaded ad of the given network type, first adding one to today's show counters.
     * Exceptions are caught here and only logged or toasted.
     */
    private static void showAd(Activity activity, String call_ad_type, String placementId_)
    {
        SharedPreferences preferences = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        placementSuffix = placementId_;
        try
        {
            // Each branch copies the "shivesh" preference into "standard" before the showing
            // check, so the copy happens even when the show is skipped.
            String adapterChoice_ = preferences.getString("shivesh",defaultValue);
            if(call_ad_type.equals(admobType))
            {
                // With no AdMob ad object, this branch does nothing and no counter changes.
                if(admobAd != null) {
                    SharedPreferences.Editor editor1 = preferences.edit();
                    editor1.putString("standard",adapterChoice_);
                    editor1.apply();
                    // A show already in progress makes this call a no-op after the "standard"
                    // copy.
                    if(showing) return;
                    showing = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    Date fd = new Date(System.currentTimeMillis());
                    String ds = fd.toString();
                    if(ds==null) {
                        ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String key = "enquire"+ds.replace("-","")+placementId;
                    // Counts under the static placementId from the last startLoad, not under the
                    // argument. Example: a stored 2 becomes 3, and the aggregate key built from
                    // "ships" goes up too.
                    editor.putLong(key, preferences.getLong(key,0) + 1);
                    String key_ = "enquire"+ds.replace("-","")+preferences.getString("ships",defaultValue);
                    editor.putLong(key_, preferences.getLong(key_,0) + 1);
                    editor.apply();

                    // onAdShowedFullScreenContent then nulls admobAd, so the same ad object is not
                    // shown twice.
                    admobAd.show(activity);
                }
            }
            else if(call_ad_type.equals(facebookType))
            {
                // Same steps as the AdMob branch for an Audience Network ad object.
                if(facebookAd != null) {
                    SharedPreferences.Editor editor1 = preferences.edit();
                    editor1.putString("standard",adapterChoice_);
                    editor1.apply();
                    if(showing) return;
                    showing = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    Date fd = new Date(System.currentTimeMillis());
                    String ds = fd.toString();
                    if(ds==null) {
                        ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String key = "enquire"+ds.replace("-","")+placementId;
                    editor.putLong(key, preferences.getLong(key,0) + 1);
                    String key_ = "enquire"+ds.replace("-","")+preferences.getString("ships",defaultValue);
                    editor.putLong(key_, preferences.getLong(key_,0) + 1);
                    editor.apply();

                    facebookAd.show();
                }
            }
            else if(call_ad_type.equals(unityType))
            {
                // Unlike the other two branches, this one checks no loaded ad object here;
                // showInterstitial reaches it only after isAdReady saw unityLoaded set.
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.putString("standard",adapterChoice_);
                editor1.apply();
                if(showing) return;
                showing = true;
                SharedPreferences.Editor editor = preferences.edit();
                Date fd = new Date(System.currentTimeMillis());
                String ds = fd.toString();
                if(ds==null) {
                    ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                }
                String key = "enquire"+ds.replace("-","")+placementId;
                editor.putLong(key, preferences.getLong(key,0) + 1);
                String key_ = "enquire"+ds.replace("-","")+preferences.getString("ships",defaultValue);
                editor.putLong(key_, preferences.getLong(key_,0) + 1);
                editor.apply();
                // Uses the placement and show listener saved by the last Unity startLoad, not the
                // arguments of this call.
                UnityAds.show(activity,unityPlacement,new UnityAdsShowOptions(),unityShowListener);
            }


            else
            {
                // A type that matches none of the three network strings shows nothing.
                if(debugToast)
                {
                    Toast.makeText(applicationContext, preferences.getString("monopoly",defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("jishnu", ex.getMessage());
            if(debugToast)
            {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns true only when the last started load matches both the requested type and the unit
     * id, at least one load has run since setUp, and the network-specific loaded flag or object
     * is set.
     */
    private static boolean isAdReady(Activity activity, String call_ad_type, String placementId_)
    {
        // Recorded so that callbacks of a later load use this activity.
        activeActivity = activity;
        if(adType !=null )
        {
            if(!adType.equals(call_ad_type)) return false;
        }
        else
        {
            return false;
        }
        // startLoad assigns adType and adUnitId together and loadInterstitial clears them together, so
        // adUnitId is set whenever adType passed the check above.
        if (!adUnitId.equals(placementId_)) return false;
        // A load has to have been started from some activity for an ad to count as ready.
        if(loadActivity == null) return false;
        if(activity == null) return false;
        try
        {
            // Right after setUp no load has run, so any SDK state left from earlier is ignored.
            if(loadCount == 0)
            {
                return false;
            }
            if(call_ad_type.equals(admobType))
            {
                if(admobAd == null) return false;
                // admobLoaded is set only in onAdLoaded, and the object is nulled once it is
                // shown, so a shown AdMob ad is not ready again.
                return admobLoaded;
            }
            else if(call_ad_type.equals(facebookType))
            {
                if(facebookAd == null) return false;
                // Asks the Audience Network object itself whether its load finished.
                return facebookAd.isAdLoaded();
            }
            else if(call_ad_type.equals(unityType))
            {
                // unityLoaded is set by the load callback and cleared when a show starts.
                if(unityShowListener == null) return false;
                return unityLoaded;
            }
            else {
                return false;
            }

        }
        catch (Exception ex)
        {
            Log.e("jishnu", ex.getMessage()+logSuffix);
            if(debugToast)
            {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }
    /**
     * Starts loading an ad for one placement on the network named by config.type; completion
     * arrives later in SDK callbacks. Calls made while a load is running are ignored, not queued.
     */
    private static void startLoad(PlacementConfig config, Activity activity, String placementId_, boolean showWhenLoaded_)
    {
        // The guard is checked before any state changes, so a rejected call leaves the running
        // load's fields untouched.
        if(loading) return;
        loading = true;

        prefs = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        burrId = config.burr;
        // Counted only for loads that pass the guard; isAdReady needs it above zero.
        loadCount++;
        showWhenLoaded = showWhenLoaded_;
        activeActivity = activity;
        // These fields tell isAdReady what is loading, and the callbacks use them to count and
        // show the ad for the right placement.
        adType = config.type;
        adUnitId = config.unitId;
        loadActivity = activity;
        appContext = activity.getApplicationContext();
        currentConfig = config;
        placementId = placementId_;
        try
        {

            // Drops ads of every network, so isAdReady is false until this load completes, even
            // when the new type differs.
            adReset = false;
            unityLoaded = false;
            unityShowListener = null;
            admobAd = null;
            facebookAd = null;
            admobLoaded = false;
            if(adType.equals(admobType))
            {

                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest =new AdRequest.Builder().build();
                // One callback object for the life of the ad; it clears the flags so that later
                // shows and loads can proceed.
                final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal ends both states, which frees showAd and startLoad for the
                        // next ad.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A shown ad can't be reused, and a null admobAd makes isAdReady return
                        // false.
                        AdManager.admobAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // A failed show clears the flags the same way a dismissal does.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdClicked()
                    {

                        // A click adds one to today's click counter for the shown placement and to
                        // the aggregate "ships" counter. Those counts are checked against maxClicks
                        // when the next placement is chosen.
                        SharedPreferences universal_ = activeActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = universal_.edit();

                        Date fd = new Date(System.currentTimeMillis());
                        String ds = fd.toString();
                        if(ds==null) {
                            ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String key = "rosen"+ds.replace("-","")+placementSuffix;
                        editor.putLong(key, universal_.getLong(key,0) + 1);

                        String key_ = "rosen"+ds.replace("-","")+universal_.getString("ships",defaultValue);
                        editor.putLong(key_, universal_.getLong(key_,0) + 1);
                        editor.apply();
                        // The click also clears the showing flag, as the other callbacks do.
                        showing = false;
                    }
                };



                InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd_) {

                            // The ad is stored and the flag set before the optional show, because
                            // showAd reads admobAd.
                            admobLoaded = true;
                            admobAd = interstitialAd_;
                            loading = false;
                            admobAd.setFullScreenContentCallback(fullScreenContentCallback);
                            if (showWhenLoaded) {
                                // checkFrequency also counts this attempt, and the ad shows only
                                // if that check allows it.
                                if (!checkFrequency(activeActivity, placementId, currentConfig.budgetary, currentConfig.reproduced, currentConfig.pembroke)) {
                                    showAd(activeActivity, currentConfig.type, placementId);
                                }
                            }
                            return;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loading = false;
                            admobAd = null;
                            Log.i("outlaw",loadAdError.getMessage());

                            // These are the AdMob codes for an invalid request (1) and no fill
                            // (3). Today's show count for the placement is set to 9999 so
                            // selection skips it until the date changes, as long as maxShows is
                            // below that. loadInterstitial is then called again with the stored keys to try
                            // the next placement.
                            if(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST)
                            {
                                SharedPreferences universal_ = activeActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = universal_.edit();
                                Date fd = new Date(System.currentTimeMillis());
                                String ds = fd.toString();
                                if(ds==null) {
                                    ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }
                                String key = "enquire"+ds.replace("-","")+placementId;
                                // 9999 stays at or above any smaller maxShows, so selection skips
                                // this placement for the rest of the day.
                                editor.putLong(key, 9999);
                                editor.apply();
                                // loading was cleared above, so the startLoad inside loadInterstitial is not
                                // blocked by the guard.
                                loadInterstitial(activeActivity,kappaKey,putnamKey,creatingKey,lickingKey,ductKey,ipaqKey,showWhenLoaded);
                            }
                            return;
                        }
                    };
                // Sends the request; the callback above handles the outcome asynchronously.
                InterstitialAd.load(activity, adUnitId, adRequest, callback);
                return;
            }
            else if(adType.equals(facebookType))
            {
                // The object exists before it loads, and isAdReady asks it through isAdLoaded.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showing = false;
                        facebookAd = null;
                        loading = false;
                        System.out.println(adError.getErrorMessage());
                        if(debugToast)
                        {
                            Toast.makeText(activeActivity, adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                        // Only these five error codes block the placement for the day and retry
                        // with the stored keys; any other error only clears state.
                        if(adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203)
                        {
                            SharedPreferences universal_ = activeActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = universal_.edit();

                            Date fd = new Date(System.currentTimeMillis());
                            String ds = fd.toString();
                            if(ds==null) {
                                ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            String key = "enquire"+ds.replace("-","")+placementId;
                            editor.putLong(key, 9999);
                            editor.apply();
                            // loading was cleared at the top of this callback, so the retry's
                            // startLoad is not blocked.
                            loadInterstitial(activeActivity,kappaKey,putnamKey,creatingKey,lickingKey,ductKey,ipaqKey,showWhenLoaded);
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing = false;
                        facebookAd = null;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // The impression and display callbacks also clear the showing flag.
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showing = false;
                    }
                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        SharedPreferences universal = activeActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = universal.edit();

                        Date fd = new Date(System.currentTimeMillis());
                        String ds = fd.toString();
                        if(ds==null) {
                            ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String key = "rosen"+ds.replace("-","")+placementSuffix;
                        // Adds one to today's click count for the placement last shown and to the
                        // aggregate "ships" counter, as the AdMob click handler does.
                        editor.putLong(key,universal.getLong(key, 0)+1);

                        String key_ = "rosen"+ds.replace("-","")+universal.getString("ships",defaultValue);
                        editor.putLong(key_, universal.getLong(key_, 0)+1);
                        editor.apply();

                        // A clicked ad is dropped, so another load is needed before the next show.
                        facebookAd = null;
                        showing = false;


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Audience Network keeps its loaded state in facebookAd, so only the
                        // loading flag changes here.
                        loading = false;
                        if(showWhenLoaded)
                        {
                            if(!checkFrequency(activeActivity,placementId,currentConfig.budgetary,currentConfig.reproduced,currentConfig.pembroke))
                            {
                                showAd(activeActivity,currentConfig.type,placementId);
                            }
                        }
                        return;
                    }
                };
                facebookAd.loadAd(
                        facebookAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());
                return;
            }
            else if(adType.equals(unityType))
            {
                // Unity unit ids take the form gameId#placement; a string that does not split into
                // exactly two parts ends the load without a request.
                String [] parts = adUnitId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if(parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];
                    // The listener is assigned before loading, so isAdReady finds it non-null once
                    // unityLoaded becomes true.
                    unityShowListener =new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowStart (String placementId){
                        // A shown ad is used up: isAdReady returns false until the next load.
                        unityLoaded = false;
                        showing = false;
                    }
                    @Override
                    public void onUnityAdsShowClick (String placementId){
                        // Unity clicks add to the same daily counters as the other networks, under
                        // placementSuffix and the "ships" key.
                        showing = false;


                        SharedPreferences universal_ = activeActivity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = universal_.edit();

                        Date fd = new Date(System.currentTimeMillis());
                        String ds = fd.toString();
                        if(ds==null) {
                            ds = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String key = "rosen"+ds.replace("-","")+placementSuffix;
                        editor.putLong(key, universal_.getLong(key,0) +1);

                        String key_ = "rosen"+ds.replace("-","")+universal_.getString("ships",defaultValue);
                        editor.putLong(key_, universal_.getLong(key_,0) +1);
                        editor.apply();
                    }
                    @Override
                    public void onUnityAdsShowComplete (String placementId, UnityAds.UnityAdsShowCompletionState state){
                        showing = false;
                    }
                    @Override
                    public void onUnityAdsShowFailure (String placementId, UnityAds.UnityAdsShowError error, String
                            message){
                        showing = false;
                    }

                };

                    // Unity failures only clear the loading flag; unlike the other networks, they
                    // neither block the placement nor retry.
                    IUnityAdsLoadListener unityListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String loadedPlacementId) {
                            // Marks the ad ready for isAdReady before the optional immediate show.
                            unityLoaded = true;
                            loading = false;
                            if(showWhenLoaded)
                            {
                                if(!checkFrequency(activeActivity,placementId,currentConfig.budgetary,currentConfig.reproduced,currentConfig.pembroke))
                                {
                                    showAd(activeActivity,currentConfig.type,placementId);
                                }
                            }

                            return;
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            loading = false;

                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };
                    // The load call waits until the SDK reports itself initialized, since it runs
                    // inside this callback.
                    IUnityAdsInitializationListener unityInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            UnityAds.load(unityPlacement, unityListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                            // A failed initialization frees the loading guard, and no load is
                            // attempted.
                            loading = false;
                        }
                    };
                    // The third argument turns test mode off.
                    UnityAds.initialize(activity, unityGameId,false, unityInitializationListener);
                    return;
                }
                // Reached when the unit id did not split into two parts; the guard is cleared so
                // later loads can run.
                loading = false;
                return;
            }
            else
            {
                // An unknown type clears the guard without starting any request.
                loading = false;
                if(debugToast)
                {
                    Toast.makeText(appContext, appContext.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE).getString("monopoly",defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception while setting up a load clears the guard so that later loads are not
            // blocked.
            loading = false;
            System.out.println(ex.getMessage());
            Log.e("jishnu", ex.getMessage()+logSuffix);
            if(debugToast)
            {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns false when the show may go ahead and true when it is blocked. Each call bumps a
     * per-placement check counter before testing it, and frequency must not be zero, because the
     * modulo would throw.
     */
    private static Boolean checkFrequency(Activity activity, String id, Long skip, Long frequency, Long upTo)
    {
        SharedPreferences preferences = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        String key = "shaunak"+id;
        // The counter goes up on every check, blocked or not. Example: skip 2 and frequency 3
        // block checks 1 and 2, allow check 3 (k = 0), block 4 and 5 and allow 6 (k = 3).
        Long val = preferences.getLong(key,0);
        val++;
        editor.putLong(key,val);
        editor.apply();
        String key2 = "prot"+id;
        // indicator is the random value seeded by setUp under "prot" plus the key; the show is
        // allowed only while it is below upTo, and a key that was never seeded reads as 0.
        Long indicator = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE).getLong(key2,0);
        Long k =  val - skip -1;
        if(val > skip && k%frequency == 0 && indicator < upTo ) return false;
        else
        {
            return true;
        }
    }


    /**
     * Stores the six keys in statics so that load-failure callbacks can call this again with the
     * same arguments. It picks a placement with the same rules as showInterstitial and starts loading
     * it. The show argument decides whether the ad is shown as soon as it loads.
     */
    public static boolean loadInterstitial(final Activity activity, String keyValue1, String keyValue2, String keyValue3, String keyValue4, String keyValue5, String keyValue6, boolean show)
    {
        SharedPreferences universal = activity.getSharedPreferences("pathologypeugeot",Context.MODE_PRIVATE);
        ductKey = keyValue5;
        lickingKey = keyValue4;
        creatingKey = keyValue3;
        kappaKey = keyValue1;
        putnamKey = keyValue2;
        ipaqKey = keyValue6;

        // Null config strings become empty, and an empty unit id makes that slot fail the check
        // below.
        if(putnamKey == null) putnamKey = "";
        PlacementConfig config1 = new PlacementConfig(putnamKey);
        if(lickingKey == null) lickingKey = "";
        PlacementConfig config2 = new PlacementConfig(lickingKey);
        if(ipaqKey == null) ipaqKey = "";
        PlacementConfig config3 = new PlacementConfig(ipaqKey);
        universal.getLong("fund",0);

        if (adsEnabled) {
            // Counters are read under the key arguments, and the slots are tried in order, the
            // same way as in showInterstitial.
            long enquireCount = todayShowCount(activity, keyValue1);
            long rosenCount = todayClickCount(activity, keyValue1);
            chosenConfig = null;
            chosenKey = " ";
            if (!config1.unitId.equals("") && enquireCount < config1.maxShows && rosenCount < config1.maxClicks) {
                chosenConfig = config1;
                chosenKey = keyValue1;
            } else {
                enquireCount = todayShowCount(activity, keyValue3);
                rosenCount = todayClickCount(activity, keyValue3);
                if (!config2.unitId.equals("") && enquireCount < config2.maxShows && rosenCount < config2.maxClicks) {
                    chosenConfig = config2;
                    chosenKey = keyValue3;
                } else {
                    enquireCount = todayShowCount(activity, keyValue5);
                    rosenCount = todayClickCount(activity, keyValue5);
                    if (!config3.unitId.equals("") && enquireCount < config3.maxShows && rosenCount < config3.maxClicks) {
                        chosenConfig = config3;
                        chosenKey = keyValue5;
                    }
                }
            }
            // Returns true as soon as a placement is chosen, even when startLoad ignores the call
            // because a load is already running.
            if (chosenConfig != null) {
                currentPlacement = chosenConfig;
                startLoad(chosenConfig, activity, chosenKey, show);
                return true;
            }
            // With no qualifying slot, the load markers are cleared so that isAdReady reports
            // nothing ready.
            adType = null;
            adUnitId = null;
        }
        return false;
    }
}
