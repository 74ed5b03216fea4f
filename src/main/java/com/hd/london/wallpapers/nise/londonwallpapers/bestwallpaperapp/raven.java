/*
 * Picks, loads and shows full-screen interstitial ads from AdMob, Audience Network or Unity Ads.
 * It is driven by settings in the "comstocknicholson" preferences, which storeConfig fills from an
 * XOR-hex raw resource. syncConfig runs initialize, makes sure a JSON config exists under "phase",
 * and lets loadConfig roll whether ads are on and preload one; when online it compares a version
 * in Firebase with the local one and then uploads or fetches. preloadAd and showAd take the first
 * of three placements that is under its daily show and click caps, and loadAd starts one network
 * load whose callbacks count, skip or show. All state is static and shared, and the loading and
 * showing flags keep loads and shows from overlapping.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import static android.content.Context.MODE_PRIVATE;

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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every member is static, so there is one ad state per process, and a call from any activity
 * changes what the next caller sees.
 */
public class raven {
    /**
     * Set by the AdMob and Unity load callbacks and cleared by loadAd before each load;
     * unityLoaded is also cleared when a Unity ad is shown. isAdReady needs the flag of the
     * matching network.
     */
    private static boolean adMobLoaded, unityLoaded;
    /**
     * Re-read from an activity at the start of most methods and callbacks, always for the same
     * named file, so it carries no state of its own between calls.
     */
    private static SharedPreferences prefs;
    /**
     * lastActivity is the activity the load callbacks use for preferences and shows, updated by
     * showAd, loadAd and isAdReady. adActivity is the one the current load was started with, and
     * appActivity, set by syncConfig, serves the Firebase callbacks.
     */
    private static Activity appActivity, probingActivity, lastActivity, adActivity;
    /**
     * appContext is taken in loadAd for its own toasts; toastContext is taken in showAd right
     * before a show and is used by the toasts in recordAndShow and isAdReady.
     */
    private static Context appContext, toastContext;
    /**
     * Set in syncConfig only when the device is online; uploadProfile and fetchRemoteConfig are
     * called only from its callback, after it is set.
     */
    private static FirebaseDatabase database;
    /**
     * adKey is the id last passed to recordAndShow and the key clicks count under. chosenId is the
     * placement the last selection picked, or a single space when none was picked.
     * currentPlacement is the placement of the last loadAd, which show counts and the 9999 mark
     * use.
     */
    private static String adKey, chosenId, currentPlacement;
    /**
     * Network names read by initialize; each takeover's network string is compared with these to
     * choose the load and show branch.
     */
    private static String dateSeparator, admobType, unityType, facebookType;
    /**
     * pendingTakeover holds the pick of the last showAd or preloadAd. activeTakeover is the one
     * being loaded, whose skip rules the load callbacks read. candidateTakeover is preloadAd's
     * working pick.
     */
    private static takeover pendingTakeover, activeTakeover, candidateTakeover;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * loadAd clears it before each load and onAdLoaded sets it; it is cleared again once the ad is
     * on screen or fails to load.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Created only for a two-part Unity unit id. isAdReady treats a null listener as no Unity ad,
     * and recordAndShow passes it to UnityAds.show.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * loading blocks a second load until a load callback clears it, or loadAd when no load starts.
     * showing blocks a second show until a show callback clears it. initialize resets both.
     */
    private static boolean frameShown, loading, showing, sessionFlag, reportOnLoad;
    /**
     * Built fresh for each AdMob load, after the test-device configuration is applied.
     */
    private static AdRequest adRequest;
    /**
     * localBaseline is the local config version from "trembl", and remoteBaseline the version read
     * from the database child "subal"; a larger remote value triggers a fetch.
     */
    private static Long localBaseline, remoteBaseline;
    /**
     * defaultValue is the fallback for most preference reads and is set to an empty string by
     * initialize. strictValue is the fallback for the numeric keys initialize parses, and
     * errorSuffix is appended to some error logs.
     */
    private static String defaultValue, strictValue, errorSuffix;
    /**
     * baseValue comes from "singles" and is the version written with a freshly built or uploaded
     * config. auditValue is copied from the takeover on each load.
     */
    private static long baseValue, auditValue;
    /**
     * True only when the config's tariff equals the "stylish" preference; most toasts in this
     * class depend on it.
     */
    private static boolean debugToasts;
    /**
     * loadCount counts loadAd calls since the last initialize, and isAdReady needs it to be
     * non-zero. maxAttempts is parsed from "auditory".
     */
    private static int loadCount, maxAttempts;
    /**
     * These describe the last requested load and are compared by isAdReady. preloadAd sets both to
     * null when no placement qualifies, which makes every readiness check fail.
     */
    private static String adUnitId, loadedType;
    /**
     * Filled from the Unity unit id by splitting it on the hash sign, and reset to empty before
     * each Unity load.
     */
    private static String unityGameId = "", unityPlacement = "";
    /**
     * Set true by initialize and then rolled by loadConfig. While it is false, preloadAd and
     * showAd return false without selecting or loading.
     */
    public static boolean adsEnabled;

