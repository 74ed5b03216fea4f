/*
 * Tests the config sync and the interstitial placement logic through raven and takeover. The ad
 * SDK classes have static fail fields that force load errors. The remote config is a Firebase
 * record at dealing plus reggae: storeRemote seeds it and stored reads it back. cleanUp resets the
 * fail fields and clears the record after each test so neither carries into the next. showAd
 * passes the three placements in order, ids obscene, supreme and chandraprakash with the lines
 * temples11 to temples13.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class RavenTest {
    private Activity gallery;
    private SharedPreferences prefs;

    private void launch() throws Exception {
        gallery = Start.launch().get();
        prefs = gallery.getSharedPreferences("comstocknicholson", 0);
    }

    @After
    public void cleanUp() {
        // These fail fields are static, so one left set would make every later load fail.
        InterstitialAd.failWithCode = null;
        com.facebook.ads.InterstitialAd.failWithCode = null;
        UnityAds.failWithError = null;
        // prefs is null only when no launch ran, and then there is no record path to clear.
        if (prefs != null) record().setValue(null);
    }

    private DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("dealing", "") + prefs.getString("reggae", ""));
    }

    /**
     * Reads the record once. The one-element array lets the listener pass its value out of the
     * callback, and settle gives that callback time to run. The result is null when the record is
     * missing or the callback has not fired.
     */
    private ConfigRecord stored() throws Exception {
        ConfigRecord[] found = new ConfigRecord[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(ConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Start.settle();
        return found[0];
    }

    private AdConfig phase() {
        return new Gson().fromJson(prefs.getString("phase", ""), AdConfig.class);
    }

    /** Stores a remote record of the given version whose first placement is the second one's line. */
    private void storeRemote(long version) {
        ConfigRecord remote = new ConfigRecord();
        // The version goes in subal, while nguyen is a copy of the local phase config with its
        // first line changed, so that a replacement shows up in introduces11.
        remote.subal = version;
        remote.nguyen = phase();
        remote.nguyen.introduces11 = prefs.getString("temples12", "");
        record().setValue(remote);
    }

    /**
     * Builds a daily counter key from the prefix, today's date as eight digits and the placement
     * id. The tests set plato keys against show caps and analyze keys against click caps.
     */
    private static String today(String prefix, String id) {
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + id;
    }

    /**
     * n runs from 1 to 3 and picks the placement id in the order that showAd passes them.
     */
    private String id(int n) {
        return prefs.getString(new String[]{"obscene", "supreme", "chandraprakash"}[n - 1], "");
    }

    private boolean showAd() {
        return raven.showAd(gallery, id(1), prefs.getString("temples11", ""), id(2),
                prefs.getString("temples12", ""), id(3), prefs.getString("temples13", ""));
    }

    @Test
    public void launchUploadsTheLocalConfigWhenNoRecordIsThere() throws Exception {
        // The first launch creates the record. Clearing it and launching again must upload the
        // local config: the version from singles, the first line temples11 and barb from role.
        launch();
        record().setValue(null);
        launch();
        ConfigRecord uploaded = stored();
        assertEquals(Long.parseLong(prefs.getString("singles", "")), uploaded.subal);
        assertEquals(prefs.getString("temples11", ""), uploaded.nguyen.introduces11);
        assertEquals(Long.parseLong(prefs.getString("role", "")), uploaded.nguyen.barb);
    }

    @Test
    public void aNewerRecordReplacesTheLocalConfig() throws Exception {
        launch();
        long local = prefs.getLong("trembl", 0);
        // A version of local+1 is newer, so the launch takes it: trembl becomes local+1 and the
        // first line becomes temples12. In the next test an equal version changes nothing, so only
        // a strictly greater version replaces the config.
        storeRemote(local + 1);
        launch();
        assertEquals(local + 1, prefs.getLong("trembl", 0));
        assertEquals(prefs.getString("temples12", ""), phase().introduces11);
    }

    @Test
    public void anEqualRecordLeavesTheLocalConfig() throws Exception {
        launch();
        long local = prefs.getLong("trembl", 0);
        storeRemote(local);
        launch();
        assertEquals(local, prefs.getLong("trembl", 0));
        assertEquals(prefs.getString("temples11", ""), phase().introduces11);
    }

    @Test
    public void placementsOverTheirDailyShowOrClickCapAreSkipped() throws Exception {
        launch();
        // Placement 1's show counter is set to its own show cap, so showAd skips it and shows
        // placement 2. Setting placement 2's click counter to its click cap then moves the next
        // show on to placement 3.
        prefs.edit().putLong(today("plato", id(1)), new takeover(prefs.getString("temples11", "")).dailyShowCap).apply();
        assertTrue(showAd());
        Start.settle();
        assertEquals(1, raven.showCountToday(gallery, id(2)));

        prefs.edit().putLong(today("analyze", id(2)), new takeover(prefs.getString("temples12", "")).dailyClickCap).apply();
        assertTrue(showAd());
        Start.settle();
        assertEquals(1, raven.showCountToday(gallery, id(3)));
        // The procedures count covers more than one placement: the single show on placement 2 plus
        // those on placement 3.
        assertEquals(1 + raven.showCountToday(gallery, id(3)), raven.showCountToday(gallery, prefs.getString("procedures", "")));
    }

    @Test
    public void noFillMarksThePlacementForTheDayAndMovesToTheNext() throws Exception {
        // An error code other than no-fill leaves placement 1's count at 0. With every network
        // answering no-fill, the launch marks placements 1 and 2 with 9999 for the day and leaves
        // placement 3 at 0. Once Unity loads again, showAd reaches placement 3.
        InterstitialAd.failWithCode = AdRequest.ERROR_CODE_NO_FILL + 1;
        launch();
        assertEquals(0, raven.showCountToday(gallery, id(1)));

        InterstitialAd.failWithCode = AdRequest.ERROR_CODE_NO_FILL;
        com.facebook.ads.InterstitialAd.failWithCode = com.facebook.ads.AdError.NO_FILL_ERROR_CODE;
        UnityAds.failWithError = UnityAds.UnityAdsLoadError.NO_FILL;
        launch();
        assertEquals(9999, raven.showCountToday(gallery, id(1)));
        assertEquals(9999, raven.showCountToday(gallery, id(2)));
        assertEquals(0, raven.showCountToday(gallery, id(3)));

        UnityAds.failWithError = null;
        assertTrue(showAd());
        Start.settle();
        assertTrue(raven.showCountToday(gallery, id(3)) > 0);
    }

    @Test
    public void aLoadThatCannotStartLeavesTheNextFree() throws Exception {
        launch();
        // Each line is a placement whose load cannot start: network unity with unit nogame, or a
        // network named other. After it, with adMobInterstitial cleared, preloading placement 1
        // must still fill that field, so the failed start must not block later loads.
        for (String line : new String[]{"20,0,3,0,2,100,unity,nogame", "20,0,3,0,2,100,other,unit"}) {
            raven.preloadAd(gallery, "x", line, "", "", "", "", false);
            raven.adMobInterstitial = null;
            raven.preloadAd(gallery, id(1), prefs.getString("temples11", ""), "", "", "", "", false);
            Start.settle();
            assertNotNull(raven.adMobInterstitial);
        }
    }

    @Test
    public void placementLinesParseOnlyWhenWellFormed() {
        // Fields are trimmed and the network is lower-cased. Here the show cap is 5, showEvery is
        // 1, the click cap is 2, the network is admob and the unit is unit; the ninth field,
        // extra, is ignored.
        takeover parsed = new takeover(" 5, 1, 2, 3, 0, 7, AdMob, unit ,extra");
        assertEquals(5, parsed.dailyShowCap);
        assertEquals(2, parsed.dailyClickCap);
        assertEquals(1, parsed.showEvery);
        assertEquals("admob", parsed.network);
        assertEquals("unit", parsed.adUnit);
        // Too few fields, a non-number, a blank field or an empty numeric field each reset the
        // placement: the show cap and showEvery become 0 and the unit becomes empty.
        for (String bad : new String[]{"5,1,2,3,4,5,admob", "x,1,2,3,4,5,admob,unit", "5,1,2, ,4,5,admob,unit",
                "5,1,2,x,4,5,admob,unit", "5,1,2,3,4,,admob,unit"}) {
            takeover reset = new takeover(bad);
            assertEquals(0, reset.dailyShowCap + reset.showEvery);
            assertEquals("", reset.adUnit);
        }
    }
}