    /**
     * Writes the local config, with baseValue as its version, to the database path that syncConfig
     * reads. Any existing record there is overwritten. Each of the four numeric keys must parse as
     * a long, or this throws.
     */
    private static void uploadProfile(Activity activity) {
        // Only the four Long.parseLong reads can throw here; the text fields fall back to
        // defaultValue or to an empty string.
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        AdConfig b = new AdConfig();
        b.introduces12 = prefs.getString("temples12", "");
        b.master = Long.parseLong(prefs.getString("nausea", defaultValue));
        b.wikimedia = prefs.getString("mammalian", defaultValue);
        b.introduces32 = prefs.getString("temples32", "");
        b.tariff = prefs.getString("centers", defaultValue);
        b.introduces21 = prefs.getString("temples21", "");
        b.introduces33 = prefs.getString("temples33", "");
        b.introduces34 = prefs.getString("temples34", "");
        b.introduces25 = prefs.getString("temples25", "");
        b.introduces16 = prefs.getString("temples16", "");
        b.introduces26 = prefs.getString("temples26", "");
        b.barb = Long.parseLong(prefs.getString("role", defaultValue));
        b.introduces22 = prefs.getString("temples22", "");
        b.introduces15 = prefs.getString("temples15", "");
        // cruelty is always written as 0, whatever is stored.
        b.cruelty = 0L;
        b.introduces35 = prefs.getString("temples35", "");
        b.quota = Long.parseLong(prefs.getString("raghavendra", defaultValue));
        b.introduces23 = prefs.getString("temples23", "");
        b.decade = prefs.getString("another", defaultValue);
        b.introduces31 = prefs.getString("temples31", "");
        b.introduces24 = prefs.getString("temples24", "");
        b.introduces36 = prefs.getString("temples36", "");
        b.introduces14 = prefs.getString("temples14", "");
        b.introduces11 = prefs.getString("temples11", "");
        b.hashmat = prefs.getString("parole", defaultValue);
        b.clouds = Long.parseLong(prefs.getString("metropolis", defaultValue));
        b.introduces13 = prefs.getString("temples13", "");
        // The record pairs the config with its version. syncConfig reads the version from the
        // child "subal" and fetchRemoteConfig reads the whole record, so these field names must
        // stay in step.
        ConfigRecord r = new ConfigRecord();
        r.subal = baseValue;
        r.nguyen = b;
        String dbPath = prefs.getString("dealing", defaultValue);
        String key = prefs.getString("reggae", defaultValue);
        // The path is the "dealing" value joined directly with the "reggae" value, with no
        // separator added; syncConfig and fetchRemoteConfig build the same path.
        DatabaseReference roomRef = database.getReference(dbPath + key);
        // setValue returns at once, and no completion listener is attached here.
        roomRef.setValue(r);
    }

    /**
     * Chooses the first of three placements with a non-empty ad unit that is under both daily
     * caps, and starts its load, to be shown on arrival when autoShow is set. It returns true once
     * a load was asked for, even if loadAd returned early because another load was running, and
     * false when ads are off or nothing qualifies. For example, if placement one has a show cap of
     * 3 and was shown 3 times today, placement two is tried next.
     */
    public static boolean preloadAd(Activity activity, String firstId, String firstName,
                                   String secondId, String secondName,
                                   String thirdId, String thirdName, boolean autoShow) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        takeover a = null, b = null, c = null;
        long adCount = 0, clicks = 0;
        // These statics are what onAdFailedToLoad and onError pass back into preloadAd, so they
        // must hold the latest trio before any load starts.
        placeId1 = firstId;
        placeName3 = thirdName;
        placeId2 = secondId;
        placeId3 = thirdId;
        placeName1 = firstName;
        placeName2 = secondName;
        // Null names are replaced with an empty string before a takeover is built from them, and
        // the stored name also becomes empty, so retries pass the same value.
        if (placeName1 == null) placeName1 = "";
        a = new takeover(placeName1);
        if (placeName2 == null) placeName2 = "";
        b = new takeover(placeName2);
        if (placeName3 == null) placeName3 = "";
        c = new takeover(placeName3);
        // When adsEnabled is false nothing is selected or loaded, and the previous loadedType and
        // adUnitId are kept.
        if (adsEnabled) {
            adCount = showCountToday(activity, placeId1);
            clicks = clickCountToday(activity, placeId1);
            candidateTakeover = null;
            // A single space, not a real id, marks that no placement has been picked yet.
            chosenId = " ";
            // An empty adUnit passes the placement over, whatever its counts are.
            if (!a.adUnit.equals(""))
                if (adCount < a.dailyShowCap && clicks < a.dailyClickCap) {
                    candidateTakeover = a;
                    chosenId = placeId1;
                }
            if (candidateTakeover == null) {
                adCount = showCountToday(activity, placeId2);
                clicks = clickCountToday(activity, placeId2);
                if (!b.adUnit.equals(""))
                    if (adCount < b.dailyShowCap && clicks < b.dailyClickCap) {
                        candidateTakeover = b;
                        chosenId = placeId2;
                    }
            }
            if (candidateTakeover == null) {
                adCount = showCountToday(activity, placeId3);
                clicks = clickCountToday(activity, placeId3);
                if (!c.adUnit.equals(""))
                    if (adCount < c.dailyShowCap && clicks < c.dailyClickCap) {
                        candidateTakeover = c;
                        chosenId = placeId3;
                    }
            }
            // pendingTakeover is only overwritten when a placement qualifies, unlike in showAd,
            // which resets it first.
            if (candidateTakeover != null) {
                pendingTakeover = candidateTakeover;
                loadAd(candidateTakeover, activity, chosenId, autoShow);
                return true;
            } else {
                // With these cleared, isAdReady returns false for every network until another load
                // starts.
                loadedType = null;
                adUnitId = null;
            }
        }
        return false;
    }

    /**
     * The last trio given to preloadAd, kept for the retry that the no-fill callbacks run; showAd
     * leaves them unchanged.
     */
    private static String placeId1, placeId2, placeId3, placeName1, placeName2, placeName3;

    /**
     * Same selection as preloadAd, but aimed at showing. If the loaded ad matches the chosen
     * network and unit, it runs the counter and shows the ad. Otherwise it starts a load with
     * autoShow set, so the load callback applies the counter and shows. It returns false when no
     * placement qualifies, when the counter says skip, or when the show throws.
     */
    public static boolean showAd(Activity activity, String firstId, String firstName,
                                 String secondId, String secondName,
                                 String thirdId, String thirdName) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        takeover a = null, b = null, c = null;
        long adCount = 0, clicks = 0;
        // The load callbacks and isAdReady read lastActivity, so it points at this caller before
        // anything else runs.
        lastActivity = activity;
        if (firstName == null) firstName = "";
        a = new takeover(firstName);
        if (secondName == null) secondName = "";
        b = new takeover(secondName);
        if (thirdName == null) thirdName = "";
        c = new takeover(thirdName);
        if (adsEnabled) {
            adCount = showCountToday(activity, firstId);
            clicks = clickCountToday(activity, firstId);
            // Unlike preloadAd, this resets pendingTakeover, so a stale pick from an earlier call
            // cannot be shown.
            pendingTakeover = null;
            chosenId = " ";
            if (!a.adUnit.equals(""))
                if (adCount < a.dailyShowCap && clicks < a.dailyClickCap) {
                    pendingTakeover = a;
                    chosenId = firstId;
                }
            if (pendingTakeover == null) {
                adCount = showCountToday(activity, secondId);
                clicks = clickCountToday(activity, secondId);
                if (!b.adUnit.equals(""))
                    if (adCount < b.dailyShowCap && clicks < b.dailyClickCap) {
                        pendingTakeover = b;
                        chosenId = secondId;
                    }
            }
            if (pendingTakeover == null) {
                adCount = showCountToday(activity, thirdId);
                clicks = clickCountToday(activity, thirdId);
                if (!c.adUnit.equals(""))
                    if (adCount < c.dailyShowCap && clicks < c.dailyClickCap) {
                        pendingTakeover = c;
                        chosenId = thirdId;
                    }
            }
            if (pendingTakeover != null) {
                // Ready needs the loaded network and unit to match this pick. A loaded ad with a
                // different unit sends the flow to the load branch, and that load clears the old
                // ad.
                if (isAdReady(activity, pendingTakeover.network, pendingTakeover.adUnit)) {
                    // shouldSkip raises this placement's request counter even when it decides to
                    // skip, so every showAd that reaches this point counts once.
                    if (!shouldSkip(activity, chosenId, pendingTakeover.firstShowAfter,
                            pendingTakeover.showEvery, pendingTakeover.maxWaits)) {
                        try {
                            probingActivity = activity;
                            // toastContext must be set before recordAndShow, because its error
                            // toasts use it.
                            toastContext = activity.getApplicationContext();
                            recordAndShow(activity, pendingTakeover.network, chosenId);
                            return true;
                        } catch (Exception e) {
                            Log.e("piedmont", e.getMessage() + errorSuffix);
                            if (debugToasts)
                                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // With autoShow true, the load callback runs shouldSkip and recordAndShow
                    // itself, so true here means a load was requested, not that an ad appeared. If
                    // another load is running, loadAd returns at once and this call shows nothing.
                    loadAd(pendingTakeover, activity, chosenId, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns today's click count for one placement. It is stored under "analyze" plus the date
     * without dashes plus the id, so the key changes each day and counts from earlier days are not
     * read; a missing entry gives 0.
     */
    private static long clickCountToday(Activity activity, String adId) {
        String adPrefix = "analyze";
        Date today = new Date(System.currentTimeMillis());
        // java.sql.Date.toString gives year-month-day joined by dashes, which the replace below
        // turns into eight digits.
        String mydate = today.toString();
        if (mydate == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mydate = dateFormat.format(new java.util.Date());
        }
        String key = adPrefix + mydate.replace("-", "") + adId;
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this request and returns false when the ad is due to be shown.
    private static Boolean shouldSkip(Activity activity, String adId, Long maxAdCount, Long showTimes, Long maxAutoWaits) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The request counter under "asgar" plus the id only grows; nothing in this class resets
        // it, unlike the dated show and click counts.
        Long lastOpenCount = prefs.getLong("asgar" + adId, 0);
        lastOpenCount = lastOpenCount + 1;
        editor.putLong("asgar" + adId, lastOpenCount);
        // apply updates the in-memory values at once, so later reads in the same process see the
        // new count.
        editor.apply();
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        // The wait value under "troll" is the random number initialize writes for each configured
        // placement; a missing key reads as 0.
        Long adWaitCount = prefs.getLong("troll" + adId, 0);
        // With maxAdCount 2 and showTimes 3, requests 1 and 2 are skipped, request 3 gives z 0 and
        // shows, 4 and 5 give z 1 and 2 and skip, and 6 gives z 3 and shows. showTimes must not be
        // 0, or the remainder throws ArithmeticException.
        Long z = lastOpenCount - maxAdCount - 1;
        // All three must hold, so when the wait value is at or above maxAutoWaits this placement
        // is skipped on every request.
        if (lastOpenCount > maxAdCount && z % showTimes == 0 && adWaitCount < maxAutoWaits) {
            return false;
        }
        return true;
    }

    /**
     * syncConfig writes "phase" with apply() before calling this, and apply() updates the in-memory
     * prefs at once, so the JSON can be read right away. If "phase" is empty, Gson returns null
     * and reading barb throws.
     */
    private static void loadConfig(Activity activity) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        String results = prefs.getString("phase", defaultValue);
        Gson gson = new Gson();
        AdConfig resultConfig = gson.fromJson(results, AdConfig.class);
        // rand is uniform in 1..100, so adsEnabled is set in about barb percent of calls. A barb of
        // 30 gives about 30%, 0 never, and 100 or more always.
        int rand = (new Random().nextInt(100)) + 1;
        if (rand > resultConfig.barb) adsEnabled = false;
        else {
            adsEnabled = true;
        }
        // debugToasts turns on only when the config's tariff equals the "stylish" value.
        String appHash = prefs.getString("stylish", defaultValue);
        if (resultConfig.tariff.equals(appHash)) debugToasts = true;
        else debugToasts = false;
        // The three placement ids come from fixed preference keys, while their names come from the
        // config's introduces11 to introduces13, so a fetched config can change the names but not
        // the ids.
        String adPlacement1 = prefs.getString("obscene", defaultValue);
        String adPlacement2 = prefs.getString("supreme", defaultValue);
        String adPlacement3 = prefs.getString("chandraprakash", defaultValue);
        // The preload runs even when adsEnabled was just set to false, in which case preloadAd
        // returns false at once. sessionFlag decides whether the loaded ad is shown as soon as it
        // arrives.
        preloadAd(activity, adPlacement1, resultConfig.introduces11, adPlacement2, resultConfig.introduces12, adPlacement3,
                resultConfig.introduces13, sessionFlag);
    }

    /**
     * Returns the id most recently passed to recordAndShow, which is also the id clicks are
     * counted under; it is null until the first show attempt in this process.
     */
    public static String lastShownPlacement() {
        return adKey;
    }

    /**
     * Uses the same key scheme as clickCountToday with the "plato" prefix. recordAndShow raises
     * this count on each show, and the no-fill callbacks set it to 9999.
     */
    public static long showCountToday(Activity activity, String adId) {
        String adPrefix = "plato";
        Date today = new Date(System.currentTimeMillis());
        String mydate = today.toString();
        if (mydate == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mydate = dateFormat.format(new java.util.Date());
        }
        String key = adPrefix + mydate.replace("-", "") + adId;
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Runs the branch for the given network: it notes the "services" value under "mack", returns
     * if a show is already running, raises today's show count for currentPlacement and for the
     * "procedures" total, then shows. Exceptions are caught and logged here, so they never reach
     * the caller.
     */
    private static void recordAndShow(Activity activity, String adNetwork, String adId) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        // adKey changes even when no branch goes on to show, so clicks are counted under the
        // latest id asked for.
        adKey = adId;
        try {
            String hash = prefs.getString("services", defaultValue);
            if (adNetwork.equals(admobType)) {
                if (adMobInterstitial != null) {
                    // mack is written before the showing check, so it is updated even when this
                    // call returns without showing.
                    prefs.edit().putString("mack", hash).apply();
                    // showing stays true until a show, display, click or dismiss callback clears
                    // it. If none arrives, every later show returns here until initialize resets
                    // it.
                    if (showing) return;
                    showing = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    Date today = new Date(System.currentTimeMillis());
                    String mydate = today.toString();
                    if (mydate == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        mydate = dateFormat.format(new java.util.Date());
                    }
                    // The per-placement count uses currentPlacement from the last loadAd, not the
                    // adId argument.
                    String key = "plato" + mydate.replace("-", "") + currentPlacement;
                    prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                    // A second count under the "procedures" value is raised on every show, giving
                    // a daily total across placements.
                    String totalKey = "plato" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                    editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                    editor.apply();
                    // The counts are applied before show is called, so a show that then fails
                    // still counts against the daily cap.
                    adMobInterstitial.show(activity);
                }
            } else if (adNetwork.equals(facebookType)) {
                // Whether this ad finished loading is left to isAdReady or to the load callback;
                // this branch only checks that the object exists.
                if (facebookInterstitial != null) {
                    prefs.edit().putString("mack", hash).apply();
                    if (showing) return;
                    showing = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    Date today = new Date(System.currentTimeMillis());
                    String mydate = today.toString();
                    if (mydate == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        mydate = dateFormat.format(new java.util.Date());
                    }
                    String key = "plato" + mydate.replace("-", "") + currentPlacement;
                    prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                    String totalKey = "plato" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                    editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                    editor.apply();
                    facebookInterstitial.show();
                }
            } else if (adNetwork.equals(unityType)) {
                // This branch does not check for a loaded Unity object. isAdReady, or the Unity
                // load callback, must already have confirmed the load, which this show uses up.
                prefs.edit().putString("mack", hash).apply();
                if (showing) return;
                showing = true;
                SharedPreferences.Editor editor = prefs.edit();
                Date today = new Date(System.currentTimeMillis());
                String mydate = today.toString();
                if (mydate == null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    mydate = dateFormat.format(new java.util.Date());
                }
                String key = "plato" + mydate.replace("-", "") + currentPlacement;
                prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                editor.putLong(key, prefs.getLong(key, 0) + 1);
                String totalKey = "plato" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                editor.apply();
                // A Unity ad shows once, so isAdReady reports false until the next load.
                unityLoaded = false;
                UnityAds.show(activity, unityPlacement, new UnityAdsShowOptions(), unityShowListener);
            } else {
                if (debugToasts)
                    Toast.makeText(toastContext, prefs.getString("developing", defaultValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("piedmont", e.getMessage());
            if (debugToasts) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only one load can run at a time. loading is set here and cleared by each network's loaded,
     * failed or dismissed callbacks, or here when no load can start. The takeover, unit and
     * placement are kept in statics because the callbacks read them instead of parameters.
     */
    private static void loadAd(takeover adTakeover, Activity activity, String adId, boolean autoShow) {
        // A second call while a load is pending is dropped, not queued, so its takeover, placement
        // and autoShow are lost.
        if (loading) return;
        loading = true;
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        // reportOnLoad carries autoShow to the callbacks and also into the retry preloadAd calls.
        reportOnLoad = autoShow;
        loadedType = adTakeover.network;
        adUnitId = adTakeover.adUnit;
        currentPlacement = adId;
        appContext = activity.getApplicationContext();
        activeTakeover = adTakeover;
        adActivity = activity;
        // loadCount only rises here and is reset by initialize; isAdReady treats 0 as nothing
        // loaded.
        loadCount++;
        lastActivity = activity;
        auditValue = adTakeover.archived;
        try {
            // Every network's ad and flag is cleared, so from here on isAdReady is false for the
            // previous ad, even one that was loaded and never shown.
            adMobLoaded = false;
            unityLoaded = false;
            frameShown = false;
            adMobInterstitial = null;
            unityShowListener = null;
            facebookInterstitial = null;
            if (loadedType.equals(admobType)) {
                // The test-device list is applied to every AdMob request before the request is
                // built.
                List<String> testDeviceIds = Arrays.asList("your device id should go here");
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Once on screen the ad cannot be shown again, so it is dropped here.
                        // isAdReady then turns false and the next showAd call starts a new load.
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing loading here lets a new load start after the ad closes, and
                        // clearing showing frees the next show.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdClicked() {
                        prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String mydate = today.toString();
                        if (mydate == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            mydate = dateFormat.format(new java.util.Date());
                        }
                        // Clicks count under adKey, the id last passed to recordAndShow, and under
                        // the "procedures" total. clickCountToday compares this against the
                        // daily click cap.
                        String key = "analyze" + mydate.replace("-", "") + adKey;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String totalKey = "analyze" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                        editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                        editor.apply();
                        // A click also frees showing, so another show may start while this ad is
                        // still on screen.
                        showing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        loading = false;
                        showing = false;
                    }
                };
                InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The content callback is attached here because the ad object only exists
                        // once it has loaded.
                        adMobInterstitial = interstitialAd;
                        loading = false;
                        adMobLoaded = true;
                        adMobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        // reportOnLoad comes from autoShow. When it is false, the ad just waits
                        // for a later showAd call.
                        if (reportOnLoad) {
                            prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            if (!shouldSkip(lastActivity, currentPlacement, activeTakeover.firstShowAfter
                                    , activeTakeover.showEvery, activeTakeover.maxWaits)) {
                                recordAndShow(lastActivity, activeTakeover.network, currentPlacement);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        loading = false;
                        Log.i("schneider", loadAdError.getMessage());
                        // Every AdMob load failure drops the object. Only no-fill and
                        // invalid-request failures mark the placement and try the next one; other
                        // failures just end the load.
                        adMobInterstitial = null;
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL ||
                                loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String mydate = today.toString();
                            if (mydate == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                mydate = dateFormat.format(new java.util.Date());
                            }
                            String key = "plato" + mydate.replace("-", "") + currentPlacement;
                            // Writing 9999 as today's show count puts this placement at or over
                            // any daily show cap up to 9999, so the preloadAd re-run below moves on
                            // to the next placement. loading is already false at this point, so
                            // the retry's loadAd is not blocked. Once all three placements are
                            // marked this way, no placement qualifies and the retries stop.
                            editor.putLong(key, 9999L);
                            editor.apply();
                            // The retry uses the statics from the last preloadAd call.
                            preloadAd(lastActivity, placeId1, placeName1, placeId2, placeName2, placeId3, placeName3, reportOnLoad);
                        }
                    }
                };
                // The load starts with adActivity; every callback above runs later and reads the
                // statics, not locals of this call.
                InterstitialAd.load(adActivity, adUnitId, adRequest, loadCallback);
            } else if (loadedType.equals(facebookType)) {
                // This ad object exists before it has loaded, so isAdReady asks it isAdLoaded
                // rather than testing for null.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(adActivity, adUnitId);
                InterstitialAdListener facebookListener = new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Any error frees both flags and drops the ad; only the listed codes mark
                        // the placement with 9999 and retry through preloadAd.
                        loading = false;
                        showing = false;
                        facebookInterstitial = null;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts)
                            Toast.makeText(lastActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Besides no-fill and load-too-frequently, three numeric codes are handled
                        // the same way.
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE ||
                                adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE ||
                                adError.getErrorCode() == 1011 ||
                                adError.getErrorCode() == 1012 ||
                                adError.getErrorCode() == 1203) {
                            prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String mydate = today.toString();
                            if (mydate == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                mydate = dateFormat.format(new java.util.Date());
                            }
                            String key = "plato" + mydate.replace("-", "") + currentPlacement;
                            editor.putLong(key, 9999L);
                            editor.apply();
                            preloadAd(lastActivity, placeId1, placeName1, placeId2, placeName2, placeId3, placeName3, reportOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // No loaded flag is kept for this network; isAdLoaded on the ad object
                        // answers isAdReady instead.
                        loading = false;
                        if (reportOnLoad) {
                            prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            if (!shouldSkip(lastActivity, currentPlacement, activeTakeover.firstShowAfter
                                    , activeTakeover.showEvery, activeTakeover.maxWaits)) {
                                recordAndShow(lastActivity, activeTakeover.network, currentPlacement);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String mydate = today.toString();
                        if (mydate == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            mydate = dateFormat.format(new java.util.Date());
                        }
                        String key = "analyze" + mydate.replace("-", "") + adKey;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String totalKey = "analyze" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                        editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                        editor.apply();
                        // After a click the ad object is dropped, so the next showAd starts a new
                        // load.
                        facebookInterstitial = null;
                        showing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Impression and display both free showing as soon as the ad appears, so
                        // for this network showing covers only the time from the show call to
                        // display.
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal drops the ad but leaves loading alone, since onAdLoaded or
                        // onError has already cleared it.
                        showing = false;
                        facebookInterstitial = null;
                    }
                };
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(facebookListener).build();
                facebookInterstitial.loadAd(loadAdConfig);
            } else if (loadedType.equals(unityType)) {
                // A Unity unit id is "gameId#placement", so "1234#video" gives game 1234 and
                // placement video. Any other number of parts loads nothing and frees the next load.
                String delims = "#";
                // split drops trailing empty parts, so "1234#" yields a single part and loads
                // nothing.
                String[] p = adUnitId.split(delims);
                unityGameId = "";
                unityPlacement = "";
                if (p.length == 2) {
                    unityGameId = p[0];
                    unityPlacement = p[1];
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error,
                                                          String message) {
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // Show start frees showing at once, as the Audience Network display
                            // callback does.
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showing = false;
                            prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String mydate = today.toString();
                            if (mydate == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                mydate = dateFormat.format(new java.util.Date());
                            }
                            // As in the other networks, the click counts under adKey and the
                            // "procedures" total, which clickCountToday compares with the daily
                            // click cap.
                            String key = "analyze" + mydate.replace("-", "") + adKey;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);
                            String totalKey = "analyze" + mydate.replace("-", "") + prefs.getString("procedures", defaultValue);
                            editor.putLong(totalKey, prefs.getLong(totalKey, 0) + 1);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            showing = false;
                        }
                    };
                    IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // unityLoaded is set before the auto-show check because recordAndShow
                            // clears it again when it shows.
                            unityLoaded = true;
                            loading = false;
                            if (reportOnLoad) {
                                prefs = lastActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                                if (!shouldSkip(lastActivity, currentPlacement, activeTakeover.firstShowAfter
                                        , activeTakeover.showEvery, activeTakeover.maxWaits)) {
                                    recordAndShow(lastActivity, activeTakeover.network, currentPlacement);
                                }
                            }
                        }

                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A failed load frees loading but keeps unityShowListener; unityLoaded
                            // stays false, so isAdReady still reports not ready.
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };
                    IUnityAdsInitializationListener unityAdsInitListener = new IUnityAdsInitializationListener() {
                        public void onInitializationComplete() {
                            // The load is requested only after initialization completes, with the
                            // placement split above.
                            UnityAds.load(unityPlacement, unityAdsLoadListener);
                        }

                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loading = false;
                        }
                    };
                    // The third argument is the SDK's test-mode flag; false requests live ads.
                    UnityAds.initialize(adActivity, unityGameId, false, unityAdsInitListener);
                } else {
                    loading = false;
                }
            } else {
                // An unknown network string frees the load at once.
                loading = false;
                if (debugToasts)
                    Toast.makeText(appContext, appContext.getSharedPreferences("comstocknicholson", MODE_PRIVATE).getString("developing", defaultValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception while starting a load frees loading, so later loads are not blocked.
            loading = false;
            System.out.println(e.getMessage());
            Log.e("piedmont", e.getMessage() + errorSuffix);
            if (debugToasts) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the connectivity service reports an active network that is connected;
     * no active network gives false. syncConfig skips all Firebase work when this is false.
     */
    private static boolean isOnline(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // Decodes the XOR-encoded raw config and stores its "key" "value" lines in preferences.
    public static void storeConfig(Activity activity) {
        SharedPreferences settings = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        BufferedReader reader = null;
        int stringIndex;
        try {
            // The whole resource is read in one call into a buffer sized by available().
            InputStream raw = activity.getResources().openRawResource(R.raw.cigarette);
            reader = new BufferedReader(new InputStreamReader(raw));
            int size = raw.available();
            char[] bytes = new char[size];
            reader.read(bytes);
            reader.close();
            // The decode key is not stored; it is rebuilt each time by XOR-hex encoding one fixed
            // string with another.
            String imaginaryPassKey ="pparepapllawtseb.srepapllawnodnol.esin.srepapllaw.nodnol.dh.moc";
            String realPassKey = "com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperappgoogle";
            String decodeKey = xorHexEncode(realPassKey, imaginaryPassKey);
            // The file text must be an even run of hex digits, and each pair becomes one decoded
            // character.
            String decoded = xorHexDecode(new String(bytes), decodeKey);
            SharedPreferences.Editor editor = settings.edit();
            String[] lines = decoded.split("\n");
            for (stringIndex = 0; stringIndex < lines.length; stringIndex++) {
                // Each line is split on double quotes, so a line of the form "abc" "def" gives
                // four parts: empty, abc, a space and def. Lines with fewer than four parts, blank
                // ones included, are skipped.
                String[] stringFields = lines[stringIndex].split("\"");
                if (stringFields.length > 3) {
                    String key = stringFields[1];
                    String value = stringFields[3];
                    // A later line with the same key overwrites the earlier value in this editor.
                    editor.putString(key, value);
                }
            }
            editor.apply();
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    /**
     * Resets the session: it starts the AdMob and Audience Network SDKs, clears the loading and
     * showing flags, turns ads on, gives each configured placement a random wait value, reads the
     * network names and writes a local config if none exists. "singles" and "auditory", with
     * "strict" as their fallback, must parse as numbers, or this throws before the flags are
     * reset.
     */
    public static void initialize(Activity activity) {
        // The completion listener is empty, so loads may be requested before AdMob has finished
        // initializing.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        // Later reads use defaultValue as their fallback, so it is set before the first of them.
        defaultValue = "";
        dateSeparator = "-";
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        strictValue = prefs.getString("strict", defaultValue);
        // maxValue is the upper bound for the random wait values and must be at least 1, since
        // Random.nextInt rejects 0 or less.
        int maxValue = Integer.parseInt(prefs.getString("singles", strictValue));
        baseValue = Long.parseLong(prefs.getString("singles", strictValue));
        String mehmoodAdName = prefs.getString("mehmood", defaultValue);
        String threadedAdName = prefs.getString("threaded", defaultValue);
        String cheliyanAdName = prefs.getString("cheliyan", defaultValue);
        String fittingsAdName = prefs.getString("fittings", defaultValue);
        String ericssonAdName = prefs.getString("ericsson", defaultValue);
        String saloonAdName = prefs.getString("saloon", defaultValue);
        String incestAdName = prefs.getString("incest", defaultValue);
        String tribalAdName = prefs.getString("tribal", defaultValue);
        String supremeAdName = prefs.getString("supreme", defaultValue);
        String swapAdName = prefs.getString("swap", defaultValue);
        String happenAdName = prefs.getString("happen", defaultValue);
        String tacticAdName = prefs.getString("tactic", defaultValue);
        String obsceneAdName = prefs.getString("obscene", defaultValue);
        String pronouncedAdName = prefs.getString("pronounced", defaultValue);
        String chandraprakashAdName = prefs.getString("chandraprakash", defaultValue);
        String gilbertAdName = prefs.getString("gilbert", defaultValue);
        String closelyAdName = prefs.getString("closely", defaultValue);
        String invoiceAdName = prefs.getString("invoice", defaultValue);
        showing = false;
        adsEnabled = true;
        loading = false;
        debugToasts = false;
        SharedPreferences.Editor editor = prefs.edit();
        // These three counters are set back to 0 on every initialize.
        editor.putLong("sponsor", 0);
        editor.putLong("hayward", 0);
        editor.putLong("ebadaah", 0);
        // Each placement gets a fresh wait value from 1 to maxValue. With maxValue 5, a value of 3
        // lets shouldSkip show that placement only when maxWaits is above 3.
        int rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + mehmoodAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + obsceneAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + incestAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + tacticAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + supremeAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + tribalAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + ericssonAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + closelyAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + chandraprakashAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + swapAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + cheliyanAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + saloonAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + fittingsAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + gilbertAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + happenAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + pronouncedAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + threadedAdName, rnd);
        rnd = (new Random().nextInt(maxValue)) + 1;
        editor.putLong("troll" + invoiceAdName, rnd);
        editor.apply();
        // Resetting loadCount keeps isAdReady false until a load starts in this session.
        loadCount = 0;
        errorSuffix = prefs.getString("entre", defaultValue);
        strictValue = prefs.getString("strict", defaultValue);
        admobType = prefs.getString("scent", defaultValue);
        // maxAttempts must parse as an int, falling back to strictValue when "auditory" is
        // missing.
        maxAttempts = Integer.parseInt(prefs.getString("auditory", strictValue));
        unityType = prefs.getString("twilight", defaultValue);
        facebookType = prefs.getString("ounce", defaultValue);
        localBaseline = 0L;
        String results = prefs.getString("phase", defaultValue);
        // A stored config whose "trembl" version is missing or 0 counts as absent and is rebuilt
        // from storeConfig's keys.
        if (!results.equals(defaultValue)) localBaseline = prefs.getLong("trembl", 0);
        if (localBaseline == 0) {
            saveLocalConfig(activity);
            // After a rebuild the local version is baseValue, which saveLocalConfig has also
            // written to "trembl".
            localBaseline = baseValue;
        }
    }

    /**
     * Ready means the last load was for this same network and ad unit, and that network's ad
     * object reports a completed load. loadCount 0 means nothing has loaded since initialize.
     */
    private static boolean isAdReady(Activity activity, String adNetwork, String adId) {
        lastActivity = activity;
        // Null means preloadAd found nothing or no load has run, so no network can be ready.
        if (loadedType == null) return false;
        if (!loadedType.equals(adNetwork)) return false;
        // The unit must match too, so an ad loaded for one unit of a network is never reported
        // ready for another.
        if (!adUnitId.equals(adId)) return false;
        if (adActivity == null) return false;
        if (activity == null) return false;
        try {
            if (loadCount == 0) return false;
            if (adNetwork.equals(admobType)) {
                if (adMobInterstitial == null) return false;
                if (!adMobLoaded) return false;
                return true;
            } else if (adNetwork.equals(facebookType)) {
                if (facebookInterstitial == null) return false;
                if (!facebookInterstitial.isAdLoaded()) return false;
                return true;
            } else if (adNetwork.equals(unityType)) {
                // For Unity, the listener shows the unit id had two parts, and unityLoaded shows
                // that the load callback fired and no show has used it since.
                if (unityShowListener == null) return false;
                if (!unityLoaded) return false;
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("piedmont", e.getMessage() + errorSuffix);
            if (debugToasts) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Turns each hex pair into a character XORed with the repeated key.
    private static String xorHexDecode(String encodedHexData, String sharedKey) {
        StringBuilder keyPair = new StringBuilder();
        int kA;
        int kB;
        String hexData = encodedHexData;
        String sharedKey2 = sharedKey;
        // The key is doubled until it has at least one character per output character; a
        // 5-character key for 12 hex digits grows to 10. An empty key never grows, so the key must
        // not be empty.
        while (sharedKey2.length() < hexData.length() / 2) {
            sharedKey2 += sharedKey2;
        }
        for (int c = 0; c < hexData.length(); c += 2) {
            // For example, the pair "00" parses to 0, and 0 XORed with a key character gives that
            // character back.
            kA = Integer.valueOf(hexData.substring(c, c + 2), 16);
            // The key index is c / 2 because c advances two hex digits per output character.
            kB = sharedKey2.charAt(c / 2);
            keyPair.append(Character.toString((char) (kA ^ kB)));
        }
        return keyPair.toString();
    }

    // XORs each character with the repeated key and writes it as two hex digits.
    private static String xorHexEncode(String realKey, String sharedKey) {
        String encodedData = "";
        String passKey = sharedKey;
        String realPassKey = realKey;
        // Same doubling as the decoder, but sized to the input's character count.
        while (passKey.length() < realPassKey.length()) {
            passKey += passKey;
        }
        for (int c = 0; c < realPassKey.length(); c++) {
            int realCharCode = Integer.valueOf(realPassKey.charAt(c));
            int passCharCode = Integer.valueOf(passKey.charAt(c));
            // Equal characters XOR to 0, so encoding 'a' with key 'a' gives "00".
            int pairCharCode = realCharCode ^ passCharCode;
            String hexCharCode = Integer.toHexString(pairCharCode);
            // Each XOR result must be below 256 to fit two hex digits, which is what lets the
            // decoder read the pairs back.
            if (hexCharCode.length() < 2) hexCharCode = "0" + hexCharCode;
            if (c == 0) encodedData = hexCharCode;
            else encodedData += hexCharCode;
        }
        return encodedData;
    }

    /**
     * Reads the stored record once and replaces the local "phase" JSON and the "trembl" version
     * with it. It then re-runs loadConfig so the new percentage and placements take effect. The
     * database field must already be set by syncConfig.
     */
    private static void fetchRemoteConfig(Activity activity) {
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        String roomPath = prefs.getString("dealing", defaultValue);
        String comboKey = prefs.getString("reggae", defaultValue);
        // The same "dealing" plus "reggae" path that uploadProfile writes and syncConfig checks.
        DatabaseReference roomRef = database.getReference(roomPath + comboKey);
        ValueEventListener fetchListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Deserializing needs ConfigRecord to match the stored fields; a missing record
                // gives null and nothing changes.
                ConfigRecord advertResult = dataSnapshot.getValue(ConfigRecord.class);
                if (advertResult != null) {
                    // The callback uses appActivity, the activity last given to syncConfig.
                    prefs = appActivity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(advertResult.nguyen);
                    editor.putString("phase", json);
                    // Storing the remote version as "trembl" makes the next syncConfig treat this
                    // config as current until the database version rises again.
                    editor.putLong("trembl", advertResult.subal);
                    editor.apply();
                    // loadConfig re-rolls adsEnabled with the new barb and calls preloadAd again;
                    // if the first preload is still loading, loadAd drops this one.
                    loadConfig(appActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // This toast is shown whatever debugToasts is.
                Toast.makeText(appActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // A single-value listener reads the record once and does not follow later changes.
        roomRef.addListenerForSingleValueEvent(fetchListener);
    }

    /**
     * Builds the local config from storeConfig's keys and stores it as JSON under "phase",
     * with baseValue as its version. Each numeric key must be present and numeric, or
     * Long.parseLong throws.
     */
    private static void saveLocalConfig(Activity activity) {

        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        AdConfig b = new AdConfig();
        b.decade = prefs.getString("another", defaultValue);
        b.introduces15 = prefs.getString("temples15", "");
        b.cruelty = 0L;
        b.introduces31 = prefs.getString("temples31", "");
        // Fields are set in a different order than in uploadProfile but from the same keys, so
        // both build the same config.
        b.clouds = Long.parseLong(prefs.getString("metropolis", defaultValue));
        b.introduces14 = prefs.getString("temples14", "");
        b.quota = Long.parseLong(prefs.getString("raghavendra", defaultValue));
        b.wikimedia = prefs.getString("mammalian", defaultValue);
        b.introduces36 = prefs.getString("temples36", "");
        b.introduces26 = prefs.getString("temples26", "");
        b.introduces22 = prefs.getString("temples22", "");
        b.introduces16 = prefs.getString("temples16", "");
        b.barb = Long.parseLong(prefs.getString("role", defaultValue));
        b.introduces13 = prefs.getString("temples13", "");
        b.introduces35 = prefs.getString("temples35", "");
        b.introduces23 = prefs.getString("temples23", "");
        b.master = Long.parseLong(prefs.getString("nausea", defaultValue));
        b.introduces34 = prefs.getString("temples34", "");
        b.introduces25 = prefs.getString("temples25", "");
        b.introduces12 = prefs.getString("temples12", "");
        b.introduces11 = prefs.getString("temples11", "");
        b.tariff = prefs.getString("centers", defaultValue);
        b.introduces32 = prefs.getString("temples32", "");
        b.introduces21 = prefs.getString("temples21", "");
        b.introduces33 = prefs.getString("temples33", "");
        b.introduces24 = prefs.getString("temples24", "");
        b.hashmat = prefs.getString("parole", defaultValue);
        Gson gson = new Gson();
        String json = gson.toJson(b);
        SharedPreferences.Editor editor = prefs.edit();
        // The version stored with it is baseValue, which initialize read from "singles".
        editor.putLong("trembl", baseValue);
        editor.putString("phase", json);
        // apply makes "phase" readable in memory at once, which loadConfig relies on right after.
        editor.apply();
    }

    /**
     * Order matters here. initialize sets the defaults and SDKs, the local config is written if
     * missing, and loadConfig may start a preload, all before the remote version is checked.
     */
    public static void syncConfig(Activity activity, boolean readyToShow) {
        initialize(activity);
        prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        // sessionFlag becomes the autoShow value of the preload that loadConfig starts, here and
        // again after a fetch.
        sessionFlag = readyToShow;
        // initialize has already written "phase" if it was missing, so this check normally finds a
        // config; it still reloads localBaseline from "trembl" for the comparison below.
        localBaseline = 0L;
        String results = prefs.getString("phase", defaultValue);
        appActivity = activity;
        if (!results.equals(defaultValue)) localBaseline = prefs.getLong("trembl", 0);
        if (localBaseline == 0) {
            saveLocalConfig(activity);
            localBaseline = baseValue;
        }
        loadConfig(activity);
        // Offline, the session runs on the local config only.
        if (isOnline(activity)) {
            try {
                remoteBaseline = null;
                // The database instance obtained here is the one uploadProfile and
                // fetchRemoteConfig use.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                String dbPath = prefs.getString("dealing", defaultValue);
                String key = prefs.getString("reggae", defaultValue);
                DatabaseReference roomRef = database.getReference(dbPath + key);
                // Only the version child is read first, so the full record is downloaded only when
                // it is newer.
                DatabaseReference ref = roomRef.child("subal");
                ValueEventListener baselineListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        remoteBaseline = dataSnapshot.getValue(Long.class);
                        // No remote version means no record, so the local config is uploaded and
                        // the two versions are treated as equal, which skips the fetch.
                        if (remoteBaseline == null) {
                            uploadProfile(appActivity);
                            remoteBaseline = baseValue;
                        }
                        // With local version 3 and remote 5 the record is fetched; a remote
                        // version of 3 or lower keeps the local config. localBaseline is read when
                        // the callback runs.
                        if (remoteBaseline > localBaseline) fetchRemoteConfig(appActivity);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        if (debugToasts)
                            Toast.makeText(appActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                };
                ref.addListenerForSingleValueEvent(baselineListener);
            } catch (Exception e) {
                if (debugToasts)
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
